/*
 * Binds the header views and the two module grids of the edit-modules screen onto
 * CompileModuleActivity's fields, and clears them on unbind. The one-argument constructor searches
 * from the window's decor view; the other accepts any root. userGridView must be a DragGrid,
 * because the activity calls setLongNoPosition on it and tells the flight direction apart by that
 * type. A missing id or wrong type throws at bind time, and a second unbind throws
 * IllegalStateException because the first one drops the target.
 */
package com.lorvono.ydcharter.school;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.school.view.DragGrid;
import com.lorvono.ydcharter.school.view.OtherGridView;

public class CompileModuleActivity_ViewBinding implements Unbinder {
  public CompileModuleActivity target;

  @UiThread
  public CompileModuleActivity_ViewBinding(CompileModuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileModuleActivity_ViewBinding(CompileModuleActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.userGridView = Utils.findRequiredViewAsType(source, R.id.userGridView, "field 'userGridView'", DragGrid.class);
    target.otherGridView = Utils.findRequiredViewAsType(source, R.id.otherGridView, "field 'otherGridView'", OtherGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompileModuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    // After this the activity's grid fields are null, so a flight still running would fail when it
    // reads them.
    target.userGridView = null;
    target.otherGridView = null;
  }
}
