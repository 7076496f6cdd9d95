/*
 * Renders the user's orders in item_myorder rows, with a bottom spacer under the last one. The
 * order status string drives both the status label and what the action button does. Status 1 shows
 * pending payment with a pay-now button that opens PayActivity. Status 4 shows shipped with a
 * view-logistics button that opens ViewLogisticsActivity. Both screens receive the order id.
 * Statuses 2, 3 and 5 label the row cancelled, awaiting shipment and completed, and any other
 * value leaves the label empty.
 */
package com.telvato.blindbox3.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.OrderListModel;
import com.telvato.blindbox3.mvp.view.activity.PayActivity;
import com.telvato.blindbox3.mvp.view.activity.ViewLogisticsActivity;
import com.telvato.blindbox3.utils.Common;
import com.telvato.blindbox3.utils.GlideUtil;
import com.telvato.blindbox3.widget.NoDoubleClickListener;

import java.util.List;

public class MyOrderListAdapter extends BaseQuickAdapter<OrderListModel, BaseViewHolder> {
    public MyOrderListAdapter(List<OrderListModel> data) {
        super(R.layout.item_myorder, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderListModel bean) {
        if (holder.getAdapterPosition() == getData().size() - 1) {
            holder.getView(R.id.mBootomView).setVisibility(View.VISIBLE);

        } else {
            holder.getView(R.id.mBootomView).setVisibility(View.GONE);
        }


        View button = holder.getView(R.id.btnLook);

        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                // The status is re-read at tap time; for any status other than 1 or 4 the tap does
                // nothing, and getOrderStatus must not be null since equals is called on it here
                // and in convert.
                if (bean.getOrderStatus().equals("1")) {
                    bundle.putString("orderId", bean.getId());
                    Common.openActivity(mContext, PayActivity.class, bundle);
                } else if (bean.getOrderStatus().equals("4")) {
                    bundle.putString("orderId", bean.getId());
                    Common.openActivity(mContext, ViewLogisticsActivity.class, bundle);
                }
            }
        });
        holder.setText(R.id.mTime, bean.getCreateDate());
        //待付款   已取消  待发货 已发货 已完成
        if (bean.getOrderStatus().equals("1")) {
            holder.setText(R.id.mStatus, "待付款");
            holder.setText(R.id.btnLook, "立即支付");
            holder.getView(R.id.mLayoutBottom).setVisibility(View.GONE);
        } else if (bean.getOrderStatus().equals("2")) {
            holder.setText(R.id.mStatus, "已取消");
            holder.getView(R.id.mLayoutBottom).setVisibility(View.GONE);
        } else if (bean.getOrderStatus().equals("3")) {
            holder.setText(R.id.mStatus, "待发货");
            holder.getView(R.id.mLayoutBottom).setVisibility(View.GONE);
        } else if (bean.getOrderStatus().equals("4")) {
            holder.setText(R.id.mStatus, "已发货");
            holder.setText(R.id.btnLook, "查看物流");
            // Only shipped orders show the bottom bar; every other branch hides it, which also
            // resets recycled rows.
            holder.getView(R.id.mLayoutBottom).setVisibility(View.VISIBLE);
        } else if (bean.getOrderStatus().equals("5")) {
            holder.setText(R.id.mStatus, "已完成");
            holder.getView(R.id.mLayoutBottom).setVisibility(View.GONE);
        } else {
            holder.setText(R.id.mStatus, "");
            holder.getView(R.id.mLayoutBottom).setVisibility(View.GONE);
        }

        //赋值
        holder.setText(R.id.mOrderNumber, "订单编号：" + bean.getOrderNo());
        // With a count of 3 and a price of 59.00 the row reads "共3件 实付款：" followed by "¥ 59.00" in
        // the price view.
        holder.setText(R.id.mNum, "共" + bean.getCount() + "件 实付款：");
        holder.setText(R.id.mPrice, "¥ " + bean.getOrderPrice());

        GlideUtil.display((SimpleDraweeView) holder.getView(R.id.mImage), bean.getGoodsIcon());
    }
}
