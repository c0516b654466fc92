// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served in 2.x): listener.OnItemChildClickListener, a touch
// listener reporting taps on an item's child views registered with addOnClickListener (onSimpleItemChildClick).
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onSimpleItemChildClick(adapter, view, position);
    }

    public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
