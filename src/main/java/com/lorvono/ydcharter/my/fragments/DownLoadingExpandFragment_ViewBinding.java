/*
 * Links DownLoadingExpandFragment's expandableListView and relativeLayout fields to views found by
 * id under the given root view, and unbind sets them back to null. Its onCompleted checks whether
 * that list field is null.
 */
package com.lorvono.ydcharter.my.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class DownLoadingExpandFragment_ViewBinding implements Unbinder {
    public DownLoadingExpandFragment target;

    @UiThread
    public DownLoadingExpandFragment_ViewBinding(DownLoadingExpandFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // the message names the field.
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadingExpandFragment target = this.target;
        // The first unbind clears the target, so a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once expandableListView is null, the fragment's onCompleted no longer reloads.
        target.expandableListView = null;
        target.relativeLayout = null;
    }
}
