/*
 * Binds the ten @BindView fields of DownloadVAActivity to views found by id under a root view, and
 * sets them back to null in unbind. The one-argument constructor uses the window's decor view as
 * that root. Utils.findRequiredViewAsType throws when an id is absent or the view has another
 * type, so the layout must contain all ten ids.
 */
package com.lorvono.ydcharter.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class DownloadVAActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  public DownloadVAActivity target;

  @UiThread
  public DownloadVAActivity_ViewBinding(DownloadVAActivity target) {
    // The decor view covers the whole window, so any id in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadVAActivity_ViewBinding(DownloadVAActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", TextView.class);
    target.selectNumber = Utils.findRequiredViewAsType(source, R.id.select_number, "field 'selectNumber'", TextView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadVAActivity target = this.target;
    // unbind may run once only; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.linearLayout = null;
    target.listView = null;
    target.allSelect = null;
    target.selectNumber = null;
    target.deleteLayout = null;
    target.bottomLayout = null;
  }
}
