/*
 * Binds the four @BindView fields of CourseSectionActivity to views found by id under a source
 * view, the window's decor view by default, and clears them again on unbind.
 */
package com.lorvono.ydcharter.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class CourseSectionActivity_ViewBinding implements Unbinder {
  
  /**
   * Activity whose fields are set; unbind clears it.
   */
  public CourseSectionActivity target;
  
  @UiThread public CourseSectionActivity_ViewBinding(CourseSectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }
  
  @UiThread public CourseSectionActivity_ViewBinding(CourseSectionActivity target, View source) {
    this.target = target;
    
    // findRequiredViewAsType fails if the view is missing or of another type, and names the field
    // in the message.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.sectionName = Utils.findRequiredViewAsType(source, R.id.sectionName, "field 'sectionName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }
  
  @Override
  @CallSuper public void unbind() {
    CourseSectionActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.leftLayout = null;
    target.title = null;
    target.sectionName = null;
    target.recyclerView = null;
  }
}
