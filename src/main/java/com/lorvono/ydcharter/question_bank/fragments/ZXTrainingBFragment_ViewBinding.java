/*
 * Butter Knife view binding for ZXTrainingBFragment: the constructor fills the refresh layout,
 * grid and state view from the inflated root, and unbind sets them back to null.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;

public class ZXTrainingBFragment_ViewBinding implements Unbinder {

    public ZXTrainingBFragment target;

    /**
     * Every lookup is required, so a layout missing any of the three ids fails here rather than at
     * first use.
     */
    @UiThread
    public ZXTrainingBFragment_ViewBinding(ZXTrainingBFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    }

    /**
     * A second call throws IllegalStateException, because the first call has already cleared the
     * stored target.
     */
    @Override
    @CallSuper
    public void unbind() {
        ZXTrainingBFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.stateView = null;
    }
}
