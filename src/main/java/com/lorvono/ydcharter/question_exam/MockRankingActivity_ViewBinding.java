/*
 * Connects a MockRankingActivity's twelve view fields to views looked up by id, and later sets
 * them back to null. The one-argument constructor searches from the activity window's decor view;
 * the two-argument one searches under any given root and fills every field. The activity is kept
 * so unbind can release those same fields. The binding has to be created after the activity's
 * layout is in place, and unbind works only once per instance.
 */
package com.lorvono.ydcharter.question_exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lorvono.ydcharter.R;

public class MockRankingActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind runs; a null value afterwards marks the bindings as cleared.
     */
    public MockRankingActivity target;

    @UiThread
    public MockRankingActivity_ViewBinding(MockRankingActivity target) {
        // Searching from the decor view makes every id in the activity's whole window reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MockRankingActivity_ViewBinding(MockRankingActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view has
        // another type. The activity layout must therefore keep each of these ids with these view
        // classes.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", SimpleDraweeView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.rankingText = Utils.findRequiredViewAsType(source, R.id.ranking_text, "field 'rankingText'", TextView.class);
        target.zongNumber = Utils.findRequiredViewAsType(source, R.id.zong_number, "field 'zongNumber'", TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MockRankingActivity target = this.target;
        // A second call to unbind stops here with an exception instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are released, so this binding already counts as
        // unbound while they are nulled.
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.rightImage = null;
        target.rightLayout = null;
        target.refreshLayout = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.headImage = null;
        target.content = null;
        target.rankingText = null;
        target.zongNumber = null;
        target.appBarLayout = null;
    }
}
