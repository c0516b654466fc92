/*
 * Binds the live activity's three view fields to the views with matching ids in its layout, and
 * clears them again on unbind, in the manner of Butter Knife.
 */
package com.lorvono.ydcharter.course;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class PolyvLiveActivity_ViewBinding implements Unbinder {
  public PolyvLiveActivity target;

  @UiThread
  public PolyvLiveActivity_ViewBinding(PolyvLiveActivity target) {
    // With no source view given, the lookup starts from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PolyvLiveActivity_ViewBinding(PolyvLiveActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolyvLiveActivity target = this.target;
    // Unbinding twice is refused: target is cleared on the first call, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.videoLayout = null;
    target.leftLayout = null;
  }
}
