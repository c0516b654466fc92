/*
 * Binds the favorites screen's four views into the activity's fields by id and nulls them again on
 * unbind; a second unbind throws because the first clears the target reference.
 */
package com.lorvono.ydcharter.question_bank.training_b;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

public class TrainingBCollectActivity_ViewBinding implements Unbinder {
    public TrainingBCollectActivity target;

    @UiThread
    public TrainingBCollectActivity_ViewBinding(TrainingBCollectActivity target) {
        // With only the activity given, views are looked up under its window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TrainingBCollectActivity_ViewBinding(TrainingBCollectActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the layout lacks that id or the view
        // has another type.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandableListView, "field 'expandableListView'", ExpandableListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TrainingBCollectActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.expandableListView = null;
        target.refreshLayout = null;
    }
}
