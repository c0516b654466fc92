/*
 * Connects ClerkSystemMessageActivity's four annotated view fields to views in its layout and
 * releases them again. The one-argument constructor searches the window's decor view, and each
 * lookup fails when the id is missing or the view has another type.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class ClerkSystemMessageActivity_ViewBinding implements Unbinder {
  private ClerkSystemMessageActivity target;

  @UiThread
  public ClerkSystemMessageActivity_ViewBinding(ClerkSystemMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClerkSystemMessageActivity_ViewBinding(ClerkSystemMessageActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClerkSystemMessageActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again; target is nulled first so
    // any later call sees that state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
