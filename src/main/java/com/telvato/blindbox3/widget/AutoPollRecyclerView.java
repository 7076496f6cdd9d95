/*
 * A RecyclerView that scrolls itself by 2 pixels on each axis every 50 milliseconds while polling
 * is on, and pauses while the user touches it. startPolling and stopPolling share the polling and
 * pollEnabled flags with the touch handler and with the posted PollRunnable. The runnable reposts
 * itself only while both flags are set.
 */
package com.telvato.blindbox3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 自动轮询的RecyclerView
 */

public class AutoPollRecyclerView extends RecyclerView {
    PollRunnable pollTask = new PollRunnable(this);
    private boolean pollEnabled;     // 是否轮询可用
    private boolean polling;         // 是否正在轮询

    public AutoPollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press pauses scrolling. Release, cancel or outside restarts it only if startPolling
        // ran earlier, because stopPolling never clears pollEnabled. The event still reaches
        // RecyclerView, so manual dragging keeps working.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下
                if (polling) {
                    stopPolling();
                }
                break;
            case MotionEvent.ACTION_UP://释放
            case MotionEvent.ACTION_CANCEL://取消
            case MotionEvent.ACTION_OUTSIDE://滑动看不到
                if (pollEnabled) {
                    startPolling();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void startPolling() {
        // Removing any queued task first means a repeated call never leaves two callback chains
        // running.
        if (polling) {
            stopPolling();
        }
        polling = true;
        pollEnabled = true;
        postDelayed(pollTask, 50);
    }

    public void stopPolling() {
        polling = false;
        removeCallbacks(pollTask);
    }

    /**
     * Holds the view weakly so a pending callback does not keep a detached view alive. The chain
     * ends once the view is collected or either flag is cleared.
     */
    static class PollRunnable implements Runnable {

        private final WeakReference<AutoPollRecyclerView> viewRef;

        public PollRunnable(AutoPollRecyclerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = viewRef.get();
            if (view == null) return;
            if (view.polling && view.pollEnabled) {
                view.scrollBy(2, 2);
                // Alpha is set on every tick and is not restored by stopPolling.
                view.setAlpha(0.8f);
                //50毫秒自动滑动一次
                view.postDelayed(view.pollTask, 50);
            }
        }
    }
}
