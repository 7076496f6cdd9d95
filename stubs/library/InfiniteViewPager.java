/*
 * Stand-in for the infinite ViewPager library the app was built with (not served by Maven
 * Central): a ViewPager meant to hold an InfinitePagerAdapter.
 */
package library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class InfiniteViewPager extends ViewPager {
    public InfiniteViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
