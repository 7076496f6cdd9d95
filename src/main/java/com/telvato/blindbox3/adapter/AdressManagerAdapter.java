/*
 * Binds each address record to an item_address row: the full address is built by joining province,
 * city, area and street text with no separator, while contact and phone fill their own fields. A
 * default flag is shown or hidden, and the edit area opens the editing screen for that entry. All
 * row content comes from the AddressModel passed to convert.
 */
package com.telvato.blindbox3.adapter;

import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.mvp.model.AddressModel;
import com.telvato.blindbox3.mvp.view.activity.EditAddressActivity;
import com.telvato.blindbox3.utils.Common;
import com.telvato.blindbox3.widget.NoDoubleClickListener;

import java.util.List;

public class AdressManagerAdapter extends BaseQuickAdapter<AddressModel, BaseViewHolder> {
    public AdressManagerAdapter(List<AddressModel> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressModel bean) {
        helper.setText(R.id.mDetailAddress, bean.getProvinceName() + bean.getCityName() + bean.getAreaName() + bean.getAddress());
        helper.setText(R.id.mName, bean.getContacts());
        helper.setText(R.id.mPhone, bean.getPhone());

        // Only an isDefault of exactly 1 shows the flag; the explicit GONE branch resets recycled
        // rows that showed it for an earlier item.
        if (bean.getIsDefault() == 1) {
            helper.getView(R.id.mDefaultFlag).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.mDefaultFlag).setVisibility(View.GONE);
        }

        helper.getView(R.id.mLayoutEdit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("item", bean);
                // The position is read when the user taps rather than at bind time, so it reflects
                // any moves since the row was bound.
                bundle.putInt("curPosition", helper.getAdapterPosition());
                bundle.putString("id", bean.getId());
                Common.openActivity(mContext, EditAddressActivity.class, bundle, 2, R.anim.push_right_in, R.anim.push_left_out);
            }
        });

    }
}
