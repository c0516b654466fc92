/*
 * Binds the fragment's ExpandableListView and RelativeLayout fields to views found by id in the
 * inflated source view, and unbind sets both back to null. A missing or wrongly typed view makes
 * the constructor fail.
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

public class DownLoadExpandSuccessFragment_ViewBinding implements Unbinder {
  public DownLoadExpandSuccessFragment target;

  @UiThread
  public DownLoadExpandSuccessFragment_ViewBinding(DownLoadExpandSuccessFragment target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownLoadExpandSuccessFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.relativeLayout = null;
  }
}
