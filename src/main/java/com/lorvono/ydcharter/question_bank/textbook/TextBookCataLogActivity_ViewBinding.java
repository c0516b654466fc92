/*
 * Fills TextBookCataLogActivity's back button layout, title and expandable list fields from a root
 * view, and clears them on unbind.
 */
package com.lorvono.ydcharter.question_bank.textbook;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TextBookCataLogActivity_ViewBinding implements Unbinder {
    public TextBookCataLogActivity target;

    @UiThread
    public TextBookCataLogActivity_ViewBinding(TextBookCataLogActivity target) {
        // With only the activity given, views are looked up under its window's decor view, which
        // requires the content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TextBookCataLogActivity_ViewBinding(TextBookCataLogActivity target, View source) {
        this.target = target;

        // Required lookups fail with an error naming the field if an id is missing or belongs to a
        // different view type.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TextBookCataLogActivity target = this.target;
        // A second unbind throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.expandableList = null;
    }
}
