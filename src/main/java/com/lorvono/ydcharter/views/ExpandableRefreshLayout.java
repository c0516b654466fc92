package com.lorvono.ydcharter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around a list that also loads the next page: when the list is scrolled to its
 * last row while more pages exist and no load is running, the load listener is called.
 */
public class ExpandableRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    public AbsListView listView;
    public RefreshListener loadListener;
    public boolean isLoading = false;
    public boolean isMore = false;

    public ExpandableRefreshLayout(Context context) {
        super(context);
    }

    public ExpandableRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setView(AbsListView listView) {
        this.listView = listView;
        listView.setOnScrollListener(this);
    }

    public void setOnLoadListener(RefreshListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setIsMore(boolean isMore) {
        this.isMore = isMore;
    }

    /**
     * Ends (or marks) a page load; when it ends, pull-to-refresh works again.
     */
    public void setLoading(boolean loading) {
        this.isLoading = loading;
        if (!loading) {
            setEnabled(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (loadListener != null && isMore && !isLoading && !isRefreshing() && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            setLoading(true);
            loadListener.onRefreshWithDelay();
        }
    }

    public interface RefreshListener {
        void onRefreshWithDelay();
    }
}
