/*
 * Connects ExperienceFragment's six view fields, including the scrolling notice text and its
 * container, to views in the inflated layout, and clears them again. The constructor finds each
 * view by id in source and casts it to the field's type. It fails when a view is missing or of
 * another type. unbind nulls the same six fields, so later access finds null, which
 * NoticeHandler's check on noticeContent allows for.
 */
package com.lorvono.ydcharter.school.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.views.AutoVerticalScrollTextView;

public class ExperienceFragment_ViewBinding implements Unbinder {
    public ExperienceFragment target;

    @UiThread
    public ExperienceFragment_ViewBinding(ExperienceFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
        target.noticeContent = Utils.findRequiredViewAsType(source, R.id.notice_content, "field 'noticeContent'", AutoVerticalScrollTextView.class);
        target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws instead of running again.
        ExperienceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.addLayout = null;
        target.noticeContent = null;
        target.noticeLayout = null;
        target.viewPager = null;
        target.refreshLayout = null;
    }
}
