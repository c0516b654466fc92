/*
 * Connects the category picker activity to its layout. Five views are found by id under a root
 * view and stored in the activity's fields; the root is the window's decor view when only the
 * activity is given. unbind drops the target and nulls the same five fields.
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

public class SelectCircleClassifyActivity_ViewBinding implements Unbinder {
  public SelectCircleClassifyActivity target;

  @UiThread
  public SelectCircleClassifyActivity_ViewBinding(SelectCircleClassifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCircleClassifyActivity_ViewBinding(SelectCircleClassifyActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCircleClassifyActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.recyclerView = null;
  }
}
