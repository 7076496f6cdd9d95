/*
 * Stand-in for the RecyclerTabLayout library (not served by Maven Central under this package):
 * a horizontal list of a ViewPager's page titles that follows the pager, keeps the current tab in
 * its centre, and selects a page when its tab is tapped.
 */
package library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

public class RecyclerTabLayout extends RecyclerView {
    private static final int TABS_SHOWN = 3;
    private ViewPager viewPager;

    /**
     * Layout attributes reach only RecyclerView and no indicator is drawn, unlike
     * RecyclerTabLayout, which reads its rtl_ attributes and draws an indicator under the selected
     * tab.
     */
    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        setClipToPadding(false);
    }

    /** Paddings of half the room beside a tab put a tab scrolled to the start in the centre. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        setPadding((w - tabWidth()) / 2, 0, (w - tabWidth()) / 2, 0);
    }

    /**
     * Only page selection is followed, so tabs jump rather than slide with a swipe as
     * RecyclerTabLayout's do.
     */
    private final ViewPager.OnPageChangeListener follower = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            getAdapter().notifyDataSetChanged();
            centre(position);
        }
    };

    public void setUpWithViewPager(ViewPager pager) {
        viewPager = pager;
        setAdapter(new TabAdapter());
        pager.removeOnPageChangeListener(follower);
        pager.addOnPageChangeListener(follower);
        centre(pager.getCurrentItem());
    }

    private int tabWidth() {
        return getResources().getDisplayMetrics().widthPixels / TABS_SHOWN;
    }

    private void centre(int position) {
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    private class TabAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView tab = new TextView(parent.getContext());
            tab.setLayoutParams(new LayoutParams(tabWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            return new ViewHolder(tab) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TextView tab = (TextView) holder.itemView;
            boolean selected = position == viewPager.getCurrentItem();
            tab.setText(viewPager.getAdapter().getPageTitle(position));
            tab.setTextColor(selected ? Color.WHITE : Color.LTGRAY);
            tab.setTextSize(selected ? 17 : 14);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(holder.getAdapterPosition(), true));
        }

        @Override
        public int getItemCount() {
            return viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        }
    }
}
