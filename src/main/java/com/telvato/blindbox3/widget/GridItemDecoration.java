/*
 * The Builder turns dimension and colour resources into pixel sizes and a paint colour.
 * getItemOffsets then reserves each item's right gap and bottom gap. onDraw asks getItemOffsets
 * again for each visible child, so the painted strips always match the reserved space.
 */
package com.telvato.blindbox3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps of one colour between the columns and below the rows of a grid; below the last row only
 * with setShowLastLine(true).
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Right gap in pixels, left out for the last column.
     */
    private final int horizontalSpan;
    /**
     * Bottom gap in pixels, left out for the last row unless showLastLine is set.
     */
    private final int verticalSpan;
    private final boolean showLastLine;
    private final Paint paint = new Paint();

    private GridItemDecoration(Builder builder) {
        horizontalSpan = builder.horizontalSpan;
        verticalSpan = builder.verticalSpan;
        showLastLine = builder.showLastLine;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only works with a GridLayoutManager; any other layout manager fails the cast.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // With 3 columns, position 5 gives 5 % 3 = 2, so it is in the last column and gets no
        // right gap; this assumes every item takes one column.
        boolean lastColumn = position % spanCount == spanCount - 1;
        // With 8 items in 3 columns the last row is (8 - 1) / 3 = 2; position 6 gives 6 / 3 = 2
        // and is in it, while position 5 gives 1 and is not.
        boolean lastRow = position / spanCount == (count - 1) / spanCount;
        outRect.set(0, 0, lastColumn ? 0 : horizontalSpan, lastRow && !showLastLine ? 0 : verticalSpan);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Rect offsets = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The same Rect is reused for every child; getItemOffsets sets all four sides, so no
            // value carries over from the previous child.
            getItemOffsets(offsets, child, parent, state);
            // The right strip runs down to the bottom of the gap below, so it also fills the
            // corner where the two gaps meet.
            canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + offsets.right, child.getBottom() + offsets.bottom, paint);
            canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + offsets.bottom, paint);
        }
    }

    /**
     * Any setter left uncalled keeps 0: no gap, or colour 0, which is fully transparent.
     */
    public static class Builder {
        private final Context context;
        private int horizontalSpan;
        private int verticalSpan;
        private int color;
        private boolean showLastLine;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpan(int dimenRes) {
            // getDimensionPixelSize rounds the dimension to a whole number of pixels, at least 1
            // when the value is not zero.
            horizontalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setVerticalSpan(int dimenRes) {
            verticalSpan = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder setColorResource(int colorRes) {
            color = context.getResources().getColor(colorRes, context.getTheme());
            return this;
        }

        public Builder setShowLastLine(boolean showLastLine) {
            this.showLastLine = showLastLine;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
