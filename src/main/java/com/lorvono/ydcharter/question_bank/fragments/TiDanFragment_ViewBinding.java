/*
 * Looks up the fragment's list and refresh views in an inflated view tree and stores them in the
 * fragment's fields. unbind later clears those fields and the kept reference. It can run only once
 * per binding.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TiDanFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null here marks the binding as already released.
     */
    public TiDanFragment target;

    @UiThread
    public TiDanFragment_ViewBinding(TiDanFragment target, View source) {
        this.target = target;

        // Each lookup throws if the view is missing or has another type, so the layout must
        // contain both ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TiDanFragment target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
