/*
 * Connects the nine image views of a HomeBoxFragment layout to its fields in the constructor and
 * clears them on unbind. The binding holds the fragment only between those two calls.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telvato.blindbox3.R;

public class HomeBoxFragment_ViewBinding implements Unbinder {
    private HomeBoxFragment target;

    public HomeBoxFragment_ViewBinding(HomeBoxFragment target, View source) {
        this.target = target;

        // Each lookup needs source to contain a view with this id that is a SimpleDraweeView. The
        // quoted text names the field in the error raised when it does not.
        target.mImage1 = Utils.findRequiredViewAsType(source, R.id.mImage1, "field 'mImage1'", SimpleDraweeView.class);
        target.mImage2 = Utils.findRequiredViewAsType(source, R.id.mImage2, "field 'mImage2'", SimpleDraweeView.class);
        target.mImage3 = Utils.findRequiredViewAsType(source, R.id.mImage3, "field 'mImage3'", SimpleDraweeView.class);
        target.mImage4 = Utils.findRequiredViewAsType(source, R.id.mImage4, "field 'mImage4'", SimpleDraweeView.class);
        target.mImage5 = Utils.findRequiredViewAsType(source, R.id.mImage5, "field 'mImage5'", SimpleDraweeView.class);
        target.mImage6 = Utils.findRequiredViewAsType(source, R.id.mImage6, "field 'mImage6'", SimpleDraweeView.class);
        target.mImage7 = Utils.findRequiredViewAsType(source, R.id.mImage7, "field 'mImage7'", SimpleDraweeView.class);
        target.mImage8 = Utils.findRequiredViewAsType(source, R.id.mImage8, "field 'mImage8'", SimpleDraweeView.class);
        target.mImage9 = Utils.findRequiredViewAsType(source, R.id.mImage9, "field 'mImage9'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        HomeBoxFragment target = this.target;
        // A second unbind fails here because target was already nulled, so each binding can be
        // unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old views, so they are not
        // used after that view hierarchy is gone.
        target.mImage1 = null;
        target.mImage2 = null;
        target.mImage3 = null;
        target.mImage4 = null;
        target.mImage5 = null;
        target.mImage6 = null;
        target.mImage7 = null;
        target.mImage8 = null;
        target.mImage9 = null;
    }
}
