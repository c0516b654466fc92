/*
 * Binds the twelve view fields of CourseCommentFragment from an inflated view and clears them
 * again. The constructor looks up each view by id and assigns it to the fragment, and unbind sets
 * the same fields back to null and can run only once.
 */
package com.lorvono.ydcharter.course.fragments;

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

public class CourseCommentFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  public CourseCommentFragment target;

  @UiThread
  public CourseCommentFragment_ViewBinding(CourseCommentFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.commentText = Utils.findRequiredViewAsType(source, R.id.comment_text, "field 'commentText'", TextView.class);
    target.noteImage = Utils.findRequiredViewAsType(source, R.id.note_image, "field 'noteImage'", ImageView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.note_text, "field 'noteText'", TextView.class);
    target.noteLayout = Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'noteLayout'", LinearLayout.class);
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collectImage'", ImageView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.collect_text, "field 'collectText'", TextView.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.studyImage = Utils.findRequiredViewAsType(source, R.id.study_image, "field 'studyImage'", ImageView.class);
    target.studyText = Utils.findRequiredViewAsType(source, R.id.study_text, "field 'studyText'", TextView.class);
    target.studyLayout = Utils.findRequiredViewAsType(source, R.id.study_layout, "field 'studyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseCommentFragment target = this.target;
    // A second unbind call throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the fragment's references to a view hierarchy that is no longer
    // shown.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.commentText = null;
    target.noteImage = null;
    target.noteText = null;
    target.noteLayout = null;
    target.collectImage = null;
    target.collectText = null;
    target.collectLayout = null;
    target.studyImage = null;
    target.studyText = null;
    target.studyLayout = null;
  }
}
