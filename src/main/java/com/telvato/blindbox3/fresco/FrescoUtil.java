package com.telvato.blindbox3.fresco;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoUtil {
    /**
     * Loads url into the view; autoPlay starts an animated image (GIF, WebP) once it arrives.
     */
    public static void display(SimpleDraweeView view, String url, boolean autoPlay) {
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url)
                .setAutoPlayAnimations(autoPlay)
                .setOldController(view.getController())
                .build());
    }
}
