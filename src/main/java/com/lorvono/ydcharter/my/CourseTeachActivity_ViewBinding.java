/*
 * Connects CourseTeachActivity's four annotated view fields to views in its layout and clears them
 * on unbind. By default the lookups search the window's decor view, and each fails when the id is
 * missing or the view is of another type.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class CourseTeachActivity_ViewBinding implements Unbinder {
  private CourseTeachActivity target;

  @UiThread
  public CourseTeachActivity_ViewBinding(CourseTeachActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseTeachActivity_ViewBinding(CourseTeachActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseTeachActivity target = this.target;
    // Unbinding twice fails here; target is nulled before the fields so the second call sees it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
