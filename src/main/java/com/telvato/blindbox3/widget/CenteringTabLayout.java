/*
 * A TabLayout that pads its tab strip after each layout so that the first and last tabs can scroll
 * to the horizontal center.
 */
package com.telvato.blindbox3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.google.android.material.tabs.TabLayout;

/**
 * Tablayout居中
 */
public class CenteringTabLayout extends TabLayout {

    public CenteringTabLayout(Context context) {
        super(context);
    }

    public CenteringTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenteringTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // First and last tab views inside the tab strip
        View firstTab = ((ViewGroup) getChildAt(0)).getChildAt(0);
        // The strip is the TabLayout's first child. With no tabs, both lookups return null.
        View lastTab = ((ViewGroup) getChildAt(0)).getChildAt(((ViewGroup) getChildAt(0)).getChildCount() - 1);

        // This could be null if a tab hasn't yet been added eg. still inflating layout
        if (firstTab != null && lastTab != null) {
            // The start padding is half the view's width minus half the first tab's width. For
            // example, a 1080-pixel view with a 200-pixel tab gives 540 - 100 = 440. The end
            // padding is computed the same way from the last tab.
            ViewCompat.setPaddingRelative(getChildAt(0),
                    getWidth() / 2 - firstTab.getWidth() / 2,
                    0,
                    getWidth() / 2 - lastTab.getWidth() / 2, 0);
        }
    }
}
