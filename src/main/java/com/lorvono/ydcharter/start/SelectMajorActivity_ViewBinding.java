/*
 * Fills the five view fields of SelectMajorActivity from its layout by id and type, and clears
 * them again on unbind.
 */
package com.lorvono.ydcharter.start;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class SelectMajorActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind is detected.
     */
    public SelectMajorActivity target;

    @UiThread
    public SelectMajorActivity_ViewBinding(SelectMajorActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMajorActivity_ViewBinding(SelectMajorActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field given in the string if the
        // id is missing or the view has another type.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SelectMajorActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding these views after unbinding.
        target.leftLayout = null;
        target.title = null;
        target.recyclerView = null;
        target.rightText = null;
        target.rightLayout= null;

    }
}
