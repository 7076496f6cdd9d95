package com.telvato.blindbox3.widget;

import android.view.View;

import com.telvato.blindbox3.utils.Common;

/**
 * A click listener that drops a click following another too closely (Common.isFastClick).
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {
    public abstract void onNoDoubleClick(View v);

    @Override
    public void onClick(View v) {
        if (!Common.isFastClick()) {
            onNoDoubleClick(v);
        }
    }
}
