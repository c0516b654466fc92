/*
 * Connects a RankingsFragment's recyclerView field to the view with that id under the given root,
 * and unbind() clears it. The fragment's view must be inflated first, since the lookup throws when
 * the id is missing. Clearing target first makes a second unbind() throw IllegalStateException.
 */
package com.lorvono.ydcharter.rankings.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class RankingsFragment_ViewBinding implements Unbinder {
  public RankingsFragment target;

  @UiThread
  public RankingsFragment_ViewBinding(RankingsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RankingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
