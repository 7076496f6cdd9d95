/*
 * Binds category tiles in item_homepage_kind_item to each KindModel's name and icon. It registers
 * the root view as a child click target, so taps go to the listener set through BaseQuickAdapter's
 * setOnItemChildClickListener rather than being handled here.
 */
package com.telvato.blindbox3.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.KindModel;
import com.telvato.blindbox3.utils.GlideUtil;

import java.util.List;

public class KindAdapter extends BaseQuickAdapter<KindModel, BaseViewHolder> {
    public KindAdapter(List<KindModel> data) {
        super(R.layout.item_homepage_kind_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, KindModel item) {
        helper.addOnClickListener(R.id.mRootView);
        helper.setText(R.id.mTitle, item.getName());
        GlideUtil.display((SimpleDraweeView) helper.getView(R.id.mImage), item.getIcon());
    }
}
