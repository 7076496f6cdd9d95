/*
 * Lists the products a box can yield, one item_box_preview row per ProductModel showing image,
 * rank badge, name and cash price, with a top line drawn only above the first row.
 */
package com.telvato.blindbox3.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.ProductModel;
import com.telvato.blindbox3.utils.GlideUtil;

import java.util.List;

/**
 * 盲盒预览
 */
public class BoxPreviewAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {

    public BoxPreviewAdapter(List<ProductModel> data) {
        super(R.layout.item_box_preview, data);
    }

    private String tagPic = "";

    @Override
    protected void convert(BaseViewHolder holder, ProductModel bean) {
        //顶部线条
        if (holder.getAdapterPosition() == 0) {
            // Only the row at adapter position 0 shows the top divider; the else branch resets
            // recycled rows that were once first.
            holder.getView(R.id.mTopView).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.mTopView).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_price, bean.getPriceCash());
        GlideUtil.displayImageView(((ImageView) holder.getView(R.id.mImage)), bean.getIcon());

        GlideUtil.displayImageView(((ImageView) holder.getView(R.id.mLevel)), bean.getPrizeRankIcon());
        holder.setText(R.id.mTitle, bean.getName());
    }


    public void setTagImage(String url) {
        tagPic = url;
    }
}
