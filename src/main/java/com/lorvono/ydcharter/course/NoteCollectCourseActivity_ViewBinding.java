/*
 * Binds four fields of NoteCollectCourseActivity to views found by id under a root view, and sets
 * them to null in unbind. The one-argument constructor uses the window's decor view as the root. A
 * missing id or wrong view type makes findRequiredViewAsType throw, so the layout must hold all
 * four.
 */
package com.lorvono.ydcharter.course;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class NoteCollectCourseActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind so that a second call is detected.
   */
  public NoteCollectCourseActivity target;

  @UiThread
  public NoteCollectCourseActivity_ViewBinding(NoteCollectCourseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteCollectCourseActivity_ViewBinding(NoteCollectCourseActivity target, View source) {
    this.target = target;

    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteCollectCourseActivity target = this.target;
    // unbind may run once only; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
    target.leftLayout = null;
    target.title = null;
    target.relativeLayout = null;
  }
}
