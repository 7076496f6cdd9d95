/*
 * Records where each gesture goes down. Once the horizontal travel passes the touch slop and is
 * larger than the vertical travel, it declines to intercept for the rest of that gesture, so the
 * child keeps the move events. Every other event is left to SwipeRefreshLayout.
 */
package com.telvato.blindbox3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A SwipeRefreshLayout that leaves a sideways drag to the ViewPager inside it.
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean sideways;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Reset on each down, so one sideways gesture does not block the refresh pull of
                // the next gesture.
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - startX);
                // With a slop of 16 px, dx 20 and dy 5 counts as sideways; dx 20 and dy 25 goes to
                // super and may start a refresh.
                if (sideways || (dx > touchSlop && dx > Math.abs(ev.getY() - startY))) {
                    sideways = true;
                    // Latched: once set, the gesture stays with the child even if it later turns
                    // vertical.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
