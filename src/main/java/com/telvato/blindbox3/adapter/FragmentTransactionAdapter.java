/*
 * Lists tradable items in item_fragment_transaction rows with name, the getPriceFb price and icon,
 * adding a bottom spacer only under the last row.
 */
package com.telvato.blindbox3.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.FragmentTransactionModel;
import com.telvato.blindbox3.utils.GlideUtil;

import java.util.List;

public class FragmentTransactionAdapter extends BaseQuickAdapter<FragmentTransactionModel, BaseViewHolder> {
    public FragmentTransactionAdapter(List<FragmentTransactionModel> data) {
        super(R.layout.item_fragment_transaction, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, FragmentTransactionModel item) {
        // With 5 items the spacer shows only at position 4; because visibility is set at bind
        // time, a row that stops being last is reset only when it is bound again.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.getView(R.id.mBootomView).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.mBootomView).setVisibility(View.GONE);
        }
        holder.setText(R.id.mTitle, item.getName());
        holder.setText(R.id.mPrice, item.getPriceFb());
        GlideUtil.display(holder.getView(R.id.mImage), item.getIcon());
    }
}
