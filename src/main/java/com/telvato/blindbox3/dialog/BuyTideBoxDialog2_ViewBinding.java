/*
 * Wires a BuyTideBoxDialog2 to its layout. The constructor looks up each annotated view in source,
 * assigns it to the dialog's field, and attaches click listeners that forward to onViewClicked.
 * ButterKnife.bind in the dialog finds and builds this class by its name, after setContentView has
 * run. References to the four clickable views are kept so unbind can detach their listeners and
 * clear every field; unbind works only once.
 */
package com.telvato.blindbox3.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.R;

public class BuyTideBoxDialog2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private BuyTideBoxDialog2 target;

    /**
     * These four are held only so unbind can remove their click listeners.
     */
    private View viewCheckBox;
    private View viewLayoutBuy1;
    private View viewLayoutBuy3;
    private View viewLayoutBuy5;

    public BuyTideBoxDialog2_ViewBinding(BuyTideBoxDialog2 target, View source) {
        this.target = target;

        View view;
        // The checkbox is both a field and a click source, so it is found as a plain view, cast
        // for the field, then given a listener. findRequiredView throws IllegalStateException
        // quoting this description if the id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.mCheckBox, "field 'mCheckBox' and method 'onViewClicked'");
        target.mCheckBox = Utils.castView(view, R.id.mCheckBox, "field 'mCheckBox'", TextView.class);
        viewCheckBox = view;
        // The debouncing listener collapses taps arriving in quick succession into one call to
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The remaining display-only views get fields but no listeners.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.mImage, "field 'mImage'", SimpleDraweeView.class);
        target.mNewPrice1 = Utils.findRequiredViewAsType(source, R.id.mNewPrice1, "field 'mNewPrice1'", TextView.class);
        target.mNewPrice3 = Utils.findRequiredViewAsType(source, R.id.mNewPrice3, "field 'mNewPrice3'", TextView.class);
        target.mNewPrice5 = Utils.findRequiredViewAsType(source, R.id.mNewPrice5, "field 'mNewPrice5'", TextView.class);
        target.mPrice1 = Utils.findRequiredViewAsType(source, R.id.mPrice1, "field 'mPrice1'", TextView.class);
        target.mPrice3 = Utils.findRequiredViewAsType(source, R.id.mPrice3, "field 'mPrice3'", TextView.class);
        target.mPrice5 = Utils.findRequiredViewAsType(source, R.id.mPrice5, "field 'mPrice5'", TextView.class);
        target.mLayoutCoupon1 = Utils.findRequiredViewAsType(source, R.id.mLayoutCoupon1, "field 'mLayoutCoupon1'", LinearLayout.class);
        target.mLayoutCoupon3 = Utils.findRequiredViewAsType(source, R.id.mLayoutCoupon3, "field 'mLayoutCoupon3'", LinearLayout.class);
        target.mLayoutCoupon5 = Utils.findRequiredViewAsType(source, R.id.mLayoutCoupon5, "field 'mLayoutCoupon5'", LinearLayout.class);
        target.mCoupon1 = Utils.findRequiredViewAsType(source, R.id.mCoupon1, "field 'mCoupon1'", TextView.class);
        target.mCoupon3 = Utils.findRequiredViewAsType(source, R.id.mCoupon3, "field 'mCoupon3'", TextView.class);
        target.mCoupon5 = Utils.findRequiredViewAsType(source, R.id.mCoupon5, "field 'mCoupon5'", TextView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.mTip, "field 'mTip'", TextView.class);
        // The buy rows have no field in the dialog and only handle clicks, so the view is stored
        // only here.
        view = Utils.findRequiredView(source, R.id.mLayoutBuy1, "method 'onViewClicked'");
        viewLayoutBuy1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLayoutBuy3, "method 'onViewClicked'");
        viewLayoutBuy3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.mLayoutBuy5, "method 'onViewClicked'");
        viewLayoutBuy5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        BuyTideBoxDialog2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheckBox = null;
        target.mImage = null;
        target.mNewPrice1 = null;
        target.mNewPrice3 = null;
        target.mNewPrice5 = null;
        target.mPrice1 = null;
        target.mPrice3 = null;
        target.mPrice5 = null;
        target.mLayoutCoupon1 = null;
        target.mLayoutCoupon3 = null;
        target.mLayoutCoupon5 = null;
        target.mCoupon1 = null;
        target.mCoupon3 = null;
        target.mCoupon5 = null;
        target.mTip = null;

        viewCheckBox.setOnClickListener(null);
        viewCheckBox = null;
        viewLayoutBuy1.setOnClickListener(null);
        viewLayoutBuy1 = null;
        viewLayoutBuy3.setOnClickListener(null);
        viewLayoutBuy3 = null;
        viewLayoutBuy5.setOnClickListener(null);
        viewLayoutBuy5 = null;
    }
}
