/*
 * Binds the list screen's four views by id and clears them again. One constructor searches the
 * activity's decor view, the other a given root view. After unbind the binding holds no target, so
 * a second unbind throws.
 */
package com.lorvono.ydcharter.question_bank;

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

public class MyTiDanActivity_ViewBinding implements Unbinder {
    public MyTiDanActivity target;

    @UiThread
    public MyTiDanActivity_ViewBinding(MyTiDanActivity target) {
        // Searching from the decor view reaches every view in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyTiDanActivity_ViewBinding(MyTiDanActivity target, View source) {
        this.target = target;

        // Each lookup must find a view of the stated type; the quoted field name is only used in
        // the error when the view is missing.
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyTiDanActivity target = this.target;
        // The target is cleared on the first call, so this check makes any later call fail instead
        // of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once the bindings are
        // cleared.
        target.leftLayout = null;
        target.title = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
