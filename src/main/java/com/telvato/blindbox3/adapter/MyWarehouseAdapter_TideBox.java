/*
 * Lists the user's unopened boxes in item_mywarehouse_tidebox rows with name, count and icon. The
 * open button does nothing on its own: it reports the row's adapter position to the
 * OnOpenTideBoxClick registered through setOnOpenTideBoxClick, and that caller decides what
 * opening does.
 */
package com.telvato.blindbox3.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.utils.GlideUtil;
import com.telvato.blindbox3.widget.NoDoubleClickListener;

import java.util.List;

public class MyWarehouseAdapter_TideBox extends BaseQuickAdapter<TideboxListModel_HomePage, BaseViewHolder> {


    public MyWarehouseAdapter_TideBox(List<TideboxListModel_HomePage> data) {
        super(R.layout.item_mywarehouse_tidebox, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TideboxListModel_HomePage item) {
        helper.getView(R.id.btnOpen).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mOnOpenTideBoxClick != null) {
                    // The position is read at tap time, so it matches the row's current place; it
                    // can be RecyclerView.NO_POSITION (-1) while the row is being removed.
                    mOnOpenTideBoxClick.onOpenTideBoxClick(helper.getAdapterPosition());
                }
            }
        });
        helper.setText(R.id.mTitle, item.getName());

        helper.setText(R.id.mNum, "数量：" + item.getCount());

        GlideUtil.displayImageView(helper.getView(R.id.mImage), item.getIcon());

    }

    private OnOpenTideBoxClick mOnOpenTideBoxClick;

    public void setOnOpenTideBoxClick(OnOpenTideBoxClick onOpenTideBoxClick) {
        mOnOpenTideBoxClick = onOpenTideBoxClick;
    }

    public interface OnOpenTideBoxClick {
        void onOpenTideBoxClick(int position);
    }
}
