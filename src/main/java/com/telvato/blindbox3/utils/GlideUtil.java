/*
 * Puts an image from a URL into a view: a drawee view goes through FrescoUtil with the flag false,
 * and a plain ImageView goes through Glide, bound to that view.
 */
package com.telvato.blindbox3.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.fresco.FrescoUtil;

public class GlideUtil {
    /**
     * A drawee view takes its image through Fresco.
     */
    public static void display(SimpleDraweeView view, String url) {
        FrescoUtil.display(view, url, false);
    }

    public static void displayImageView(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }
}
