/*
 * Finds the five views of BuyMemberActivity by id and assigns them to its fields. unbind sets
 * those fields to null. It throws if called a second time.
 */
package com.lorvono.ydcharter.question_exam;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.views.NoScrollGridView;
import com.lorvono.ydcharter.views.NoScrollWebView;

public class BuyMemberActivity_ViewBinding implements Unbinder {
  public BuyMemberActivity target;

  @UiThread
  public BuyMemberActivity_ViewBinding(BuyMemberActivity target) {
    // Without a given root view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyMemberActivity_ViewBinding(BuyMemberActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to have the given type; the quoted text names the
    // field in the error.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", NoScrollWebView.class);
    target.affirmPay = Utils.findRequiredViewAsType(source, R.id.affirm_pay, "field 'affirmPay'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyMemberActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.gridView = null;
    target.webView = null;
    target.affirmPay = null;
  }
}
