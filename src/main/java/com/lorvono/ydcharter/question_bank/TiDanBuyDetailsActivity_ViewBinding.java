/*
 * Looks up the five views of TiDanBuyDetailsActivity by id under a given root view and stores them
 * in the activity's public fields, then clears those fields again on unbind. Each lookup goes
 * through ButterKnife's Utils, which throws if a view is absent or of the wrong type, so the
 * layout must define every id used here.
 */
package com.lorvono.ydcharter.question_bank;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TiDanBuyDetailsActivity_ViewBinding implements Unbinder {
  public TiDanBuyDetailsActivity target;

  @UiThread
  public TiDanBuyDetailsActivity_ViewBinding(TiDanBuyDetailsActivity target) {
    // Uses the window's decor view as the root, so this constructor only works after the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiDanBuyDetailsActivity_ViewBinding(TiDanBuyDetailsActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.buyMemberButton = Utils.findRequiredViewAsType(source, R.id.buy_member_button, "field 'buyMemberButton'", Button.class);
    target.buyButton = Utils.findRequiredViewAsType(source, R.id.buy_button, "field 'buyButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiDanBuyDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.webView = null;
    target.buyMemberButton = null;
    target.buyButton = null;
  }
}
