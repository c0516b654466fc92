/*
 * Looks up the fragment's two views by id and stores them in its fields, failing at once if either
 * view is missing. unbind clears both fields again so the fragment holds no views.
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

public class ZhenTiPracticeFragment_ViewBinding implements Unbinder {
    public ZhenTiPracticeFragment target;

    @UiThread
    public ZhenTiPracticeFragment_ViewBinding(ZhenTiPracticeFragment target, View source) {
        this.target = target;

        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhenTiPracticeFragment target = this.target;
        // Clearing target makes a second unbind call throw rather than silently do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;
        target.refreshLayout = null;
    }
}
