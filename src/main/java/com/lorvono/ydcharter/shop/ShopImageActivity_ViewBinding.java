/*
 * Connects ShopImageActivity's pager and title fields to its layout, using the window's decor view
 * when no root is given, and nulls both fields in unbind. Each lookup throws if the id is missing
 * or the view is of another type. A second unbind throws because target is already cleared.
 */
package com.lorvono.ydcharter.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.views.PhotoViewPager;

public class ShopImageActivity_ViewBinding implements Unbinder {
  public ShopImageActivity target;

  @UiThread
  public ShopImageActivity_ViewBinding(ShopImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopImageActivity_ViewBinding(ShopImageActivity target, View source) {
    this.target = target;

    target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.photo_viewPager, "field 'photoViewPager'", PhotoViewPager.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoViewPager = null;
    target.title = null;
  }
}
