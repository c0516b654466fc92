// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in 2.x): listener.OnItemClickListener, a touch
// listener reporting taps on items; subclasses override onSimpleItemClick.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemClick(adapter, view, position);
    }

    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
