/*
 * Butter Knife view binding: the constructor finds the three views by id in the given root and
 * assigns them to the fragment's fields. The lookup fails when a view is missing or has the wrong
 * type. unbind clears those fields and drops the target.
 */
package com.lorvono.ydcharter.course.fragments;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.views.ExpandableRefreshLayout;

public class CourseChildFragment_ViewBinding implements Unbinder {
    public CourseChildFragment target;

    @UiThread
    public CourseChildFragment_ViewBinding(CourseChildFragment target, View source) {
        this.target = target;
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", ExpandableRefreshLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.stateView = Utils.findRequiredViewAsType(source, R.id.stateView, "field 'stateView'", StateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseChildFragment target = this.target;
        // unbind may run only once; a second call finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.expandableListView = null;
        target.stateView = null;
    }
}
