/*
 * Shows one row per prize rank in item_box_preview_head: the rank icon, the rank label and its
 * odds, where a % sign is appended to the percent value, so a percent of 12.5 appears as 12.5%.
 */
package com.telvato.blindbox3.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.BoxPreviewModel;
import com.telvato.blindbox3.utils.GlideUtil;

import java.util.List;

public class BoxPreviewAdapter_Head extends BaseQuickAdapter<BoxPreviewModel, BaseViewHolder> {
    public BoxPreviewAdapter_Head(List<BoxPreviewModel> data) {
        super(R.layout.item_box_preview_head, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BoxPreviewModel item) {
        GlideUtil.displayImageView((ImageView) holder.getView(R.id.mImage), item.getPrizeRankIcon());
        holder.setText(R.id.mTitle, item.getPrizeRank());
        holder.setText(R.id.mRate, item.getPercent() + "%");
    }
}
