/*
 * Binds CreateWeekTestActivity's header views and its group and child list views to their layout
 * ids, and clears them again on unbind. The one-argument constructor searches the activity's decor
 * view, so the activity's content must already be set.
 */
package com.lorvono.ydcharter.question_bank.week_test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class CreateWeekTestActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  public CreateWeekTestActivity target;

  @UiThread
  public CreateWeekTestActivity_ViewBinding(CreateWeekTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an IllegalStateException naming the field when the id is missing or the
   * view has another type, so the layout must contain both ListViews.
   */
  @UiThread
  public CreateWeekTestActivity_ViewBinding(CreateWeekTestActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.groupList = Utils.findRequiredViewAsType(source, R.id.groupList, "field 'groupList'", ListView.class);
    target.childList = Utils.findRequiredViewAsType(source, R.id.childList, "field 'childList'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulls the reference before the fields, so the "Bindings already cleared." check fires on any
    // repeated call.
    CreateWeekTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.groupList = null;
    target.childList = null;
  }
}
