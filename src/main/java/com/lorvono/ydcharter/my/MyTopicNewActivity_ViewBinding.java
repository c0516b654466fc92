/*
 * Connects the four view fields of MyTopicNewActivity to views found by id, and clears them again.
 * The one-argument constructor searches the activity's decor view; the two-argument one searches
 * whatever source view it is given. unbind sets every field and the stored target to null, so
 * calling it a second time throws.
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

public class MyTopicNewActivity_ViewBinding implements Unbinder {
  public MyTopicNewActivity target;

  @UiThread
  public MyTopicNewActivity_ViewBinding(MyTopicNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTopicNewActivity_ViewBinding(MyTopicNewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name is only used in that error message.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTopicNewActivity target = this.target;
    // A null target here means unbind has already run once for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
