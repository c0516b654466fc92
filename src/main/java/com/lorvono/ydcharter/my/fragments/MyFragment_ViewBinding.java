/*
 * Binds each of MyFragment's header views and menu rows to its id in the inflated layout, and on
 * unbind detaches the fragment and nulls every one of those fields. The source passed in must be
 * the fragment's own inflated root, because each lookup is required and fails if its id is absent
 * or its view has another type. A view field added to MyFragment is set only if a lookup for it is
 * added here, and released only if unbind nulls it too.
 */
package com.lorvono.ydcharter.my.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;

public class MyFragment_ViewBinding implements Unbinder {
  public MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    // target is kept so unbind can later reach the same fragment.
    this.target = target;

    // Lookups run in order, so the first missing id throws and leaves every later field
    // unassigned.
    target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", LinearLayout.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.personImage = Utils.findRequiredViewAsType(source, R.id.person_image, "field 'personImage'", ImageView.class);
    target.offlineLayout = Utils.findRequiredViewAsType(source, R.id.offline_layout, "field 'offlineLayout'", LinearLayout.class);
    target.myOrderLayout = Utils.findRequiredViewAsType(source, R.id.my_order_layout, "field 'myOrderLayout'", LinearLayout.class);
    target.courseTeachLayout = Utils.findRequiredViewAsType(source, R.id.course_teach_layout, "field 'courseTeachLayout'", LinearLayout.class);
    target.myGoldLayout = Utils.findRequiredViewAsType(source, R.id.my_gold_layout, "field 'myGoldLayout'", LinearLayout.class);
    target.myTopicLayout = Utils.findRequiredViewAsType(source, R.id.my_topic_layout, "field 'myTopicLayout'", LinearLayout.class);
    target.myMessageLayout = Utils.findRequiredViewAsType(source, R.id.my_message_layout, "field 'myMessageLayout'", LinearLayout.class);
    target.redSpot = Utils.findRequiredViewAsType(source, R.id.red_spot, "field 'redSpot'", ImageView.class);
    target.myWorkLayout = Utils.findRequiredViewAsType(source, R.id.my_work_layout, "field 'myWorkLayout'", LinearLayout.class);
    target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", LinearLayout.class);
    target.appShareLayout = Utils.findRequiredViewAsType(source, R.id.app_share_layout, "field 'appShareLayout'", LinearLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
    target.cacheOrderLayout = Utils.findRequiredViewAsType(source, R.id.cache_order_layout, "field 'cacheOrderLayout'", LinearLayout.class);
    target.rankingLayout = Utils.findRequiredViewAsType(source, R.id.ranking_layout, "field 'rankingLayout'", LinearLayout.class);
    target.signInLayout = Utils.findRequiredViewAsType(source, R.id.sign_in_layout, "field 'signInLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind fails here because the first one nulled target; the bindings can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails instead of reaching the
    // detached fragment.
    this.target = null;

    // Nulling every field drops the fragment's references to the old views; code must not use
    // these fields after unbind.
    target.userLayout = null;
    target.headView = null;
    target.userName = null;
    target.personImage = null;
    target.offlineLayout = null;
    target.myOrderLayout = null;
    target.courseTeachLayout = null;
    target.myGoldLayout = null;
    target.myTopicLayout = null;
    target.myMessageLayout = null;
    target.redSpot = null;
    target.myWorkLayout = null;
    target.feedbackLayout = null;
    target.appShareLayout = null;
    target.settingLayout = null;
    target.cacheOrderLayout = null;
    target.rankingLayout = null;
    target.signInLayout = null;
  }
}
