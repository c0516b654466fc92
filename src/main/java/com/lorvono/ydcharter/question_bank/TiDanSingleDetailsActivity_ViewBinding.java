/*
 * Binds sixteen views of TiDanSingleDetailsActivity's layout to its public fields by view id:
 * header, comment count, content web view, buy and favourite bars, count-down, and test and report
 * buttons. unbind sets all sixteen fields back to null. Both constructors end in the two-argument
 * one, which does the lookups.
 */
package com.lorvono.ydcharter.question_bank;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TiDanSingleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  public TiDanSingleDetailsActivity target;

  @UiThread
  public TiDanSingleDetailsActivity_ViewBinding(TiDanSingleDetailsActivity target) {
    // Uses the window decor view as the search root, which only finds the views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiDanSingleDetailsActivity_ViewBinding(TiDanSingleDetailsActivity target, View source) {
    // target is stored before the lookups so that unbind later clears the same activity.
    this.target = target;

    // Each lookup is required. An id missing from the layout, or a view of another class than the
    // one named, makes findRequiredViewAsType throw IllegalStateException with the field
    // description given here. Fields after the failing one stay unset.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.commentNumber = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'commentNumber'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.buyLayout = Utils.findRequiredViewAsType(source, R.id.buy_layout, "field 'buyLayout'", LinearLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collectImage'", ImageView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.collect_text, "field 'collectText'", TextView.class);
    target.buyMemberButton = Utils.findRequiredViewAsType(source, R.id.buy_member_button, "field 'buyMemberButton'", Button.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.buy_button, "field 'buyButton'", Button.class);
    target.countDownText = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownText'", TextView.class);
    target.countDownLayout = Utils.findRequiredViewAsType(source, R.id.count_down_layout, "field 'countDownLayout'", LinearLayout.class);
    target.beginTestButton = Utils.findRequiredViewAsType(source, R.id.begin_test_button, "field 'beginTestButton'", Button.class);
    target.reportButton = Utils.findRequiredViewAsType(source, R.id.report_button, "field 'reportButton'", Button.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiDanSingleDetailsActivity target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbind has run.
    target.leftLayout = null;
    target.title = null;
    target.commentLayout = null;
    target.commentNumber = null;
    target.webView = null;
    target.buyLayout = null;
    target.collectLayout = null;
    target.collectImage = null;
    target.collectText = null;
    target.buyMemberButton = null;
    target.buyButton = null;
    target.countDownText = null;
    target.countDownLayout = null;
    target.beginTestButton = null;
    target.reportButton = null;
    target.bottomLayout = null;
  }
}
