/*
 * Binds the thirteen views of TiDanDetailsActivity. The constructor finds each by id under a root
 * view and writes it into the matching public field, and unbind nulls those fields and drops the
 * target. Construction must come after the layout is inflated, and unbind can run only once per
 * binding.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;

public class TiDanDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null in unbind; its null state marks the binding as
   * cleared.
   */
  public TiDanDetailsActivity target;

  @UiThread
  public TiDanDetailsActivity_ViewBinding(TiDanDetailsActivity target) {
    // Searches from the decor view, which covers the whole window, so ids in the activity's layout
    // are found wherever they sit.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TiDanDetailsActivity_ViewBinding(TiDanDetailsActivity target, View source) {
    this.target = target;

    // Each call throws an IllegalStateException naming the field if the id is missing or the view
    // is not of the stated class, so a layout change that drops any of these ids breaks the screen
    // at bind time.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.testText = Utils.findRequiredViewAsType(source, R.id.test_text, "field 'testText'", TextView.class);
    target.practiceText = Utils.findRequiredViewAsType(source, R.id.practice_text, "field 'practiceText'", TextView.class);
    target.modeSwitchLayout = Utils.findRequiredViewAsType(source, R.id.mode_switch_layout, "field 'modeSwitchLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.collectNumberText = Utils.findRequiredViewAsType(source, R.id.collect_number_text, "field 'collectNumberText'", TextView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.collect_text, "field 'collectText'", TextView.class);
    target.errorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", LinearLayout.class);
    target.noteLayout = Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'noteLayout'", LinearLayout.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TiDanDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a second unbind hit the check above and throw
    // instead of nulling again.
    this.target = null;

    target.leftLayout = null;
    target.testText = null;
    target.practiceText = null;
    target.modeSwitchLayout = null;
    target.contentLayout = null;
    target.imageView = null;
    target.name = null;
    target.collectNumberText = null;
    target.collectText = null;
    target.errorLayout = null;
    target.noteLayout = null;
    target.collectLayout = null;
    target.expandableListView = null;
  }
}
