/*
 * Binds the back button, title and list of the circle preview screen onto CirclePreviewActivity's
 * fields, and clears them on unbind. Lookups start from the window's decor view unless another
 * root is given, and a missing or mistyped view throws at bind time. The first unbind drops the
 * target, so a second one throws IllegalStateException.
 */
package com.lorvono.ydcharter.school;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class CirclePreviewActivity_ViewBinding implements Unbinder {
  public CirclePreviewActivity target;

  @UiThread
  public CirclePreviewActivity_ViewBinding(CirclePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CirclePreviewActivity_ViewBinding(CirclePreviewActivity target, View source) {
    this.target = target;

    // The activity's initView writes to title and recyclerView, so these assignments must happen
    // before it runs.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CirclePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.recyclerView = null;
  }
}
