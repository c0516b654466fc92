package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydcharter.R;

/**
 * Binds the views of WorkActivity to its public fields in the ButterKnife style. The one-argument
 * constructor uses the window's decor view as the root, and the two-argument constructor finds
 * each required view by id and casts it into the field. unbind clears the target and every bound
 * field. stateView is not bound here because initView creates it.
 */
public class WorkActivity_ViewBinding implements Unbinder {
    public WorkActivity target;

    @UiThread
    public WorkActivity_ViewBinding(WorkActivity target) {
        // The decor view is searched, so the activity's layout must already be in place before
        // this binder is created.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkActivity_ViewBinding(WorkActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type makes findRequiredViewAsType throw, and the quoted
        // field name is used in the message.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkActivity target = this.target;
        // target is nulled right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
