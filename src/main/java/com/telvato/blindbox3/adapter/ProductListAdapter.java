/*
 * Binds mall products to item_shoppingmall_product rows showing image, name, a main price with its
 * unit, and the cash price prefixed with ¥.
 */
package com.telvato.blindbox3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.ProductModel;
import com.telvato.blindbox3.utils.Common;
import com.telvato.blindbox3.utils.GlideUtil;

import java.util.List;

/**
 * 商城商品
 */
public class ProductListAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {

    public ProductListAdapter(List<ProductModel> data) {
        super(R.layout.item_shoppingmall_product, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProductModel item) {
        GlideUtil.display((SimpleDraweeView) holder.getView(R.id.mImage), item.getIcon());
        holder.setText(R.id.mTitle, item.getName());
        // When Common.empty reports getPriceFb as empty, the price is shown in fragments with the
        // fragment name as unit, so a fragment price of 10 shows 10 and that name; otherwise the
        // getPriceFb value is shown with 奇豆 as unit.
        if (Common.empty(item.getPriceFb())) {
            holder.setText(R.id.mPrice, item.getPriceFragment());
            holder.setText(R.id.mUnit, item.getFragmentIdName());
        } else {
            holder.setText(R.id.mPrice, item.getPriceFb());
            holder.setText(R.id.mUnit, "奇豆");
        }
        holder.setText(R.id.mMoney, "¥ " + item.getPriceCash());
    }
}
