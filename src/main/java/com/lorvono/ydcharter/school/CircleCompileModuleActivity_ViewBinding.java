/*
 * Connects the six views CircleCompileModuleActivity uses, including its two custom grid types, to
 * its public fields by id, and nulls them again on unbind.
 */
package com.lorvono.ydcharter.school;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.school.view.CircleDragGrid;
import com.lorvono.ydcharter.school.view.OtherGridView;

public class CircleCompileModuleActivity_ViewBinding implements Unbinder {
    public CircleCompileModuleActivity target;

    @UiThread
    public CircleCompileModuleActivity_ViewBinding(CircleCompileModuleActivity target) {
        // Uses the window's decor view as the root of the search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CircleCompileModuleActivity_ViewBinding(CircleCompileModuleActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view is not the
        // expected class, e.g. a plain GridView found where CircleDragGrid is expected.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.userGridView = Utils.findRequiredViewAsType(source, R.id.userGridView, "field 'userGridView'", CircleDragGrid.class);
        target.otherGridView = Utils.findRequiredViewAsType(source, R.id.otherGridView, "field 'otherGridView'", OtherGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleCompileModuleActivity target = this.target;
        // Calling unbind twice throws, because the cleared target reference is the marker that
        // bindings are gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.rightText = null;
        target.rightLayout = null;
        target.userGridView = null;
        target.otherGridView = null;
    }
}
