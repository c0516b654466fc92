/*
 * Binds the views of UserNameChangeActivity to its public fields in the ButterKnife style. The
 * one-argument constructor uses the window's decor view as the root, and the two-argument
 * constructor looks up each view by id and casts it into the matching field. unbind clears the
 * target and every bound field, and it can succeed only once per binder.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class UserNameChangeActivity_ViewBinding implements Unbinder {
    public UserNameChangeActivity target;

    @UiThread
    public UserNameChangeActivity_ViewBinding(UserNameChangeActivity target) {
        // The decor view is searched, so the activity's layout must already be set when this
        // binder is created, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserNameChangeActivity_ViewBinding(UserNameChangeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or has another type, and the quoted
        // field name is used in that error.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.userName_edit, "field 'userNameEdit'", EditText.class);
        target.clearLayout = Utils.findRequiredViewAsType(source, R.id.clear_layout, "field 'clearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserNameChangeActivity target = this.target;
        // Because target is nulled right after this check, a second unbind call always reaches the
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.rightText = null;
        target.rightLayout = null;
        target.userNameEdit = null;
        target.clearLayout = null;
    }
}
