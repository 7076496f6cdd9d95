/*
 * initDanmuItemViews builds one TextView per model, parked one screen width to the right, and
 * assigns rows in turn. start sets the parked texts moving. addDanmuItemViews adds one text and
 * moves it straight away. Each text moves linearly to minus the screen width over 8 s and is
 * removed from the layout when its animation ends.
 */
package com.telvato.blindbox3.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvato.blindbox3.mvp.model.DanMuModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Bullet texts in three rows, each drifting from the right edge to beyond the left one.
 */
public class XCDanmuView extends RelativeLayout {
    private static final int ROWS = 3;
    private static final long DRIFT_MS = 8000;
    private final List<View> waiting = new ArrayList<>();
    /**
     * Drives the row rotation; only initDanmuItemViews resets it, so texts added later continue
     * the rotation where the initial ones left off.
     */
    private int count;

    public XCDanmuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the texts with models; they drift once start() is called.
     */
    public void initDanmuItemViews(List<DanMuModel> models) {
        removeAllViews();
        waiting.clear();
        count = 0;
        for (DanMuModel model : models) {
            waiting.add(addItem(model));
        }
    }

    public void start() {
        for (int i = 0; i < waiting.size(); i++) {
            // Integer arithmetic: i 0 to 2 start at once, i 3 to 5 after 4000 ms, i 6 after 8000
            // ms, so texts in the same row set off 4 s apart.
            drift(waiting.get(i), i / ROWS * DRIFT_MS / 2);
        }
        // Emptied afterwards, so a second start does nothing until initDanmuItemViews fills the
        // list again.
        waiting.clear();
    }

    public void addDanmuItemViews(DanMuModel model) {
        drift(addItem(model), 0);
    }

    private View addItem(DanMuModel model) {
        TextView item = new TextView(getContext());
        item.setText(model.getContent());
        item.setTextColor(Color.WHITE);
        item.setSingleLine();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A text size of 42 px gives row tops of 0, 84 and 168 px, then 0 again for the fourth
        // text.
        params.topMargin = count++ % ROWS * (int) (item.getTextSize() * 2);
        item.setTranslationX(getResources().getDisplayMetrics().widthPixels);
        addView(item, params);
        return item;
    }

    private void drift(View item, long delay) {
        // The text starts at plus the screen width, so it covers twice the screen width in 8 s,
        // whatever the view's own width.
        item.animate().translationX(-getResources().getDisplayMetrics().widthPixels)
                .setStartDelay(delay).setDuration(DRIFT_MS).setInterpolator(new LinearInterpolator())
                .withEndAction(() -> removeView(item));
    }
}
