/*
 * Binds the circle details screen's header, list, refresh and comment/collect/share views onto
 * public fields of a CircleDetailsActivity, and clears them again. The one-argument constructor
 * uses the activity window's decor view as the search root; the two-argument one searches any
 * given root and assigns each id with its expected view class. unbind undoes the binding once: it
 * drops the target first, so a second call throws instead of touching the activity again.
 */
package com.lorvono.ydcharter.school;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class CircleDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; a null value here is how a repeated unbind is detected.
   */
  public CircleDetailsActivity target;

  @UiThread
  public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target) {
    // The decor view covers the whole window, so the activity must already have its content view
    // set or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CircleDetailsActivity_ViewBinding(CircleDetailsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the found view is not of the given
    // class; the quoted text names the field in that error.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collectImage'", ImageView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.collect_text, "field 'collectText'", TextView.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CircleDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so a later unbind stops at the check
    // above.
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.commentText = null;
    target.collectImage = null;
    target.collectText = null;
    target.collectLayout = null;
    target.shareLayout = null;
  }
}
