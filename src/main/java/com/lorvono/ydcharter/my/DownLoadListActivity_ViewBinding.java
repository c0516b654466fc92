/*
 * Binds the ten annotated views of the list activity by looking each id up under a root view and
 * assigning the result to its field, and unbind sets every field back to null. The one-argument
 * constructor takes the window's decor view as the root, so binding must happen after the layout
 * is in place. The lookups are required, so a missing id or a view of an unexpected class fails
 * immediately with the quoted field name.
 */
package com.lorvono.ydcharter.my;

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

public class DownLoadListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs.
     */
    private DownLoadListActivity target;

    @UiThread
    public DownLoadListActivity_ViewBinding(DownLoadListActivity target) {
        // Searching from the decor view reaches every view in the window's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DownLoadListActivity_ViewBinding(DownLoadListActivity target, View source) {
        this.target = target;

        // The quoted description only serves to name the field if the lookup fails.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", TextView.class);
        target.selectNumber = Utils.findRequiredViewAsType(source, R.id.select_number, "field 'selectNumber'", TextView.class);
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", LinearLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DownLoadListActivity target = this.target;
        // Because target is cleared before the fields, calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.rightText = null;
        target.rightLayout = null;
        target.tabLayout = null;
        // Leaves viewPager null, which is the condition resetEditIfCurrent tests before updating
        // views.
        target.viewPager = null;
        target.allSelect = null;
        target.selectNumber = null;
        target.deleteLayout = null;
        target.bottomLayout = null;
    }
}
