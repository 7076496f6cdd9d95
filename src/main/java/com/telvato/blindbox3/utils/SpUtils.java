/*
 * Reads and writes string settings in the private preferences file "blindbox3" of the application
 * instance, looked up again on each call.
 */
package com.telvato.blindbox3.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvato.blindbox3.MyApplication;

/**
 * The app's stored settings.
 */
public class SpUtils {
    private static SharedPreferences preferences() {
        return MyApplication.instance.getSharedPreferences("blindbox3", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, but the new value is visible at once to the next
        // getString.
        preferences().edit().putString(key, value).apply();
    }
}
