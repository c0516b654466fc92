/*
 * Binds the recycler view, refresh layout and search button of a ChildExperienceFragment to its
 * fields, and sets those fields back to null on unbind.
 */
package com.lorvono.ydcharter.school.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvono.ydcharter.R;

public class ChildExperienceFragment_ViewBinding implements Unbinder {
    public ChildExperienceFragment target;

    @UiThread
    public ChildExperienceFragment_ViewBinding(ChildExperienceFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view's type does not match; the quoted
        // field name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.searchButton = Utils.findRequiredViewAsType(source, R.id.searchButton, "field 'searchButton'", FloatingActionButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildExperienceFragment target = this.target;
        // A second unbind throws, because target is set to null before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.refreshLayout = null;
        target.searchButton = null;
    }
}
