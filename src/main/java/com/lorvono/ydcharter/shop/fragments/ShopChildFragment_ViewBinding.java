/*
 * Binds ShopChildFragment's list and refresh layout from its inflated view and clears both in
 * unbind. Binding must come first, and a second unbind throws because target is already null.
 */
package com.lorvono.ydcharter.shop.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class ShopChildFragment_ViewBinding implements Unbinder {
  public ShopChildFragment target;

  @UiThread
  public ShopChildFragment_ViewBinding(ShopChildFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong type makes Butter Knife throw with the
    // quoted field name.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
