/*
 * Binds the back layout, header layout, expandable list and title of TiDanErrorNoteCollectActivity
 * to its fields by view id. unbind clears those fields and detaches this binding from the
 * activity.
 */
package com.lorvono.ydcharter.question_bank;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TiDanErrorNoteCollectActivity_ViewBinding implements Unbinder {
  public TiDanErrorNoteCollectActivity target;

  @UiThread
  public TiDanErrorNoteCollectActivity_ViewBinding(TiDanErrorNoteCollectActivity target) {
    // Looks the views up in the window's decor view, so it must run after the content view is set.
    // A required id that is absent, or a view of another type, makes findRequiredViewAsType throw
    // IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiDanErrorNoteCollectActivity_ViewBinding(TiDanErrorNoteCollectActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiDanErrorNoteCollectActivity target = this.target;
    // unbind works only once: target is nulled first, so a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.relativeLayout = null;
    target.expandableList = null;
    target.title = null;
  }
}
