/*
 * Binds the five views of an ErrorCorrectionActivity for ButterKnife. The constructor finds each
 * view by id under a root view, which is the window's decor view by default, and assigns the
 * activity's public field. unbind() nulls those fields. A missing or wrongly typed view makes
 * construction throw, and a second unbind() call throws IllegalStateException.
 */
package com.lorvono.ydcharter.question_exam;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class ErrorCorrectionActivity_ViewBinding implements Unbinder {
  public ErrorCorrectionActivity target;

  @UiThread
  public ErrorCorrectionActivity_ViewBinding(ErrorCorrectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ErrorCorrectionActivity_ViewBinding(ErrorCorrectionActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.errorOne = Utils.findRequiredViewAsType(source, R.id.error_one, "field 'errorOne'", EditText.class);
    target.errorTwo = Utils.findRequiredViewAsType(source, R.id.error_two, "field 'errorTwo'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ErrorCorrectionActivity target = this.target;
    // A null target means unbind() has already run. The field is cleared before the views so that
    // any repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.errorOne = null;
    target.errorTwo = null;
    target.submit = null;
  }
}
