/*
 * Fills the four @BindView fields of ReplyMeCommentActivity with views looked up by id, and clears
 * them on unbind. findRequiredViewAsType fails when a view is missing or is of another type.
 * unbind works once only: it nulls target, so a second call throws IllegalStateException.
 */
package com.lorvono.ydcharter.main;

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

public class ReplyMeCommentActivity_ViewBinding implements Unbinder {
    public ReplyMeCommentActivity target;

    @UiThread
    public ReplyMeCommentActivity_ViewBinding(ReplyMeCommentActivity target) {
        // The whole window's decor view is the search root for every id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplyMeCommentActivity_ViewBinding(ReplyMeCommentActivity target, View source) {
        this.target = target;

        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReplyMeCommentActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftLayout = null;
        target.title = null;
        target.recyclerView = null;
        target.refreshLayout = null;
    }
}
