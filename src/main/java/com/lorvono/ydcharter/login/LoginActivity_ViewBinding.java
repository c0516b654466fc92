/*
 * Links LoginActivity's ten view fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view, while the other takes any
 * root view. unbind nulls every bound field and its own target, so a second call throws
 * IllegalStateException, and afterwards the activity's view fields read as null.
 */
package com.lorvono.ydcharter.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class LoginActivity_ViewBinding implements Unbinder {
    public LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Passes the window's decor view as the root, so the activity's content view must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is of another class. The quoted text
        // names the field in that error.
        target.leftImage = Utils.findRequiredViewAsType(source, R.id.left_image, "field 'leftImage'", ImageView.class);
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.inputNumber = Utils.findRequiredViewAsType(source, R.id.inputNumber, "field 'inputNumber'", EditText.class);
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.deleteLayout, "field 'deleteLayout'", LinearLayout.class);
        target.passWordEdit = Utils.findRequiredViewAsType(source, R.id.pass_word_edit, "field 'passWordEdit'", EditText.class);
        target.forgetPass = Utils.findRequiredViewAsType(source, R.id.forget_pass, "field 'forgetPass'", TextView.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftImage = null;
        target.leftLayout = null;
        target.title = null;
        target.rightLayout = null;
        target.rightText = null;
        target.inputNumber = null;
        target.deleteLayout = null;
        target.passWordEdit = null;
        target.forgetPass = null;
        // Every field set in the constructor is also cleared here, so the activity holds no
        // reference to these views after unbinding.
        target.login = null;
    }
}
