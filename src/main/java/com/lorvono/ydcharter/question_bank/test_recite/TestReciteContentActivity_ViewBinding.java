/*
 * Butter Knife binder that looks up the activity's eleven required views, from the left text
 * through the favorite icon, stores them in its public fields and clears them in unbind.
 */
package com.lorvono.ydcharter.question_bank.test_recite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TestReciteContentActivity_ViewBinding implements Unbinder {
    public TestReciteContentActivity target;

    @UiThread
    public TestReciteContentActivity_ViewBinding(TestReciteContentActivity target) {
        // Uses the window's decor view as the root, so setContentView must have run before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestReciteContentActivity_ViewBinding(TestReciteContentActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if its id is not in the layout or its view
        // is of another type. Every field must therefore exist in activity_test_recite_content.
        target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.currentNumber = Utils.findRequiredViewAsType(source, R.id.currentNumber, "field 'currentNumber'", TextView.class);
        target.zongNumber = Utils.findRequiredViewAsType(source, R.id.zongNumber, "field 'zongNumber'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.catalogLayout = Utils.findRequiredViewAsType(source, R.id.catalog_layout, "field 'catalogLayout'", LinearLayout.class);
        target.topCollectLayout = Utils.findRequiredViewAsType(source, R.id.top_collect_layout, "field 'topCollectLayout'", LinearLayout.class);
        target.visibleImage = Utils.findRequiredViewAsType(source, R.id.visible_image, "field 'visibleImage'", ImageView.class);
        target.collectImage = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collectImage'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TestReciteContentActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All eleven view fields are set to null, so the activity must not touch them after
        // unbind.
        target.leftText = null;
        target.leftLayout = null;
        target.title = null;
        target.name = null;
        target.currentNumber = null;
        target.zongNumber = null;
        target.viewPager = null;
        target.catalogLayout = null;
        target.topCollectLayout = null;
        target.visibleImage = null;
        target.collectImage = null;
    }
}
