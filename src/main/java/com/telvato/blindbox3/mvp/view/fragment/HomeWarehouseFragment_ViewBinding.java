/*
 * Binds the coin text view, tab layout and pager of a HomeWarehouseFragment layout to its fields,
 * and clears them again on unbind.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.telvato.blindbox3.R;

public class HomeWarehouseFragment_ViewBinding implements Unbinder {
    private HomeWarehouseFragment target;

    public HomeWarehouseFragment_ViewBinding(HomeWarehouseFragment target, View source) {
        this.target = target;

        // Each view must exist in source under its id with the stated type, or binding fails with
        // a message naming the field.
        target.mMyTideCoin = Utils.findRequiredViewAsType(source, R.id.mMyTideCoin, "field 'mMyTideCoin'", TextView.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeWarehouseFragment target = this.target;
        // unbind may run only once, because a repeat throws here once target is null. The fields
        // are then nulled so stale views are not kept.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyTideCoin = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
