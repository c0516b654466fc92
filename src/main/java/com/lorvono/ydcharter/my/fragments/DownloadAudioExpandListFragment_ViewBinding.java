/*
 * Looks up by id the six views the audio list fragment uses, stores them in its fields, and sets
 * those fields back to null on unbind.
 */
package com.lorvono.ydcharter.my.fragments;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class DownloadAudioExpandListFragment_ViewBinding implements Unbinder {
  public DownloadAudioExpandListFragment target;

  @UiThread
  public DownloadAudioExpandListFragment_ViewBinding(DownloadAudioExpandListFragment target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing from the layout or the view
    // has another type, so the layout must contain all six ids.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
    target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", TextView.class);
    target.selectNumber = Utils.findRequiredViewAsType(source, R.id.select_number, "field 'selectNumber'", TextView.class);
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAudioExpandListFragment target = this.target;
    // Calling unbind twice throws, since target is cleared before the fields are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so code that touches them must run only
    // while the views are bound.
    target.linearLayout = null;
    target.expandableListView = null;
    target.allSelect = null;
    target.selectNumber = null;
    target.deleteLayout = null;
    target.bottomLayout = null;
  }
}
