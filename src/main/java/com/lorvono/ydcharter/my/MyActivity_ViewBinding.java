package com.lorvono.ydcharter.my;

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

/**
 * Copies each required view of MyActivity's layout into its fields and clears them again on
 * unbind.
 */
public class MyActivity_ViewBinding implements Unbinder {
    public MyActivity target;

    /**
     * Uses the window's decor view as the search root, so the content view must already be set
     * when this runs.
     */
    @UiThread
    public MyActivity_ViewBinding(MyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws when an id is absent or has a different view type; the quoted
     * field name goes into that error message.
     */
    @UiThread
    public MyActivity_ViewBinding(MyActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.userLayout = Utils.findRequiredViewAsType(source, R.id.user_layout, "field 'userLayout'", LinearLayout.class);
        //头像
        target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", SimpleDraweeView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.personImage = Utils.findRequiredViewAsType(source, R.id.person_image, "field 'personImage'", ImageView.class);
        target.offlineLayout = Utils.findRequiredViewAsType(source, R.id.offline_layout, "field 'offlineLayout'", LinearLayout.class);
        target.myOrderLayout = Utils.findRequiredViewAsType(source, R.id.my_order_layout, "field 'myOrderLayout'", LinearLayout.class);
        target.redSpot = Utils.findRequiredViewAsType(source, R.id.red_spot, "field 'redSpot'", ImageView.class);
        target.myGoldLayout = Utils.findRequiredViewAsType(source, R.id.my_gold_layout, "field 'myGoldLayout'", LinearLayout.class);
        target.myTopicLayout = Utils.findRequiredViewAsType(source, R.id.my_topic_layout, "field 'myTopicLayout'", LinearLayout.class);
        target.myMessageLayout = Utils.findRequiredViewAsType(source, R.id.my_message_layout, "field 'myMessageLayout'", LinearLayout.class);
        target.myWorkLayout = Utils.findRequiredViewAsType(source, R.id.my_work_layout, "field 'myWorkLayout'", LinearLayout.class);
        target.feedbackLayout = Utils.findRequiredViewAsType(source, R.id.feedback_layout, "field 'feedbackLayout'", LinearLayout.class);
        target.appShareLayout = Utils.findRequiredViewAsType(source, R.id.app_share_layout, "field 'appShareLayout'", LinearLayout.class);
        target.settingLayout = Utils.findRequiredViewAsType(source, R.id.setting_layout, "field 'settingLayout'", LinearLayout.class);
        target.courseTeachLayout = Utils.findRequiredViewAsType(source, R.id.course_teach_layout, "field 'courseTeachLayout'", LinearLayout.class);
        target.rankingLayout = Utils.findRequiredViewAsType(source, R.id.ranking_layout, "field 'rankingLayout'", LinearLayout.class);
        target.cacheOrderLayout = Utils.findRequiredViewAsType(source, R.id.cache_order_layout, "field 'cacheOrderLayout'", LinearLayout.class);
    }

    /**
     * Single use: target is cleared first, so a second call throws. Afterwards all of the
     * activity's view fields are null and must not be touched.
     */
    @CallSuper
    @Override
    public void unbind() {
        MyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.userLayout = null;
        //头像
        target.headView = null;
        target.userName = null;
        target.personImage = null;
        target.offlineLayout = null;
        target.myOrderLayout = null;
        target.redSpot = null;
        target.myGoldLayout = null;
        target.myTopicLayout = null;
        target.myMessageLayout = null;
        target.myWorkLayout = null;
        target.feedbackLayout = null;
        target.appShareLayout = null;
        target.settingLayout = null;
        target.courseTeachLayout = null;
        target.rankingLayout = null;
        target.cacheOrderLayout = null;
    }
}
