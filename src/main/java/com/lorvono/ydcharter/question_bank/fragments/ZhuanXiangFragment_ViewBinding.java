/*
 * Finds the tab layout and the view pager in the fragment's root view and assigns them to its
 * fields, failing if either is absent. unbind clears both and throws IllegalStateException if
 * called again.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;

public class ZhuanXiangFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind to mark the bindings as cleared.
     */
    public ZhuanXiangFragment target;

    @UiThread
    public ZhuanXiangFragment_ViewBinding(ZhuanXiangFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhuanXiangFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
    }
}
