/*
 * Binds HomepageFragment in the ButterKnife manner. The constructor finds each required view in
 * source by id, casts it to the field's type and assigns it to the fragment. Each clickable view
 * is also kept and given a debounced listener that forwards to onViewClicked. unbind reverses this
 * once: it clears the fragment's fields, removes each listener and drops its own view references.
 * A missing id throws with the description given, so the layout and the fields must change
 * together.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.view.ShapeTextView;
import com.telvato.blindbox3.R;
import com.telvato.blindbox3.widget.VpSwipeRefreshLayout;
import com.telvato.blindbox3.widget.XCDanmuView;

/**
 * Binds the views of HomepageFragment to its fields and sends the clicks of its @OnClick views to
 * onViewClicked.
 */
public class HomepageFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks a binding already undone.
     */
    private HomepageFragment target;

    /**
     * Each view that got a click listener, kept so that unbind can remove that listener.
     */
    private View viewBtnLookRule;
    private View viewBtnGetKq;
    private View viewBtnOpenTideBox;
    private View viewBtnPreview;
    private View viewMLayoutTideBox;
    private View viewMLayoutTideCoin;
    private View viewMRlTideBox;

    public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
        // The fragment's fields are assigned directly, so they must be visible from this package.
        this.target = target;

        View view;
        // Finds and casts in one step. A missing id, or a view of another type, throws
        // IllegalStateException naming the field.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
        target.btnBuyTidebox = Utils.findRequiredViewAsType(source, R.id.btnBuyTidebox, "field 'btnBuyTidebox'", ImageView.class);
        // A clickable view is looked up untyped first, so the same View can be cast into the field
        // and given the listener. Its description names the method too, for the error message.
        view = Utils.findRequiredView(source, R.id.btnLookRule, "field 'btnLookRule' and method 'onViewClicked'");
        target.btnLookRule = Utils.castView(view, R.id.btnLookRule, "field 'btnLookRule'", LinearLayout.class);
        viewBtnLookRule = view;
        // The debouncing listener ignores clicks on any debounced view until a re-enable it posts
        // to the main thread has run, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mUnit = Utils.findRequiredViewAsType(source, R.id.mUnit, "field 'mUnit'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.mPrice, "field 'mPrice'", TextView.class);
        // The lookup uses the layout id btn_get_kq, which differs from the field name btnGetKq.
        view = Utils.findRequiredView(source, R.id.btn_get_kq, "field 'btnGetKq' and method 'onViewClicked'");
        target.btnGetKq = Utils.castView(view, R.id.btn_get_kq, "field 'btnGetKq'", ImageView.class);
        viewBtnGetKq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnOpenTideBox, "field 'btnOpenTideBox' and method 'onViewClicked'");
        target.btnOpenTideBox = Utils.castView(view, R.id.btnOpenTideBox, "field 'btnOpenTideBox'", ImageView.class);
        viewBtnOpenTideBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutPrice = Utils.findRequiredViewAsType(source, R.id.mLayout_Price, "field 'mLayoutPrice'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'onViewClicked'");
        target.btnPreview = Utils.castView(view, R.id.btnPreview, "field 'btnPreview'", ImageView.class);
        viewBtnPreview = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLayoutFragment = Utils.findRequiredViewAsType(source, R.id.mLayout_Fragment, "field 'mLayoutFragment'", LinearLayout.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.mRootView, "field 'mRootView'", RelativeLayout.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.mSwipeContainer, "field 'mSwipeContainer'", VpSwipeRefreshLayout.class);
        // The layout id img_music fills the field mImageMusic.
        target.mImageMusic = Utils.findRequiredViewAsType(source, R.id.img_music, "field 'mImageMusic'", ImageView.class);
        target.mNumTideBox = Utils.findRequiredViewAsType(source, R.id.mNumTideBox, "field 'mNumTideBox'", ShapeTextView.class);
        view = Utils.findRequiredView(source, R.id.mLayout_TideBox, "field 'mLayoutTideBox' and method 'onViewClicked'");
        target.mLayoutTideBox = Utils.castView(view, R.id.mLayout_TideBox, "field 'mLayoutTideBox'", LinearLayout.class);
        viewMLayoutTideBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNumTideCoin = Utils.findRequiredViewAsType(source, R.id.mNumTideCoin, "field 'mNumTideCoin'", ShapeTextView.class);
        view = Utils.findRequiredView(source, R.id.mLayout_TideCoin, "field 'mLayoutTideCoin' and method 'onViewClicked'");
        target.mLayoutTideCoin = Utils.castView(view, R.id.mLayout_TideCoin, "field 'mLayoutTideCoin'", LinearLayout.class);
        viewMLayoutTideCoin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mNumFragment = Utils.findRequiredViewAsType(source, R.id.mNumFragment, "field 'mNumFragment'", ShapeTextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.mXCDanmuView = Utils.findRequiredViewAsType(source, R.id.mXCDanmuView, "field 'mXCDanmuView'", XCDanmuView.class);
        // The layout id rl_tide_box fills the field mRlTideBox; a click here also goes to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.rl_tide_box, "field 'mRlTideBox' and method 'onViewClicked'");
        target.mRlTideBox = Utils.castView(view, R.id.rl_tide_box, "field 'mRlTideBox'", RelativeLayout.class);
        viewMRlTideBox = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomepageFragment target = this.target;
        // A second unbind throws instead of doing nothing, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so the check above catches any later call.
        this.target = null;

        // After this the fragment no longer holds its old views, and any of these fields read
        // before the next bind is null.
        target.mTabLayout = null;
        target.btnBuyTidebox = null;
        target.btnLookRule = null;
        target.mUnit = null;
        target.mPrice = null;
        target.btnGetKq = null;
        target.btnOpenTideBox = null;
        target.mLayoutPrice = null;
        target.btnPreview = null;
        target.mLayoutFragment = null;
        target.mRootView = null;
        target.mSwipeContainer = null;
        target.mImageMusic = null;
        target.mNumTideBox = null;
        target.mLayoutTideBox = null;
        target.mNumTideCoin = null;
        target.mLayoutTideCoin = null;
        target.mNumFragment = null;
        target.mViewPager = null;
        target.mXCDanmuView = null;
        target.mRlTideBox = null;

        // Removing the listeners means the kept views no longer reference the fragment through
        // them.
        viewBtnLookRule.setOnClickListener(null);
        viewBtnLookRule = null;
        viewBtnGetKq.setOnClickListener(null);
        viewBtnGetKq = null;
        viewBtnOpenTideBox.setOnClickListener(null);
        viewBtnOpenTideBox = null;
        viewBtnPreview.setOnClickListener(null);
        viewBtnPreview = null;
        viewMLayoutTideBox.setOnClickListener(null);
        viewMLayoutTideBox = null;
        viewMLayoutTideCoin.setOnClickListener(null);
        viewMLayoutTideCoin = null;
        viewMRlTideBox.setOnClickListener(null);
        viewMRlTideBox = null;
    }
}
