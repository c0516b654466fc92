/*
 * Looks up the catalog activity's three views by id in a root view (the window's decor view by
 * default) and stores them in its public fields. unbind nulls those fields and the back reference,
 * and throws if it has already run.
 */
package com.lorvono.ydcharter.question_bank.mindimage;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class MindImageCataLogActivity_ViewBinding implements Unbinder {
  public MindImageCataLogActivity activity;

  @UiThread
  public MindImageCataLogActivity_ViewBinding(MindImageCataLogActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MindImageCataLogActivity_ViewBinding(MindImageCataLogActivity activity, View source) {
    this.activity = activity;
    activity.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    activity.expandableList = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MindImageCataLogActivity activity = this.activity;
    // activity is nulled just below, so a second unbind always ends here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    activity.leftLayout = null;
    activity.title = null;
    activity.expandableList = null;
  }
}
