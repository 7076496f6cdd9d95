/*
 * Draws a row of selectable category tabs, one item_kind_homepage view per
 * TideboxListModel_HomePage. During convert, each item's isCheck flag sets the tab's look: 36dp
 * tall with white text on a solid orange fill when checked, 26dp tall with orange text on a
 * transparent fill otherwise. Taps pass the item's id to the OnListener. The adapter never changes
 * isCheck itself, so the caller must update the flags and refresh the list for the highlight to
 * move. The constructor's context is used for the dp-to-pixel conversions.
 */
package com.telvato.blindbox3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hjq.shape.view.ShapeTextView;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.TideboxListModel_HomePage;
import com.telvato.blindbox3.utils.SizeUtils;

import java.util.List;

public class KindAdapter_Homepage extends BaseQuickAdapter<TideboxListModel_HomePage, BaseViewHolder> {


    private Context context;

    /**
     * Null until setOnListener is called; taps are ignored while it is null.
     */
    private KindAdapter_Homepage.OnListener onListener;

    public void setOnListener(KindAdapter_Homepage.OnListener onListener) {
        this.onListener = onListener;
    }

    public KindAdapter_Homepage(Context context, List<TideboxListModel_HomePage> data) {
        super(R.layout.item_kind_homepage, data);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context and attachToRoot false, since RecyclerView attaches
        // the view itself.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kind_homepage, parent, false);
        return new ViewHolder(convertView);
    }

    class ViewHolder extends BaseViewHolder {
        private ShapeTextView mTitle;

        private boolean isSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitle = (ShapeTextView) itemView.findViewById(R.id.mTitle);
            // isSelect is false when this constructor runs, so each new holder starts in the
            // unselected 26dp transparent style until convert restyles it from the item.
            if (isSelect) {
                ViewGroup.LayoutParams layoutParams = mTitle.getLayoutParams();
                layoutParams.height = SizeUtils.dip2pxs(context, 36);
                mTitle.setLayoutParams(layoutParams);
                mTitle.setTextColor(Color.WHITE);
                mTitle.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#E86E01")).intoBackground();
            } else {
                ViewGroup.LayoutParams layoutParams = mTitle.getLayoutParams();
                layoutParams.height = SizeUtils.dip2pxs(context, 26);
                mTitle.setLayoutParams(layoutParams);
                mTitle.setTextColor(Color.parseColor("#E86E01"));
                mTitle.getShapeDrawableBuilder().setSolidColor(Color.TRANSPARENT).intoBackground();
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TideboxListModel_HomePage item) {
        ShapeTextView mTitle = baseViewHolder.getView(R.id.mTitle);
        mTitle.setOnClickListener(v -> {
            if (onListener != null) {
                onListener.click(item.getId());
            }
        });
        baseViewHolder.setText(R.id.mTitle, item.getName());

        // Both branches set height, text colour and fill, so a recycled tab never keeps its
        // previous item's look; the cast requires mTitle's parent in the layout to be a
        // LinearLayout.
        if (item.isCheck()) {
            //如果被选中
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            layoutParams.height = SizeUtils.dip2pxs(context, 36);
            mTitle.setLayoutParams(layoutParams);
            mTitle.setTextColor(Color.WHITE);
            mTitle.getShapeDrawableBuilder().setSolidColor(Color.parseColor("#E86E01")).intoBackground();
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
            layoutParams.height = SizeUtils.dip2pxs(context, 26);
            mTitle.setLayoutParams(layoutParams);
            mTitle.setTextColor(Color.parseColor("#E86E01"));
            mTitle.getShapeDrawableBuilder().setSolidColor(Color.TRANSPARENT).intoBackground();
        }
    }

    public interface OnListener {
        void click(String id);
    }
}
