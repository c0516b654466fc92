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

public class TestReciteCollectActivity_ViewBinding implements Unbinder {
    public TestReciteCollectActivity target;

    @UiThread
    public TestReciteCollectActivity_ViewBinding(TestReciteCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestReciteCollectActivity_ViewBinding(TestReciteCollectActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.expandableList = Utils.findRequiredViewAsType(source, R.id.expandableList, "field 'expandableList'", ExpandableListView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TestReciteCollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.expandableList = null;
    }
}
