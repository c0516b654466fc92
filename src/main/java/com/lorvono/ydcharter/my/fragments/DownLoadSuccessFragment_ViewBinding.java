/*
 * Links DownLoadSuccessFragment's relativeLayout and listView fields to the views with matching
 * ids under the given root view, and unbind sets them back to null.
 */
package com.lorvono.ydcharter.my.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class DownLoadSuccessFragment_ViewBinding implements Unbinder {
    public DownLoadSuccessFragment target;

    @UiThread
    public DownLoadSuccessFragment_ViewBinding(DownLoadSuccessFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and
        // the message names the field.
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadSuccessFragment target = this.target;
        // The target is set to null on the first unbind, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayout = null;
        // After this, the fragment's view fields are null, which code that checks them can detect.
        target.listView = null;
    }
}
