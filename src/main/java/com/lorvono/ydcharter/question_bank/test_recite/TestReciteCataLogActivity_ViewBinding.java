/*
 * Butter Knife binder that looks up three required views under a root view, stores them in the
 * activity's public fields and clears them again in unbind.
 */
package com.lorvono.ydcharter.question_bank.test_recite;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TestReciteCataLogActivity_ViewBinding implements Unbinder {
    public TestReciteCataLogActivity target;

    @UiThread
    public TestReciteCataLogActivity_ViewBinding(TestReciteCataLogActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestReciteCataLogActivity_ViewBinding(TestReciteCataLogActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is missing or the view
        // is of another type.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TestReciteCataLogActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws here instead of
        // running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.expandableList = null;
    }
}
