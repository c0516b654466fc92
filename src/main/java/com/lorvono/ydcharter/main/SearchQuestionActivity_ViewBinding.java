/*
 * Binds the views of a search-question screen into public fields of the activity by resource id,
 * and clears those fields again on unbind. The one-argument constructor looks the views up under
 * the decor view of the activity's window, while the two-argument one accepts any root view. Each
 * lookup is required, so a missing id or a view of another type fails while binding rather than
 * later when the field is used. unbind works once per binding: it drops its own reference first
 * and then nulls every field it set.
 */
package com.lorvono.ydcharter.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.views.NoScrollListView;

public class SearchQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind; null afterwards marks this binding as cleared.
   */
  public SearchQuestionActivity target;

  @UiThread
  public SearchQuestionActivity_ViewBinding(SearchQuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchQuestionActivity_ViewBinding(SearchQuestionActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when the id is absent under source or the
    // view is not a LinearLayout.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", LinearLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    target.searchText = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'searchText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.searchList = Utils.findRequiredViewAsType(source, R.id.searchList, "field 'searchList'", NoScrollListView.class);
    target.clearText = Utils.findRequiredViewAsType(source, R.id.clear_text, "field 'clearText'", TextView.class);
    target.searchRecordLayout = Utils.findRequiredViewAsType(source, R.id.search_record_layout, "field 'searchRecordLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchQuestionActivity target = this.target;
    // A second unbind throws here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.editText = null;
    target.closeLayout = null;
    target.searchLayout = null;
    target.searchText = null;
    target.listView = null;
    target.searchList = null;
    target.clearText = null;
    target.searchRecordLayout = null;
    target.contentLayout = null;
  }
}
