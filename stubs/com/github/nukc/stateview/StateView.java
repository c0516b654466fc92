// Stand-in for StateView (com.github.nukc.stateview, not served): a view laid over a content view that shows
// loading, empty, retry or the content, with its views built in code. t() is the retry view for the offline case.
package com.github.nukc.stateview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.NestedScrollingChild;

public class StateView extends FrameLayout {
    private OnRetryClickListener retryClickListener;
    private OnEmptyClickListener emptyClickListener;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
    }

    public static StateView inject(ViewGroup parent) {
        return inject(parent, false);
    }

    /**
     * Lays a new StateView over parent. A parent that keeps its children in a row or lets only one scroll (LinearLayout,
     * ScrollView, adapter views, RecyclerView, refresh layouts) is first wrapped in a FrameLayout that takes its place.
     */
    public static StateView inject(ViewGroup parent, boolean hasActionBar) {
        ViewGroup host = parent;
        if (parent instanceof LinearLayout || parent instanceof ScrollView || parent instanceof AdapterView
                || parent instanceof NestedScrollingChild) {
            ViewParent outer = parent.getParent();
            if (!(outer instanceof ViewGroup)) {
                throw new IllegalStateException("parent has no parent to wrap it in");
            }
            ViewGroup grand = (ViewGroup) outer;
            int index = grand.indexOfChild(parent);
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            grand.removeView(parent);
            FrameLayout wrapper = new FrameLayout(parent.getContext());
            wrapper.addView(parent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            grand.addView(wrapper, index, params);
            host = wrapper;
        }
        StateView stateView = new StateView(parent.getContext());
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (hasActionBar) {
            TypedArray a = parent.getContext().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            params.topMargin = a.getDimensionPixelSize(0, 0);
            a.recycle();
        }
        host.addView(stateView, params);
        return stateView;
    }

    public static StateView inject(View view) {
        return inject(view, false);
    }

    public static StateView inject(View view, boolean hasActionBar) {
        if (view instanceof ViewGroup) {
            return inject((ViewGroup) view, hasActionBar);
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            throw new IllegalStateException("view has no parent");
        }
        return inject((ViewGroup) parent, hasActionBar);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryClickListener = listener;
    }

    public void setOnEmptyClickListener(OnEmptyClickListener listener) {
        this.emptyClickListener = listener;
    }

    public void showContent() {
        removeAllViews();
        setVisibility(GONE);
    }

    public void showEmpty() {
        show(message("暂无数据", v -> {
            if (emptyClickListener != null) {
                emptyClickListener.onEmptyClick();
            }
        }));
    }

    public void showRetry() {
        showRetry("加载失败，点击重试");
    }

    /**
     * The spinner is built in code here, while StateView inflates its loading view from a layout
     * resource that can be replaced with setLoadingResource.
     */
    public void showLoading() {
        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        show(progressBar);
    }

    /** The retry view, told that there is no network (made-up name kept: the library has no such member). */
    public void t() {
        showRetry("网络不可用，点击重试");
    }

    private void showRetry(String text) {
        show(message(text, v -> {
            if (retryClickListener != null) {
                showLoading();
                retryClickListener.onRetryClick();
            }
        }));
    }

    /**
     * The empty and retry views are plain grey TextViews with fixed texts here, while the library
     * inflates layout resources that callers can replace.
     */
    private TextView message(String text, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.GRAY);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(listener);
        return view;
    }

    private void show(View view) {
        removeAllViews();
        addView(view);
        setVisibility(VISIBLE);
        bringToFront();
    }

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }
}
