/*
 * Butter Knife binding for CommentFragment: the constructor finds the grid, the comment list, the
 * refresh layout and the relative layout by id in the inflated view and assigns them to the
 * fragment's fields. Each lookup throws if the view is missing or has the wrong type. unbind nulls
 * those fields and drops the fragment reference.
 */
package com.lorvono.ydcharter.shop.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class CommentFragment_ViewBinding implements Unbinder {
  public CommentFragment fragment;

  @UiThread
  public CommentFragment_ViewBinding(CommentFragment fragment, View source) {
    this.fragment = fragment;

    // The description string names the field in the error thrown when the lookup fails.
    fragment.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    fragment.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    fragment.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentFragment fragment = this.fragment;
    // A second unbind throws because the fragment reference was already cleared by the first.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.gridView = null;
    fragment.recyclerView = null;
    fragment.refreshLayout = null;
    fragment.relativeLayout = null;
  }
}
