/*
 * Binds and unbinds the six view fields that BeginWeekTestActivity uses: the back and right-hand
 * header areas, the title, the right label, the point list and the start button. The one-argument
 * constructor searches the activity's decor view, and unbind clears every field, throwing if it is
 * repeated.
 */
package com.lorvono.ydcharter.question_bank.week_test;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class BeginWeekTestActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; it is null after unbind, which is how a repeated unbind is detected.
   */
  public BeginWeekTestActivity target;

  @UiThread
  public BeginWeekTestActivity_ViewBinding(BeginWeekTestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or a view of another widget type throws an IllegalStateException naming the
   * field, so the layout in use must contain all six ids.
   */
  @UiThread
  public BeginWeekTestActivity_ViewBinding(BeginWeekTestActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.beginTest = Utils.findRequiredViewAsType(source, R.id.begin_test, "field 'beginTest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local and then nulling the field makes a second unbind fail fast
    // with "Bindings already cleared."
    BeginWeekTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.recyclerView = null;
    target.beginTest = null;
  }
}
