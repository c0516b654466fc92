/*
 * Connects the publish screen's activity to its layout. The constructor looks up thirteen views by
 * resource id under a root view and stores each one in a field of the activity. unbind later sets
 * those same fields back to null. The one-argument constructor uses the activity window's decor
 * view as that root, so the activity's content view must already be set. Lookups run on the UI
 * thread in the order written, and a binding may be unbound only once.
 */
package com.lorvono.ydcharter.school;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class PublishCircleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs. It is null afterwards, which is how a second
   * unbind is detected.
   */
  public PublishCircleActivity target;

  @UiThread
  public PublishCircleActivity_ViewBinding(PublishCircleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishCircleActivity_ViewBinding(PublishCircleActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the source tree or
    // the view is not of the requested class. A layout change that drops or retypes one of these
    // views therefore breaks binding as soon as the screen opens.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.issueText = Utils.findRequiredViewAsType(source, R.id.issue_text, "field 'issueText'", TextView.class);
    target.previewText = Utils.findRequiredViewAsType(source, R.id.preview_text, "field 'previewText'", TextView.class);
    target.voteListLayout = Utils.findRequiredViewAsType(source, R.id.vote_list_layout, "field 'voteListLayout'", LinearLayout.class);
    target.addVoteLayout = Utils.findRequiredViewAsType(source, R.id.add_vote_layout, "field 'addVoteLayout'", LinearLayout.class);
    target.voteLayout = Utils.findRequiredViewAsType(source, R.id.vote_layout, "field 'voteLayout'", LinearLayout.class);
    target.classifyNameText = Utils.findRequiredViewAsType(source, R.id.classifyName, "field 'classifyNameText'", TextView.class);
    target.classifyLayout = Utils.findRequiredViewAsType(source, R.id.classify_layout, "field 'classifyLayout'", LinearLayout.class);
    target.titleEdit = Utils.findRequiredViewAsType(source, R.id.title_edit, "field 'titleEdit'", EditText.class);
    target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content_edit, "field 'contentEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.voteName = Utils.findRequiredViewAsType(source, R.id.vote_name, "field 'voteName'", TextView.class);
    target.faVoteLayout = Utils.findRequiredViewAsType(source, R.id.fa_vote_layout, "field 'faVoteLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishCircleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a repeated call throws at the check above
    // instead of clearing the fields a second time.
    this.target = null;

    // Dropping every view reference lets the views be released even while the activity object
    // itself is still held.
    target.leftLayout = null;
    target.issueText = null;
    target.previewText = null;
    target.voteListLayout = null;
    target.addVoteLayout = null;
    target.voteLayout = null;
    target.classifyNameText = null;
    target.classifyLayout = null;
    target.titleEdit = null;
    target.contentEdit = null;
    target.recyclerView = null;
    target.voteName = null;
    target.faVoteLayout = null;
  }
}
