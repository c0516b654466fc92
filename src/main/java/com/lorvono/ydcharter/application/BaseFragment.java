/*
 * Provides a shared base for Fragment screens. onCreateView inflates through the subclass's
 * createView, binds views with ButterKnife, snapshots user id, subject id and app type from
 * SpUtils, then calls initData and initView in that order. The class implements many list, tab,
 * pager, refresh and share listener interfaces with empty or minimal bodies, so a subclass can
 * pass itself as the listener and override only what it uses. The refresh controls and the
 * StateView are optional, and the helpers skip them while they are null. onDestroyView releases
 * the presenter, the tracked subscription and the ButterKnife binding.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.util.NetworkUtils;
import app.util.SpUtils;
import app.base.BasePresenter;
import app.dialog.LoadingDialog;
import app.api.ApiConfig;
import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
 * 类的作用: Fragment基类, 封装刷新控件、状态视图、页面跳转、客服和分享回调
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, OnRefreshListener,
        TabLayout.OnTabSelectedListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener,
        UMShareListener, BaseQuickAdapter.m_2, ViewPager.OnPageChangeListener, BaseQuickAdapter.k_2 {

    /**
     * These are snapshots taken from SpUtils in onCreateView. getSubjectId, getUserId and
     * getAppType read storage again on every call, so these fields can lag behind later changes.
     */
    public String subjectId;
    public String userId;
    public String appType;
    /**
     * Millisecond timestamp of the last click that isDoubleClick accepted. Because it starts at 0,
     * the first check always passes.
     */
    public long lastClickTime;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;
    public View rootView;
    public StateView stateView;
    public T presenter;
    /**
     * Only the subscription most recently passed to setSubscription is cancelled in onDestroyView.
     */
    public Subscription subscription;
    public LoadingDialog loadingDialog;
    /**
     * Both refresh controls stay null until a subclass calls the matching setter, and each helper
     * that touches them checks for null first.
     */
    public SwipeRefreshLayout swipeRefreshLayout;
    public SmartRefreshLayout smartRefreshLayout;

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public String getUserId() {
        // An empty string means no user id is stored; startCustomerService and onResult test for
        // that before adding user data.
        return (String) SpUtils.get(getContext(), "userId", "");
    }

    public String getSubjectId() {
        return (String) SpUtils.get(getContext(), "subjectId", "4");
    }

    public T getPresenter() {
        // Returns the field as it is, so the presenter = getPresenter() step in onCreateView only
        // installs a presenter when a subclass overrides this method.
        return presenter;
    }

    public String getAppType() {
        return (String) SpUtils.get(getContext(), "appType", "charterwest");
    }

    public int getPharmacistSubjectType() {
        // The result is cast to Integer, so any value saved under this key must have been stored
        // as an int.
        return (Integer) SpUtils.get(getContext(), "pharmacistSubjectType", 1);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Each resource is released only if it was set, and the subscription only if it is still
        // active, so a subclass that never assigns them does not fail here.
        super.onDestroyView();
        if (presenter != null) {
            presenter.detachView();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * @return 与上次记录的点击间隔不超过300毫秒时返回true
     */
    private boolean isDoubleClick() {
        // Example: with lastClickTime 1000, a call at 1200 gives 200, returns true and keeps 1000.
        // A call at 1350 gives 350, stores 1350 and returns false.
        long nowTime = System.currentTimeMillis();
        long elapsedTime = nowTime - lastClickTime;
        if (elapsedTime > 300L) {
            lastClickTime = nowTime;
        }
        return elapsedTime <= 300L;
    }


    public void openActivity(Class<?> mClass) {
        // Unlike the for-result variants, this path is not guarded by isDoubleClick.
        openActivityWithBundle(mClass, null);
    }

    public void openActivityWithBundle(Class<?> mClass, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getContext(), mClass);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> mClass, int requestCode) {
        openActivityForResultWithBundle(mClass, null, requestCode);
    }

    public void openActivityForResultWithBundle(Class<?> mClass, Bundle bundle, int requestCode) {
        // A second call within 300 ms of the last accepted one is dropped, so a repeated tap does
        // not start the activity twice.
        if (!isDoubleClick()) {
            Intent intent = new Intent();
            intent.setClass(getContext(), mClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {

    }

    public void initStateView(StateView stateView, boolean isHasEmptyListener) {
        this.stateView = stateView;
        // Both refresh hooks are called because a subclass may use either the SwipeRefreshLayout
        // or the SmartRefreshLayout. onRefresh(RefreshLayout) receives null if no SmartRefreshLayout was set.
        stateView.setOnRetryClickListener(() -> {
            onRefresh();
            onRefresh(smartRefreshLayout);
        });
        // The empty view gets a click listener only when the caller asks for it; otherwise tapping
        // it does nothing from here.
        if (isHasEmptyListener) {
            stateView.setOnEmptyClickListener(() -> {
                onRefresh();
                onRefresh(smartRefreshLayout);
            });
        }
    }

    public void showLoading() {
        if (stateView != null) {
            stateView.showLoading();
        }
    }

    public void showLoadingDialog() {
        // The dialog is created once and reused, so showLoadingDialog and dismissLoadingDialog act
        // on the same instance.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
        }
        loadingDialog.showLoading();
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

    public void enableSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    public void showToast(String content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public void updateStateView() {
        if (stateView != null) {
            // With a connection, a failure is shown as the retry view; without one, a different
            // StateView method is called.
            if (NetworkUtils.isConnected(getContext())) {
                stateView.showRetry();
            } else {
                stateView.t();
            }
        }
    }

    public void showError() {
        // Delegates so that errors choose the StateView state by current connectivity.
        updateStateView();
    }

    /**
     * List hook that subclasses override. It hands on to the minified V1 that other subclasses
     * override instead, which this class method would otherwise hide.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (this instanceof BaseQuickAdapter.i_2) {
            ((BaseQuickAdapter.i_2) this).V1(adapter, view, position);
        }
    }

    /** The screens load their next page in one of these hooks: onLoadFailed, onLazyLoad or refreshOnStart. */
    public void onLoadMoreRequested() {
        // Runs O0 first, then the three hooks in a fixed order. Each is empty here, so only the
        // ones a subclass overrides do any work.
        O0();
        onLoadFailed();
        onLazyLoad();
        refreshOnStart();
    }

    public void onLazyLoad() {
    }

    public void refreshOnStart() {
    }

    public void onLoadFailed() {
    }

    public void onEmptyAction() {
    }

    public boolean checkNetwork() {
        // Returns false and shows a toast when offline, so callers can return early without their
        // own message.
        if (NetworkUtils.isConnected(getContext())) {
            return true;
        } else {
            showToast("无网络连接,请先连接网络!");
        }
        return false;
    }

    public void finishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 开启客服功能
     */
    public void startCustomerService() {
        MQIntentBuilder builder = new MQIntentBuilder(getContext());
        String deviceToken = MyApplication.getInstance().getDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            // Only the part of the device token from index 32 onward becomes the customised id,
            // and only when a token exists.
            String customizedId = deviceToken.substring(32);
            builder.setCustomizedId(customizedId);
        }
        // 用户已登录时附带用户信息
        if (!TextUtils.isEmpty(getUserId())) {
            HashMap<String, String> map = new HashMap<>();
            map.put("用户Id", getUserId());
            map.put("name", (String) SpUtils.get(getContext(), "nickName", ""));
            // The stored avatar value is appended to ApiConfig.IMAGE_URL to form the full address.
            map.put("avatar", ApiConfig.IMAGE_URL + (String) SpUtils.get(getContext(), "avatar", ""));
            map.put("tel", (String) SpUtils.get(getContext(), "currentMobile", ""));
            map.put("gender", (String) SpUtils.get(getContext(), "gender", ""));
            // appType is refreshed from storage before the extra fields are chosen. west and east
            // add five study entries, nursing adds two, charterwest and pharmacist add three work
            // entries, and any other value adds nothing beyond the base five.
            appType = getAppType();
            if (TextUtils.equals(appType, "west") || TextUtils.equals(appType, "east")) {
                map.put("本科院校", (String) SpUtils.get(getContext(), "schoolName", ""));
                map.put("本科专业", (String) SpUtils.get(getContext(), "examMajor", ""));
                map.put("考研院校", (String) SpUtils.get(getContext(), "targetSchool", ""));
                map.put("考研专业", (String) SpUtils.get(getContext(), "targetMajor", ""));
                map.put("考研时间", (String) SpUtils.get(getContext(), "examTime", ""));
            } else if (TextUtils.equals(appType, "nursing")) {
                map.put("本科院校", (String) SpUtils.get(getContext(), "schoolName", ""));
                map.put("本科专业", (String) SpUtils.get(getContext(), "examMajor", ""));
            } else if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {
                map.put("工作单位", (String) SpUtils.get(getContext(), "hospitalName", ""));
                map.put("工作科室", (String) SpUtils.get(getContext(), "workOffice", ""));
                map.put("工作时间", (String) SpUtils.get(getContext(), "workTime", ""));
            }
            builder.updateClientInfo(map);
        }
        // The intent starts whether or not user info was added, so users who are not logged in
        // still reach the customer service screen.
        startActivity(builder.build());
    }

    @Nullable
    @Override
    public View onCreateView(@Nullable LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // createView must return the inflated root before ButterKnife binds this fragment's
        // annotated fields to it.
        rootView = createView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = getPresenter();
        userId = getUserId();
        subjectId = getSubjectId();
        appType = getAppType();
        // initData runs before initView, so view setup can rely on anything prepared in initData.
        initData();
        initView();
        return rootView;
    }

    @Override
    public void A1(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void O0() {

    }

    public void onVisible() {

    }

    public void onInvisible() {

    }

    /**
     * 初始化 View
     */
    public abstract void initView();

    public abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initData();

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves ExpandableListView to expand or collapse the group itself.
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false reports the child click as not handled.
        return false;
    }

    @Override
    public void onGroupExpand(int groupPosition) {

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showToast("正在调起分享");
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        showToast("分享成功");
        // 已登录用户分享成功后请求接口
        userId = (String) SpUtils.get(getContext(), "userId", "");
        if (!TextUtils.isEmpty(userId)) {
            reportShare(userId);
        }
    }

    /** Reports a logged-in user's successful share to the server; the response is ignored either way. */
    public static void reportShare(String userId) {
        // Static, so it needs no fragment instance. ApiClient.signWebParams receives the map
        // before userId is added.
        Map<String, Object> stringObjectMap = new HashMap<>();
        ApiClient.signWebParams(stringObjectMap);
        stringObjectMap.put("userId", userId);
        // Subscribed on io and observed on the main thread. The returned subscription is not
        // stored, so onDestroyView does not cancel it.
        ApiClient.getApiService().shareUser(stringObjectMap)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onSuccess(String data, String msg) {

                    }

                    @Override
                    public void onFailed(String msg) {

                    }
                });
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // If getMessage returns null, string concatenation appends the text "null".
        showToast("分享失败," + throwable.getMessage());
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast("分享已取消");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
