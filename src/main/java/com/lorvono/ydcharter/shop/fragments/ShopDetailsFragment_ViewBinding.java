/*
 * Assigns the layout's WebView to ShopDetailsFragment.webView and clears it in unbind; the field
 * is usable only between those two calls, and unbinding twice throws.
 */
package com.lorvono.ydcharter.shop.fragments;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class ShopDetailsFragment_ViewBinding implements Unbinder {
  public ShopDetailsFragment target;

  @UiThread
  public ShopDetailsFragment_ViewBinding(ShopDetailsFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference means the fragment no longer holds the destroyed layout's WebView.
    target.webView = null;
  }
}
