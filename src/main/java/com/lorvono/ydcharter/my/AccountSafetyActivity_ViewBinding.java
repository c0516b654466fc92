/*
 * Binds the three views AccountSafetyActivity reads to its fields and releases them on unbind;
 * each lookup throws, with the quoted field name in its message, if the view is missing or has
 * another type.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class AccountSafetyActivity_ViewBinding implements Unbinder {
    public AccountSafetyActivity target;

    @UiThread
    public AccountSafetyActivity_ViewBinding(AccountSafetyActivity target) {
        // The decor view is the search root, so the layout must be set before this constructor
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AccountSafetyActivity_ViewBinding(AccountSafetyActivity target, View source) {
        this.target = target;
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.unsubscribeLayout = Utils.findRequiredViewAsType(source, R.id.unsubscribeLayout, "field 'unsubscribeLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AccountSafetyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any second unbind call throw at the check above.
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.unsubscribeLayout = null;
    }
}
