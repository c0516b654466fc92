/*
 * Connects each annotated view field of BaseQuestionFragment to its view, found by id in the
 * inflated layout, and clears those fields again. The constructor runs on the UI thread after
 * inflation and fills all fields at once. unbind sets them back to null and may be called only
 * once per binding; a second call throws IllegalStateException.
 */
package com.lorvono.ydcharter.question_exam.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.views.NoScrollListView;

public class BaseQuestionFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null means the bindings were already cleared.
   */
  public BaseQuestionFragment target;

  @UiThread
  public BaseQuestionFragment_ViewBinding(BaseQuestionFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong class fails with an exception
    // whose message names the field given in the string argument.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.typeImage = Utils.findRequiredViewAsType(source, R.id.typeImage, "field 'typeImage'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
    target.submitPaper = Utils.findRequiredViewAsType(source, R.id.submit_paper, "field 'submitPaper'", TextView.class);
    target.commentNumber = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'commentNumber'", TextView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.comment_layout, "field 'commentLayout'", LinearLayout.class);
    target.statisticsText = Utils.findRequiredViewAsType(source, R.id.statistics_text, "field 'statisticsText'", TextView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, R.id.video_image, "field 'videoImage'", ImageView.class);
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
    target.subjectivityContentLayout = Utils.findRequiredViewAsType(source, R.id.subjectivity_content_layout, "field 'subjectivityContentLayout'", LinearLayout.class);
    target.subjectivityAnswerLayout = Utils.findRequiredViewAsType(source, R.id.subjectivity_answer_layout, "field 'subjectivityAnswerLayout'", LinearLayout.class);
    target.editSubjectivity = Utils.findRequiredViewAsType(source, R.id.edit_subjectivity, "field 'editSubjectivity'", TextView.class);
    target.subjectivityContent = Utils.findRequiredViewAsType(source, R.id.subjectivity_content, "field 'subjectivityContent'", TextView.class);
    target.playPauseImage = Utils.findRequiredViewAsType(source, R.id.play_pause_image, "field 'playPauseImage'", ImageView.class);
    target.audioAnimImage = Utils.findRequiredViewAsType(source, R.id.audio_anim_image, "field 'audioAnimImage'", ImageView.class);
    target.audioTime = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audioTime'", TextView.class);
    target.audioContentLayout = Utils.findRequiredViewAsType(source, R.id.audio_content_layout, "field 'audioContentLayout'", LinearLayout.class);
    // The view is cast to androidx RecyclerView, so the layout must use that class for this id.
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.errorCorrection = Utils.findRequiredViewAsType(source, R.id.error_correction, "field 'errorCorrection'", TextView.class);
    target.parserLayout = Utils.findRequiredViewAsType(source, R.id.parser_layout, "field 'parserLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so any later unbind call finds
    // null and throws.
    BaseQuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field means the fragment keeps no references to views from a layout that
    // has been torn down.
    target.name = null;
    target.typeImage = null;
    target.listView = null;
    target.submitPaper = null;
    target.commentNumber = null;
    target.commentLayout = null;
    target.statisticsText = null;
    target.videoImage = null;
    target.videoLayout = null;
    target.subjectivityContentLayout = null;
    target.subjectivityAnswerLayout = null;
    target.editSubjectivity = null;
    target.subjectivityContent = null;
    target.playPauseImage = null;
    target.audioAnimImage = null;
    target.audioTime = null;
    target.audioContentLayout = null;
    target.imageRecyclerView = null;
    target.webView = null;
    target.errorCorrection = null;
    target.parserLayout = null;
  }
}
