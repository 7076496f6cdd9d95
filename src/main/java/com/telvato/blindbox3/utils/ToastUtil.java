/*
 * Shows a short toast through the application instance, so callers need no activity.
 */
package com.telvato.blindbox3.utils;

import android.widget.Toast;

import com.telvato.blindbox3.MyApplication;

public class ToastUtil {
    public static void showShort(String msg) {
        Toast.makeText(MyApplication.instance, msg, Toast.LENGTH_SHORT).show();
    }
}
