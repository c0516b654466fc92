/*
 * Binds WeekTestActivity's title bar, progress bar, progress text and list view to the views with
 * matching ids, and clears those fields again in unbind. Construct it after the activity's layout
 * is set, since every lookup reads the view tree, and unbind it only once.
 */
package com.lorvono.ydcharter.question_bank.week_test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class WeekTestActivity_ViewBinding implements Unbinder {
  public WeekTestActivity target;

  @UiThread
  public WeekTestActivity_ViewBinding(WeekTestActivity target) {
    // Searches the whole window, so each id below must be somewhere under the activity's decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WeekTestActivity_ViewBinding(WeekTestActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class; the quoted field name
    // ends up in that exception's message.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WeekTestActivity target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.progressBar = null;
    target.progressText = null;
    target.listView = null;
  }
}
