// Stand-in for SmartRefreshLayout 1.x (not served): com.scwang.smartrefresh.layout.SmartRefreshLayout, a
// pull-to-refresh layout implementing the minified RefreshLayout (g.p.a.b.a.j_2). The pulling is done by the served
// SwipeRefreshLayout; H() = finishRefresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import g.p.a.b.a.j_2;
import g.p.a.b.e.d_2;

public class SmartRefreshLayout extends SwipeRefreshLayout implements j_2 {
    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public j_2 setOnRefreshListener(d_2 listener) {
        super.setOnRefreshListener(listener == null ? null : () -> listener.e1(this));
        return this;
    }

    @Override
    public j_2 H() {
        setRefreshing(false);
        return this;
    }
}
