/*
 * Fills the view fields of a ZhenTiFragment from a root view and clears them again later. The
 * constructor looks up each of the seven ids in source with findRequiredViewAsType. If a view is
 * missing or has another type, that call throws with the quoted field name, so the layout must
 * hold all of these ids. unbind takes the target and nulls the reference before clearing the
 * fields. The fragment then keeps no view references after its layout is gone.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

public class ZhenTiFragment_ViewBinding implements Unbinder {
    /**
     * A non-null value means the bindings are live. unbind sets it to null, and that null is how a
     * second unbind is detected.
     */
    public ZhenTiFragment target;

    @UiThread
    public ZhenTiFragment_ViewBinding(ZhenTiFragment target, View source) {
        this.target = target;

        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
        target.bannerIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.banner_indicator_layout, "field 'bannerIndicatorLayout'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhenTiFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a repeated call fails at the null check
        // above and does not touch the fragment again.
        this.target = null;

        target.appbarLayout = null;
        target.banner = null;
        target.indicator = null;
        target.bannerIndicatorLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.collapsingToolbar = null;
    }
}
