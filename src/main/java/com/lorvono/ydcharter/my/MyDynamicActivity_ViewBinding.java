package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lorvono.ydcharter.R;

/**
 * Copies the seven required views of MyDynamicActivity into its fields and clears them on unbind.
 */
public class MyDynamicActivity_ViewBinding implements Unbinder {
    public MyDynamicActivity target;

    /**
     * Searches from the decor view, so the content view must already be set.
     */
    @UiThread
    public MyDynamicActivity_ViewBinding(MyDynamicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyDynamicActivity_ViewBinding(MyDynamicActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CommonTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    /**
     * Single use: a second call throws. Afterwards the activity's view fields are null.
     */
    @CallSuper
    @Override
    public void unbind() {
        MyDynamicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.headImage = null;
        target.name = null;
        target.time = null;
        target.tabLayout = null;
        target.viewPager = null;
    }
}
