/*
 * Binds the seven view fields of UnsubscribeAccountActivity by id from a root view and nulls them
 * on unbind. The one-argument form uses the window decor view, so the content view must already be
 * set. Each lookup is required and throws, naming the field, if the id is missing or the view has
 * another type.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class UnsubscribeAccountActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException.
   */
  public UnsubscribeAccountActivity target;

  @UiThread
  public UnsubscribeAccountActivity_ViewBinding(UnsubscribeAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The layout must supply all seven ids with the declared view types.
   */
  @UiThread
  public UnsubscribeAccountActivity_ViewBinding(UnsubscribeAccountActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancelButton, "field 'cancelButton'", Button.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirmButton, "field 'confirmButton'", Button.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnsubscribeAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.webView = null;
    target.checkBox = null;
    target.cancelButton = null;
    target.confirmButton = null;
    target.linearLayout = null;
  }
}
