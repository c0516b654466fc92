/*
 * Butter Knife view binder for PreviousPaperActivity: it finds the four @BindView fields' views by
 * id and assigns them, then sets them back to null on unbind. The one-argument constructor looks
 * up views under the activity window's decor view.
 */
package com.lorvono.ydcharter.question_bank.previous_paper_exam;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class PreviousPaperActivity_ViewBinding implements Unbinder {
  public PreviousPaperActivity target;

  @UiThread
  public PreviousPaperActivity_ViewBinding(PreviousPaperActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviousPaperActivity_ViewBinding(PreviousPaperActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // message names the field.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviousPaperActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binder no longer holds the
    // activity.
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.recyclerView = null;
    target.expandableListView = null;
  }
}
