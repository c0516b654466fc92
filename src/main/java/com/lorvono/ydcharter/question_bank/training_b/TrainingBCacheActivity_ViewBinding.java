/*
 * Binds the cache screen's views into the activity's fields and clears them again. The constructor
 * looks up each of the ten views by id under a source view, casts it, and stores it on the target.
 * unbind nulls the same fields and the target reference, so it can run only once.
 */
package com.lorvono.ydcharter.question_bank.training_b;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TrainingBCacheActivity_ViewBinding implements Unbinder {
    public TrainingBCacheActivity target;

    @UiThread
    public TrainingBCacheActivity_ViewBinding(TrainingBCacheActivity target) {
        // When no source is given, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingBCacheActivity_ViewBinding(TrainingBCacheActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field when the id is missing from
        // the layout or the view has another type, so the layout must contain all of these views.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
        target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_select, "field 'allSelect'", TextView.class);
        target.selectNumber = Utils.findRequiredViewAsType(source, R.id.select_number, "field 'selectNumber'", TextView.class);
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", LinearLayout.class);
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingBCacheActivity target = this.target;
        // A second unbind call throws, because the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.rightText = null;
        target.rightLayout = null;
        target.linearLayout = null;
        target.expandableListView = null;
        target.allSelect = null;
        target.selectNumber = null;
        target.deleteLayout = null;
        target.bottomLayout = null;
    }
}
