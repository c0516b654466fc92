/*
 * Base for list-style pages. It builds the view through a chain of overridable factory methods,
 * binds annotated views, reads the user and exam type from preferences, and runs the setup hooks
 * once per created view. Network calls register their subscriptions here, and onDestroyView
 * detaches the presenter, cancels those subscriptions and unbinds the views. Retry and empty taps
 * on a state view, swipe refresh and share results all arrive here, so pages react to them by
 * overriding onRefresh and the other empty hooks.
 */
package com.lorvono.ydcharter.application;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base.BasePresenter;
import app.dialog.LoadingDialog;
import app.util.NetworkUtils;
import app.util.SpUtils;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/*
 * 类的作用: 懒加载Fragment基类. The view is built by createView (or createContentView /
 * inflateContentView), then initData, initView and the listener hooks run once. userId and
 * appType are read from the preferences before any hook runs; subject and categoryId carry the
 * same exam type as appType for the pages that use those names.
 */
public abstract class BaseNewLazyFragment<T extends BasePresenter> extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener,
        UMShareListener, BaseQuickAdapter.m_2, BaseQuickAdapter.k_2 {

    /**
     * Read from preferences each time the view is created; empty when no user is stored.
     */
    public String userId;
    public String appType;
    public String subject;
    public String categoryId;
    /** Set by pages whose data went stale while they were not shown. */
    public boolean needRefresh;
    public boolean needReload;
    /** True once the view and its hooks have been set up. */
    public boolean isLoaded;
    /**
     * Time in milliseconds of the last click that isDoubleClick accepted; 0 until then, so the
     * first click is accepted.
     */
    public long lastClickTime;
    public View rootView;
    public Unbinder unbinder;
    public StateView stateView;
    public T presenter;
    public LoadingDialog loadingDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created on first use by addSubscription and set back to null when the view is destroyed.
     */
    public CompositeSubscription subscriptions;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The page's view comes from createView, which by default defers to createContentView and
        // then to inflateContentView. The base inflateContentView returns null, so a page must
        // override one of the three to show anything.
        rootView = createView(inflater, container, savedInstanceState);
        // Annotated view fields are bound to the new view before any hook runs, so the hooks can
        // use them.
        unbinder = ButterKnife.bind(this, rootView);
        // getPresenter defers to createPresenter, which by default returns the current field
        // value, so a page supplies its presenter by overriding one of the two.
        presenter = getPresenter();
        userId = getUserId();
        appType = getAppType();
        subject = appType;
        categoryId = appType;
        // The hooks run in this fixed order, after userId and appType are set. They run on every
        // view creation, so they run again when the view is rebuilt after onDestroyView.
        initData();
        initView();
        initListeners();
        bindListeners();
        setListeners();
        isLoaded = true;
        return rootView;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateContentView(inflater, container, savedInstanceState);
    }

    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public T getPresenter() {
        return createPresenter();
    }

    public T createPresenter() {
        return presenter;
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initListeners() {
    }

    public void bindListeners() {
    }

    public void setListeners() {
    }

    public String getUserId() {
        return (String) SpUtils.get(getContext(), "userId", "");
    }

    public String getAppType() {
        return (String) SpUtils.get(getContext(), "appType", "charterwest");
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

    /**
     * @return true when the last accepted click was at most 300 ms ago
     */
    public boolean isDoubleClick() {
        // Example: the last accepted click was at 1000 ms. A click at 1200 gives 200, which is at
        // most 300, so it is reported as a double click and the stored time stays 1000. A click at
        // 1400 then gives 400, so it is accepted and stored. Only accepted clicks move the stored
        // time, so rapid taps are not chained together.
        long nowTime = System.currentTimeMillis();
        long elapsedTime = nowTime - lastClickTime;
        if (elapsedTime > 300L) {
            lastClickTime = nowTime;
        }
        return elapsedTime <= 300L;
    }

    public void openActivity(Class<?> cls) {
        openActivityWithBundle(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        openActivityWithBundle(cls, bundle);
    }

    /**
     * A null bundle starts the activity without extras.
     */
    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getContext(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        // Repeated taps within 300 ms start the activity only once.
        if (!isDoubleClick()) {
            Intent intent = new Intent(getContext(), cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, requestCode);
        }
    }

    public void setStateView(StateView stateView, boolean hasEmptyListener) {
        this.stateView = stateView;
        // Retry taps, and empty-view taps when requested, both go to onRefresh, so a page's
        // refresh code also serves as its retry action.
        stateView.setOnRetryClickListener(this::onRefresh);
        if (hasEmptyListener) {
            stateView.setOnEmptyClickListener(this::onRefresh);
        }
    }

    public void initStateView(StateView stateView, boolean hasEmptyListener) {
        setStateView(stateView, hasEmptyListener);
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout refreshLayout) {
        this.swipeRefreshLayout = refreshLayout;
    }

    /**
     * Each of these methods only stores the layout; none adds a refresh listener, so the page has
     * to connect onRefresh to it.
     */
    public void initRefreshLayout(SwipeRefreshLayout refreshLayout) {
        setSwipeRefreshLayout(refreshLayout);
    }

    public void bindRefreshLayout(SwipeRefreshLayout refreshLayout) {
        setSwipeRefreshLayout(refreshLayout);
    }

    public void initRefreshLayoutPlaceholder(SwipeRefreshLayout refreshLayout) {
        setSwipeRefreshLayout(refreshLayout);
    }

    public void setSmartRefreshLayout(SwipeRefreshLayout refreshLayout) {
        setSwipeRefreshLayout(refreshLayout);
    }

    public void startRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    public void finishRefresh() {
        stopRefreshing();
    }

    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    public void showContent() {
        if (stateView != null) {
            stateView.showContent();
        }
    }

    public void showEmpty() {
        if (stateView != null) {
            stateView.showEmpty();
        }
    }

    public void showError() {
        if (stateView != null) {
            // A retry view is shown only while a network connection exists; without one, a
            // different state-view call is made.
            if (NetworkUtils.isConnected(getContext())) {
                stateView.showRetry();
            } else {
                stateView.t();
            }
        }
    }

    public void showLoadingDialog() {
        // The loading dialog is created once and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showLoading();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    /** Load-more: a page loads its next page in onLoadFailed (on BaseLazyFragment also onLoadMore or onViewReady). */
    @Override
    public void onLoadMoreRequested() {
        O0();
        onLoadFailed();
    }

    /**
     * List hooks that subclasses override; the base does nothing.
     */
    public void onLoadFailed() {
    }

    public void onEmptyAction() {
    }

    public void onRetry() {
    }

    /**
     * Empty by default, yet it receives the state view's retry and empty taps, so a page without
     * an override gets no reaction to them.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void A1(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void O0() {
    }

    /**
     * Returning false leaves expanding and collapsing to the list itself; the child hook likewise
     * reports the click as not handled.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showToast("正在调起分享");
    }

    /**
     * A logged-in user's successful share is reported to the server; the answer is not used.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        showToast("分享成功");
        String user = getUserId();
        if (!TextUtils.isEmpty(user)) {
            BaseFragment.reportShare(user);
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast("分享失败," + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast("分享已取消");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            // Set to null because an unsubscribed composite cancels anything added to it at once;
            // addSubscription then starts a fresh one for the next view.
            subscriptions = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cleared last, so isLoaded stays true until everything above has been released.
        isLoaded = false;
    }
}
