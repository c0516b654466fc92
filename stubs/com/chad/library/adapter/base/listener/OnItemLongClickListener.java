// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in 2.x): listener.OnItemLongClickListener, a touch
// listener reporting long presses on items (minified p).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemLongClickListener extends SimpleClickListener {
    @Override
    public void onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        p(adapter, view, position);
    }

    public void p(BaseQuickAdapter adapter, View view, int position) {
    }
}
