/*
 * Lists warehouse holdings in item_mywarehouse rows in one of two modes fixed at construction:
 * type 1 for boxes, and any other value for fragments. The mode sets the labels on the left text
 * and the extract button: recycle and extract for boxes, sell and gift for fragments. It also
 * decides where the extract button leads: product details in extract mode for boxes, or the gift
 * screen for fragments. The sell button passes the mode and the whole item to
 * SellFragmentActivity.
 */
package com.telvato.blindbox3.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.mvp.view.activity.FragmentGiveActivity;
import com.telvato.blindbox3.mvp.view.activity.ProductDetailsActivity;
import com.telvato.blindbox3.mvp.view.activity.SellFragmentActivity;
import com.telvato.blindbox3.utils.Common;
import com.telvato.blindbox3.utils.GlideUtil;
import com.telvato.blindbox3.widget.NoDoubleClickListener;

import java.util.List;

public class MyWarehouseAdapter extends BaseQuickAdapter<TideboxListModel_HomePage, BaseViewHolder> {
    /**
     * Read by convert and by the click handlers; it never changes after the constructor, so every
     * row of one adapter shares a mode.
     */
    private int type = 1;//1表示盒子 2表示碎片

    public MyWarehouseAdapter(List<TideboxListModel_HomePage> data, int type) {
        super(R.layout.item_mywarehouse, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, TideboxListModel_HomePage item) {
        if (type == 1) {
            holder.setText(R.id.tv_left, "回收");
            holder.setText(R.id.btnExtract, "提取");
            // The separate giving button is set invisible in both modes, so it still takes space,
            // and its listener below opens the gift screen with the item id.
            holder.setVisible(R.id.btn_giving,false);
        } else {
            holder.setText(R.id.tv_left, "出售");
            holder.setText(R.id.btnExtract, "赠送");
            holder.setVisible(R.id.btn_giving,false);
        }
        holder.getView(R.id.btnExtract).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", item.getId());
                    bundle.putBoolean("extractGoods", true);
                    Common.openActivity(mContext, ProductDetailsActivity.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("fragmentId", item.getId());
                    Common.openActivity(mContext, FragmentGiveActivity.class, bundle);
                }
            }
        });
        holder.getView(R.id.btn_giving).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("fragmentId", item.getId());
                Common.openActivity(mContext, FragmentGiveActivity.class, bundle);
            }
        });
        holder.getView(R.id.btnSell).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", type);
                bundle.putSerializable("item", item);
                Common.openActivity(mContext, SellFragmentActivity.class, bundle);
            }
        });
        holder.setText(R.id.mTitle, item.getName());
        holder.setText(R.id.mNum, "数量：" + item.getCount());
        GlideUtil.displayImageView(holder.getView(R.id.mImage), item.getIcon());

    }
}
