/*
 * Binds the views of BaseQuestionActivity. The constructor looks up each layout id under a source
 * view and assigns it to the matching public field, and unbind clears those fields again. Lookups
 * go through ButterKnife's Utils.findRequiredViewAsType, which throws when an id is missing or the
 * view has another type, so the layout and the field types must agree. Each binding can be cleared
 * only once: unbind refuses a second call.
 */
package com.lorvono.ydcharter.question_exam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class BaseQuestionActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it back to null.
   */
  public BaseQuestionActivity target;

  @UiThread
  public BaseQuestionActivity_ViewBinding(BaseQuestionActivity target) {
    // Uses the window's decor view as the root, so every id is searched in the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseQuestionActivity_ViewBinding(BaseQuestionActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the message, so a missing or mistyped view reports which
    // binding failed.
    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightImage = Utils.findRequiredViewAsType(source, R.id.right_image, "field 'rightImage'", ImageView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", RelativeLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.currentNumber = Utils.findRequiredViewAsType(source, R.id.currentNumber, "field 'currentNumber'", TextView.class);
    target.allNumber = Utils.findRequiredViewAsType(source, R.id.allNumber, "field 'allNumber'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", Button.class);
    target.allCommentNumber = Utils.findRequiredViewAsType(source, R.id.all_comment_number, "field 'allCommentNumber'", TextView.class);
    target.noteImage = Utils.findRequiredViewAsType(source, R.id.note_image, "field 'noteImage'", ImageView.class);
    target.noteText = Utils.findRequiredViewAsType(source, R.id.note_text, "field 'noteText'", TextView.class);
    target.noteLayout = Utils.findRequiredViewAsType(source, R.id.note_layout, "field 'noteLayout'", LinearLayout.class);
    target.collectImage = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collectImage'", ImageView.class);
    target.collectText = Utils.findRequiredViewAsType(source, R.id.collect_text, "field 'collectText'", TextView.class);
    target.collectLayout = Utils.findRequiredViewAsType(source, R.id.collect_layout, "field 'collectLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseQuestionActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields on the activity sees null.
    target.leftLayout = null;
    target.title = null;
    target.rightText = null;
    target.rightImage = null;
    target.rightLayout = null;
    target.name = null;
    target.currentNumber = null;
    target.allNumber = null;
    target.viewPager = null;
    target.submit = null;
    target.allCommentNumber = null;
    target.noteImage = null;
    target.noteText = null;
    target.noteLayout = null;
    target.collectImage = null;
    target.collectText = null;
    target.collectLayout = null;
    target.bottomLayout = null;
  }
}
