/*
 * Looks up the recycler and the swipe container by id, the container under R.id.refresh rather
 * than a matching name, and stores them in the target; unbind nulls both and may run only once.
 */
package com.telvato.blindbox3.mvp.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvato.blindbox3.R;

public class WarehouseFragment_ViewBinding implements Unbinder {
    private WarehouseFragment target;

    public WarehouseFragment_ViewBinding(WarehouseFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeContainer'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        WarehouseFragment target = this.target;
        // Unbinding twice throws instead of passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeContainer = null;
    }
}
