/*
 * Stand-in for the ShapeView library's ShapeTextView (not served by Maven Central): the app uses it
 * as a plain TextView, its shape coming from the layout's background.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShapeTextView extends AppCompatTextView {
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
