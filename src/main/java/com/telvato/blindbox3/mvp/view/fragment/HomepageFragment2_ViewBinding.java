/*
 * Binds the views of a HomepageFragment2 layout to the fragment's fields and wires nine clickable
 * views to its single onViewClicked handler. The constructor looks up each view by resource ID
 * under source, casts it to the field's type, and keeps a private reference to every view that got
 * a listener. unbind may be called only once after construction. It nulls the fragment's fields,
 * then detaches the listeners through those saved references and clears them, so the fragment
 * stops holding views once its layout is gone.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvato.blindbox3.R;
import com.telvato.blindbox3.widget.AutoPollRecyclerView;
import com.telvato.blindbox3.widget.VpSwipeRefreshLayout;

import library.InfiniteViewPager;
import library.RecyclerTabLayout;

public class HomepageFragment2_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterward, which is how a second unbind call is detected.
     */
    private HomepageFragment2 target;

    /**
     * Each of these holds a view that got a DebouncingOnClickListener, so unbind can still detach
     * the listener after the fragment's own fields have been nulled.
     */
    private View viewLayoutTideBox;
    private View viewLayoutTideCoin;
    private View viewLayoutFragment;
    private View viewOpenTideBox;
    private View viewPreview;
    private View viewGetKq;
    private View viewLookRule;
    /**
     * viewLeft and viewRight are the only references to btnLeft and btnRight, which get a click
     * handler but no fragment field.
     */
    private View viewLeft;
    private View viewRight;

    /**
     * source is the root searched for every ID. All lookups are required, so a layout that lacks
     * one of these IDs, or holds a view of another type under it, fails here with the quoted text
     * naming the field or method.
     */
    public HomepageFragment2_ViewBinding(final HomepageFragment2 target, View source) {
        this.target = target;

        target.mRlTideBox = Utils.findRequiredViewAsType(source, R.id.rl_tide_box, "field 'mRlTideBox'", RelativeLayout.class);
        View view;
        // A view that is both a field and a click target is found once as a plain View and then
        // cast, so the same instance gets the listener and is saved for unbind.
        view = Utils.findRequiredView(source, R.id.mLayout_TideBox, "field 'mLayoutTideBox' and method 'onViewClicked'");
        target.mLayoutTideBox = Utils.castView(view, R.id.mLayout_TideBox, "field 'mLayoutTideBox'", RelativeLayout.class);
        viewLayoutTideBox = view;
        // The debouncing listener drops rapid repeat clicks. Every bound button forwards to the
        // same onViewClicked, which receives the clicked view so it can tell the buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNumTideBox = Utils.findRequiredViewAsType(source, R.id.mNumTideBox, "field 'mNumTideBox'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mLayout_TideCoin, "field 'mLayoutTideCoin' and method 'onViewClicked'");
        target.mLayoutTideCoin = Utils.castView(view, R.id.mLayout_TideCoin, "field 'mLayoutTideCoin'", RelativeLayout.class);
        viewLayoutTideCoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNumTideCoin = Utils.findRequiredViewAsType(source, R.id.mNumTideCoin, "field 'mNumTideCoin'", TextView.class);
        view = Utils.findRequiredView(source, R.id.mLayout_Fragment, "field 'mLayoutFragment' and method 'onViewClicked'");
        target.mLayoutFragment = Utils.castView(view, R.id.mLayout_Fragment, "field 'mLayoutFragment'", RelativeLayout.class);
        viewLayoutFragment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNumFragment = Utils.findRequiredViewAsType(source, R.id.mNumFragment, "field 'mNumFragment'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnOpenTideBox, "field 'btnOpenTideBox' and method 'onViewClicked'");
        target.btnOpenTideBox = Utils.castView(view, R.id.btnOpenTideBox, "field 'btnOpenTideBox'", ImageView.class);
        viewOpenTideBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
        target.mUnit = Utils.findRequiredViewAsType(source, R.id.mUnit, "field 'mUnit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'onViewClicked'");
        target.btnPreview = Utils.castView(view, R.id.btnPreview, "field 'btnPreview'", ImageView.class);
        viewPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_get_kq, "field 'btnGetKq' and method 'onViewClicked'");
        target.btnGetKq = Utils.castView(view, R.id.btn_get_kq, "field 'btnGetKq'", ImageView.class);
        viewGetKq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.mLayout_Price, "field 'mLayoutPrice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnLookRule, "field 'btnLookRule' and method 'onViewClicked'");
        target.btnLookRule = Utils.castView(view, R.id.btnLookRule, "field 'btnLookRule'", LinearLayout.class);
        viewLookRule = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", VpSwipeRefreshLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", InfiniteViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", RecyclerTabLayout.class);
        target.mImageMusic = Utils.findRequiredViewAsType(source, R.id.img_music, "field 'mImageMusic'", ImageView.class);
        target.mAutoPollRecyclerView = Utils.findRequiredViewAsType(source, R.id.mAutoPollRecyclerView, "field 'mAutoPollRecyclerView'", AutoPollRecyclerView.class);
        target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.mLayoutBottom, "field 'mLayoutBottom'", RelativeLayout.class);
        target.mLayoutBackground = Utils.findRequiredViewAsType(source, R.id.mLayoutBackground, "field 'mLayoutBackground'", LinearLayout.class);
        // This is a method binding only: the view is found and given a listener but never stored
        // on the fragment.
        view = Utils.findRequiredView(source, R.id.btnLeft, "method 'onViewClicked'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnRight, "method 'onViewClicked'");
        viewRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the field be cleared first, so a repeated call throws
        // instead of running the teardown twice.
        HomepageFragment2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment does not keep the old view hierarchy alive after
        // unbinding.
        target.mRlTideBox = null;
        target.mLayoutTideBox = null;
        target.mNumTideBox = null;
        target.mLayoutTideCoin = null;
        target.mNumTideCoin = null;
        target.mLayoutFragment = null;
        target.mNumFragment = null;
        target.btnOpenTideBox = null;
        target.mRootView = null;
        target.mPrice = null;
        target.mUnit = null;
        target.btnPreview = null;
        target.btnGetKq = null;
        target.mLayoutPrice = null;
        target.btnLookRule = null;
        target.mSwipeContainer = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mImageMusic = null;
        target.mAutoPollRecyclerView = null;
        target.mLayoutBottom = null;
        target.mLayoutBackground = null;

        // Listeners are removed through the saved views because the fragment fields were just
        // nulled and btnLeft and btnRight never had one. This also drops the anonymous listeners,
        // which each capture target.
        viewLayoutTideBox.setOnClickListener(null);
        viewLayoutTideBox = null;
        viewLayoutTideCoin.setOnClickListener(null);
        viewLayoutTideCoin = null;
        viewLayoutFragment.setOnClickListener(null);
        viewLayoutFragment = null;
        viewOpenTideBox.setOnClickListener(null);
        viewOpenTideBox = null;
        viewPreview.setOnClickListener(null);
        viewPreview = null;
        viewGetKq.setOnClickListener(null);
        viewGetKq = null;
        viewLookRule.setOnClickListener(null);
        viewLookRule = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewRight.setOnClickListener(null);
        viewRight = null;
    }
}
