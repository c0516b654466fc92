/*
 * Links ForgetPassWordActivity's eight view fields to views found by id, and clears them again.
 * The one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any root view it is given. unbind nulls every field and the stored target, so a second
 * call throws IllegalStateException.
 */
package com.lorvono.ydcharter.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class ForgetPassWordActivity_ViewBinding implements Unbinder {
    public ForgetPassWordActivity target;

    @UiThread
    public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target) {
        // Passes the window's decor view as the root, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForgetPassWordActivity_ViewBinding(ForgetPassWordActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class. The quoted text
        // names the field in that error.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.inputNumber = Utils.findRequiredViewAsType(source, R.id.inputNumber, "field 'inputNumber'", EditText.class);
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code_edit, "field 'codeEdit'", EditText.class);
        target.getVerificationCode = Utils.findRequiredViewAsType(source, R.id.get_verification_code, "field 'getVerificationCode'", TextView.class);
        target.passWordEdit = Utils.findRequiredViewAsType(source, R.id.pass_word_edit, "field 'passWordEdit'", EditText.class);
        target.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ForgetPassWordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so a repeated unbind fails at the check above
        // instead of running again.
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.inputNumber = null;
        target.deleteLayout = null;
        target.codeEdit = null;
        // The activity's countdown checks this field for null to stop touching the button after
        // unbinding.
        target.getVerificationCode = null;
        target.passWordEdit = null;
        target.success = null;
    }
}
