/*
 * Connects ShopDetailsActivity's six view fields to its layout, and clears them again. The
 * one-argument constructor uses the window's decor view as the root. The two-argument one looks up
 * each id under that root, requires the view to exist with the expected type, and stores it in the
 * matching public field. unbind drops the activity reference first and then nulls each field, so
 * it can succeed only once.
 */
package com.lorvono.ydcharter.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;

public class ShopDetailsActivity_ViewBinding implements Unbinder {
  public ShopDetailsActivity target;

  @UiThread
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailsActivity_ViewBinding(ShopDetailsActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, throws here with the field named in the message.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.kefuLayout = Utils.findRequiredViewAsType(source, R.id.kefu_layout, "field 'kefuLayout'", LinearLayout.class);
    target.lijiBuy = Utils.findRequiredViewAsType(source, R.id.liji_buy, "field 'lijiBuy'", TextView.class);
    target.consultImage = Utils.findRequiredViewAsType(source, R.id.consultImage, "field 'consultImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDetailsActivity target = this.target;
    // Fails on any call after the first, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.kefuLayout = null;
    target.lijiBuy = null;
    target.consultImage = null;
  }
}
