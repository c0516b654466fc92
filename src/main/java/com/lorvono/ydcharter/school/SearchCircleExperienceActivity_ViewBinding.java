/*
 * Connects the search activity to its layout. The constructor finds seven views by id under a root
 * view and stores them in the activity's public fields. unbind clears the target and then sets
 * those fields back to null. Passing only the activity uses its window's decor view as the root,
 * so the content view must be set first.
 */
package com.lorvono.ydcharter.school;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class SearchCircleExperienceActivity_ViewBinding implements Unbinder {
  public SearchCircleExperienceActivity target;

  @UiThread
  public SearchCircleExperienceActivity_ViewBinding(SearchCircleExperienceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCircleExperienceActivity_ViewBinding(SearchCircleExperienceActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the field name in its message if the id is missing under source or
    // the view has another class. The layout must therefore keep all seven ids with these types.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.closeLayout = Utils.findRequiredViewAsType(source, R.id.close_layout, "field 'closeLayout'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCircleExperienceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a second unbind finds it null and throws at the check above.
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.linearLayout = null;
    target.editText = null;
    target.closeLayout = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
