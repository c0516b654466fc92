/*
 * Fills the fragment's list and refresh layout fields from the inflated layout, and clears them
 * again on unbind. Each lookup fails if the view is missing or has the wrong type. unbind throws
 * on a second call because the first call nulls target.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class ZXPoliticsFragment_ViewBinding implements Unbinder {
    public ZXPoliticsFragment target;

    @UiThread
    public ZXPoliticsFragment_ViewBinding(ZXPoliticsFragment target, View source) {
        this.target = target;

        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZXPoliticsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;
        target.refreshLayout = null;
    }
}
