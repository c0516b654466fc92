// Stand-in for SmartRefreshLayout 1.x (not served): api.RefreshLayout, a pull-to-refresh layout.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(@NonNull OnRefreshListener listener);
}
