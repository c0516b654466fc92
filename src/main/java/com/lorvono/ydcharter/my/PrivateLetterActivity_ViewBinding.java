/*
 * Binds the five views of PrivateLetterActivity by id and clears them again on unbind. The
 * one-argument constructor searches the activity window's decor view. Each lookup fails with an
 * error naming the field if the id is missing or the view has another type.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class PrivateLetterActivity_ViewBinding implements Unbinder {
    public PrivateLetterActivity target;

    @UiThread
    public PrivateLetterActivity_ViewBinding(PrivateLetterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrivateLetterActivity_ViewBinding(PrivateLetterActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        target.commentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'commentEdit'", EditText.class);
        target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivateLetterActivity target = this.target;
        // unbind may run only once: the target field is cleared before the views, so a second call
        // finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.listView = null;
        target.commentEdit = null;
        target.send = null;
    }
}
