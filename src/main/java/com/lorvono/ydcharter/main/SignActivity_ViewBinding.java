/*
 * Binds the views of the check-in screen into public fields of SignActivity by resource id, and
 * clears those fields again on unbind. The one-argument constructor searches under the decor view
 * of the activity's window, while the other accepts any root view. Every lookup is required, so a
 * missing id or a view of the wrong type fails during binding instead of later when the field is
 * used. unbind works once per binding: it drops its own reference first and then nulls each of the
 * twelve fields it set.
 */
package com.lorvono.ydcharter.main;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class SignActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; null afterwards means the bindings are cleared.
   */
  public SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is absent under source or the
    // view has a different type.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.gridViewTwo = Utils.findRequiredViewAsType(source, R.id.gridViewTwo, "field 'gridViewTwo'", GridView.class);
    target.dictumText = Utils.findRequiredViewAsType(source, R.id.dictum_text, "field 'dictumText'", TextView.class);
    target.stateTwo = Utils.findRequiredViewAsType(source, R.id.stateTwo, "field 'stateTwo'", TextView.class);
    target.stateOne = Utils.findRequiredViewAsType(source, R.id.stateOne, "field 'stateOne'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", LinearLayout.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", LinearLayout.class);
    target.signImage = Utils.findRequiredViewAsType(source, R.id.sign_image, "field 'signImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.time = null;
    target.gridView = null;
    target.gridViewTwo = null;
    target.dictumText = null;
    target.stateTwo = null;
    target.stateOne = null;
    target.content = null;
    target.closeLayout = null;
    target.signLayout = null;
    target.signImage = null;
  }
}
