/*
 * Renders a question-and-answer list whose entries expand. The expanded flag lives on each
 * CommonProblemModel, so it survives scrolling and recycling, and a tap on the question flips it
 * and redraws the list.
 */
package com.telvato.blindbox3.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.CommonProblemModel;
import com.telvato.blindbox3.widget.NoDoubleClickListener;

import java.util.List;

public class CommonProblemAdapter extends BaseQuickAdapter<CommonProblemModel, BaseViewHolder> {

    public CommonProblemAdapter(List<CommonProblemModel> data) {
        super(R.layout.item_commonproblem, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, CommonProblemModel bean) {
        TextView mTitle = holder.getView(R.id.mTitle);
        // The title's selected state follows the expanded flag, so any state-based styling in the
        // layout tracks it.
        mTitle.setSelected(bean.isExpand());

        if (bean.isExpand()) {
            holder.getView(R.id.mContent).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.mContent).setVisibility(View.GONE);
        }
        holder.getView(R.id.mTitle).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                bean.setExpand(!bean.isExpand());
                // The whole list is rebound rather than just this row; convert then reads the new
                // flag and shows or hides the answer.
                notifyDataSetChanged();

            }
        });
        holder.setText(R.id.mTitle, bean.getProblem());
        holder.setText(R.id.mContent, bean.getAnswer());
    }
}
