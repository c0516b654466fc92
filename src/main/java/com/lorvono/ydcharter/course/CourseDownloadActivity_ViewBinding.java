/*
 * Fills CourseDownloadActivity's four view fields by id from a root view, and nulls them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. unbind works
 * once: it clears target first, so a second call throws IllegalStateException.
 */
package com.lorvono.ydcharter.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;

public class CourseDownloadActivity_ViewBinding implements Unbinder {
    public CourseDownloadActivity target;

    @UiThread
    public CourseDownloadActivity_ViewBinding(CourseDownloadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDownloadActivity_ViewBinding(CourseDownloadActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at bind time when the id is missing or the view has another
        // type. The quoted text names the field in that error.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.leftLayout = null;
        target.title = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
