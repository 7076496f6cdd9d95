/*
 * Static helpers used across the app: a null-or-empty check, a click guard shared by all callers,
 * activity launching with optional extras, screen size in pixels read from the application
 * instance's display metrics, and price formatting.
 */
package com.telvato.blindbox3.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.telvato.blindbox3.MyApplication;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Common {
    private static final long FAST_CLICK_MS = 500;
    /**
     * Shared by every caller of isFastClick, so a click on one view counts against the next click
     * on any other view.
     */
    private static long lastClickTime;

    public static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /**
     * True for a click that comes less than 500 ms after the one before.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        // Updated even when the click is dropped, so taps that keep coming under 500 ms apart keep
        // being dropped.
        lastClickTime = now;
        return fast;
    }

    public static void openActivity(Context context, Class<?> cls) {
        openActivity(context, cls, null);
    }

    public static void openActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static int getScreenWidth() {
        return MyApplication.instance.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return MyApplication.instance.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Two decimals at most, trailing zeros dropped: 8.0 gives "8", 2.5 gives "2.5".
     */
    public static String formatPrice(float price) {
        // Rounding to two places also removes the noise the float picks up when widened to double:
        // 39.9f becomes 39.900001525878906, then 39.90, then "39.9".
        return BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
