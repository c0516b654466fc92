/*
 * Binds the two view fields of CourseDownloadVAFragment by id from its root view, and sets them
 * back to null on unbind.
 */
package com.lorvono.ydcharter.course.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class CourseDownloadVAFragment_ViewBinding implements Unbinder {
    public CourseDownloadVAFragment target;

    @UiThread
    public CourseDownloadVAFragment_ViewBinding(CourseDownloadVAFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view has a
        // different class.
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDownloadVAFragment target = this.target;
        // A second unbind throws, because the first call already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.expandableListView = null;
        target.relativeLayout = null;
    }
}
