/*
 * Looks up the fragment's two annotated views in the inflated layout and stores them in its
 * fields, and later clears them.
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

public class ZhenTiOrderFragment_ViewBinding implements Unbinder {
    public  ZhenTiOrderFragment            target;

    @UiThread
    public ZhenTiOrderFragment_ViewBinding(ZhenTiOrderFragment target, View source) {
        this.target = target;
        // Throws if either id is missing or has a different view type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ZhenTiOrderFragment target = this.target;
        // A second unbind throws because target has already been set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.refreshLayout = null;

        target.expandableListView = null;
    }
}
