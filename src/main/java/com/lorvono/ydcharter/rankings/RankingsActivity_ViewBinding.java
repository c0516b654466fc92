/*
 * Connects a RankingsActivity to the views of its layout through ButterKnife's Unbinder contract.
 * Construction looks up each view by resource id and stores it in the matching activity field, and
 * unbind() later releases them all. The one-argument constructor searches the window's decor view
 * and the two-argument one searches any given root, so the activity's content must already be set.
 * The views form a title bar, a refresh layout, a header, three parallel groups prefixed day, week
 * and zong, and a tab layout with its pager.
 */
package com.lorvono.ydcharter.rankings;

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

public class RankingsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind() sets it to null, which is how a second unbind()
   * is detected.
   */
  public RankingsActivity target;

  @UiThread
  public RankingsActivity_ViewBinding(RankingsActivity target) {
    // Uses the decor view as the search root, so every id below must exist somewhere in the
    // activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RankingsActivity_ViewBinding(RankingsActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception carrying the quoted field description if the id is
    // absent from source or the view is of another class. A layout change that drops or retypes
    // one of these views therefore breaks construction instead of leaving a null field.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", SimpleDraweeView.class);
    target.allNumber = Utils.findRequiredViewAsType(source, R.id.allNumber, "field 'allNumber'", TextView.class);
    target.dayRanking = Utils.findRequiredViewAsType(source, R.id.day_ranking, "field 'dayRanking'", TextView.class);
    target.dayText = Utils.findRequiredViewAsType(source, R.id.day_text, "field 'dayText'", TextView.class);
    target.dayNumber = Utils.findRequiredViewAsType(source, R.id.day_number, "field 'dayNumber'", TextView.class);
    target.dayImage = Utils.findRequiredViewAsType(source, R.id.day_image, "field 'dayImage'", ImageView.class);
    target.dayLayout = Utils.findRequiredViewAsType(source, R.id.day_layout, "field 'dayLayout'", LinearLayout.class);
    target.weekRanking = Utils.findRequiredViewAsType(source, R.id.week_ranking, "field 'weekRanking'", TextView.class);
    target.weekText = Utils.findRequiredViewAsType(source, R.id.week_text, "field 'weekText'", TextView.class);
    target.weekNumber = Utils.findRequiredViewAsType(source, R.id.week_number, "field 'weekNumber'", TextView.class);
    target.weekImage = Utils.findRequiredViewAsType(source, R.id.week_image, "field 'weekImage'", ImageView.class);
    target.weekLayout = Utils.findRequiredViewAsType(source, R.id.week_layout, "field 'weekLayout'", LinearLayout.class);
    // The zong group mirrors the day and week groups id for id, so adding a group means five
    // lookups here and five clears in unbind().
    target.zongRanking = Utils.findRequiredViewAsType(source, R.id.zong_ranking, "field 'zongRanking'", TextView.class);
    target.zongText = Utils.findRequiredViewAsType(source, R.id.zong_text, "field 'zongText'", TextView.class);
    target.zongNumber = Utils.findRequiredViewAsType(source, R.id.zong_number, "field 'zongNumber'", TextView.class);
    target.zongImage = Utils.findRequiredViewAsType(source, R.id.zong_image, "field 'zongImage'", ImageView.class);
    target.zongLayout = Utils.findRequiredViewAsType(source, R.id.zong_layout, "field 'zongLayout'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingsActivity target = this.target;
    // Clearing this.target before the fields makes the binding single-use: a repeated unbind()
    // reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here, so the activity stops holding
    // references to the views of its torn-down layout.
    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.refreshLayout = null;
    target.headImage = null;
    target.allNumber = null;
    target.dayRanking = null;
    target.dayText = null;
    target.dayNumber = null;
    target.dayImage = null;
    target.dayLayout = null;
    target.weekRanking = null;
    target.weekText = null;
    target.weekNumber = null;
    target.weekImage = null;
    target.weekLayout = null;
    target.zongRanking = null;
    target.zongText = null;
    target.zongNumber = null;
    target.zongImage = null;
    target.zongLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.appBarLayout = null;
  }
}
