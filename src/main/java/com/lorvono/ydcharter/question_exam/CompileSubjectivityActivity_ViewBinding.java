/*
 * Binds the views of a CompileSubjectivityActivity for ButterKnife. The constructor looks up each
 * of fourteen views by resource id under a root view and stores it in the matching public field of
 * the activity, and unbind() sets those fields back to null. The one-argument constructor uses the
 * activity window's decor view as that root, so it must run after the activity's content view is
 * set. Every lookup is required, so a layout that lacks one of the ids, or has a view of another
 * type there, makes construction throw instead of leaving a null field.
 */
package com.lorvono.ydcharter.question_exam;

import android.view.View;
import android.widget.EditText;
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

public class CompileSubjectivityActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null value here is how unbind() detects that
   * the bindings were already cleared.
   */
  public CompileSubjectivityActivity target;

  @UiThread
  public CompileSubjectivityActivity_ViewBinding(CompileSubjectivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompileSubjectivityActivity_ViewBinding(CompileSubjectivityActivity target, View source) {
    this.target = target;

    // The quoted string only feeds the exception message when this id is missing or its view has
    // the wrong type. It has no effect on a successful lookup.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", LinearLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
    target.audioContentLayout = Utils.findRequiredViewAsType(source, R.id.audio_content_layout, "field 'audioContentLayout'", RelativeLayout.class);
    target.playPauseImage = Utils.findRequiredViewAsType(source, R.id.play_pause_image, "field 'playPauseImage'", ImageView.class);
    target.audioTime = Utils.findRequiredViewAsType(source, R.id.audio_time, "field 'audioTime'", TextView.class);
    target.audioAnimImage = Utils.findRequiredViewAsType(source, R.id.audio_anim_image, "field 'audioAnimImage'", ImageView.class);
    target.deleteAudioLayout = Utils.findRequiredViewAsType(source, R.id.delete_audio_layout, "field 'deleteAudioLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are cleared. A
    // second unbind() call therefore reaches the guard and throws IllegalStateException rather
    // than clearing the fields twice.
    CompileSubjectivityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightLayout = null;
    target.name = null;
    target.editText = null;
    target.recyclerView = null;
    target.recordLayout = null;
    target.imageLayout = null;
    target.audioContentLayout = null;
    target.playPauseImage = null;
    target.audioTime = null;
    target.audioAnimImage = null;
    target.deleteAudioLayout = null;
  }
}
