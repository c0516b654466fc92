/*
 * Base for the app's screens. onCreate inflates getLayoutId, binds views, resolves the presenter
 * and reads the stored user, subject and app type from SPUtils, then calls initView and initData.
 * onDestroy undoes the listener, presenter, subscription and binding setup. Subclasses register a
 * StateView and refresh layouts through the setters; the show, refresh and dialog helpers then act
 * on them and do nothing when none was set. The many listener interfaces get empty or
 * false-returning defaults, so a subclass overrides only the callbacks it wires up, and shared
 * helpers cover starting screens, the customer service chat, the version check and share
 * callbacks.
 */
package com.lorvono.ydcharter.application;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.core.base.AppManager;
import app.base.BasePresenter;
import app.dialog.LoadingDialog;
import com.app.core.dialog.VersionDialog;
import com.app.core.http.Constants;
import com.app.core.http.HttpSubscriber;
import com.app.core.listener.OnNetChangeListener;
import g.t.a.network.ApiClient;
import com.app.core.util.AppUtils;
import app.util.NetworkUtils;
import com.app.core.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.google.android.material.tabs.TabLayout;
import com.meiqia.meiqiasdk.util.MQIntentBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.AppVersionEntity;
import com.lorvono.ydcharter.main.WebViewActivity;
import com.lorvono.ydcharter.update.DownloadIntentService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Any of these widgets can take this activity as its listener, because each callback has a default
 * body here.
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements View.OnClickListener,
        ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, OnRefreshListener,
        BaseQuickAdapter.m_2, UMShareListener,
        TextWatcher, TabLayout.OnTabSelectedListener,
        ExpandableListView.OnGroupCollapseListener,
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener,
        OnNetChangeListener, BaseQuickAdapter.k_2 {
    /*当前的subjectId*/
    public String subjectId;
    /**
     * appType and userId, like subjectId, are snapshots read from preferences in onCreate. Only
     * onResult refreshes userId later.
     */
    public String appType;
    public String userId;
    /**
     * Set by ButterKnife.bind in onCreate and released in onDestroy.
     */
    public Unbinder unbinder;
    public T presenter;
    public StateView stateView;
    public LoadingDialog loadingDialog;
    public SwipeRefreshLayout swipeRefreshLayout;
    public SmartRefreshLayout smartRefreshLayout;
    /**
     * Only one subscription is held. setSubscription replaces it without unsubscribing the earlier
     * one, and onDestroy unsubscribes whichever is current.
     */
    public rx.Subscription subscription;
    public VersionDialog versionDialog;

    /**
     * Time in ms of the last accepted openActivityForResult call. It starts at 0, so the first
     * call passes the 300 ms check.
     */
    public long lastClickTime;

    /**
     * Static accessor the version dialog callbacks use to reach the dialog of the owning activity.
     */
    public static VersionDialog getVersionDialog(BaseActivity baseActivity) {
        return baseActivity.versionDialog;
    }

    /**
     * Empty here; onItemClick forwards to it, so overriding either one handles item clicks.
     */
    @Override
    public void A1(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void O0() {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
    }

    /**
     * Retry clicks fire both refresh callbacks, so a subclass that overrides either onRefresh() or
     * onRefresh(RefreshLayout) reloads. The second one receives smartRefreshLayout, which is null
     * until setSmartRefreshLayout is called.
     */
    public void setStateView(StateView stateView, boolean login) {
        this.stateView = stateView;
        stateView.setOnRetryClickListener(() -> {
            onRefresh();
            onRefresh(smartRefreshLayout);

        });
        // With login false, no empty-view click action is set here.
        if (login) {
            stateView.setOnEmptyClickListener(() -> {
                onRefresh();
                onRefresh(smartRefreshLayout);

            });
        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout;
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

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
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    public void setSubscription(rx.Subscription subscription) {
        this.subscription = subscription;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public void showLoading() {
        if (null != stateView) {
            stateView.showLoading();
        }
    }

    /**
     * Returns the connection state and also shows a toast when offline, so a caller can simply
     * return on false.
     */
    public boolean checkNetwork() {
        if (NetworkUtils.isConnected(this)) {
            return true;
        } else {
            showToast("无网络连接,请先连接网络!");
            return false;
        }

    }

    public void showEmpty() {
        if (null != stateView) {
            stateView.showEmpty();
        }
    }

    /*
    判断服务是否开启
     */
    public boolean isServiceRunning(String ServiceName) {
        // A null manager or a null or empty service list yields false.
        ActivityManager myManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        if (myManager == null) {
            return false;
        }
        // Integer.MAX_VALUE as the cap asks for every running service. The loop then matches the
        // fully qualified class name exactly.
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(Integer.MAX_VALUE);
        if (null == runningService || runningService.isEmpty()) {
            return false;
        }
        for (int i = 0; i < runningService.size(); i++) {
            if (TextUtils.equals(runningService.get(i).service.getClassName(), ServiceName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The cancelable flag applies only when the dialog is first created. Later calls, including
     * showLoadingDialog(), reuse that dialog with its first setting.
     */
    public void showLoadingDialog(boolean cancelable) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.setCancelable(cancelable);
        }
        loadingDialog.showLoading();
    }

    /**
     * openActivity and its bundle variants start the screen at once with no fast-click check,
     * unlike openActivityForResult.
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void stopRefreshing() {
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, int requestCode) {
        openActivityForResult(cls, null, requestCode);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle);
    }

    public void openActivityForResultWithBundle(Class<?> cls, Bundle bundle, int requestCode) {
        openActivityForResult(cls, bundle, requestCode);
    }

    /**
     * List hooks that subclasses override. They hand on to the minified hooks (A1, V1, O0) that other
     * subclasses override instead, which a class method here would otherwise hide. Most screens load
     * their next page in onLoadFailed.
     */
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A1 is empty here, so item clicks do nothing unless a subclass overrides this method or
        // A1.
        A1(adapter, view, position);
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Forwards only when the subclass also implements that interface; otherwise child clicks
        // are dropped.
        if (this instanceof BaseQuickAdapter.i_2) {
            ((BaseQuickAdapter.i_2) this).V1(adapter, view, position);
        }
    }

    public void onLoadMoreRequested() {
        // Both calls are empty here. A subclass may put its load-more work in either one, and the
        // other stays a no-op.
        O0();
        onLoadFailed();
    }

    public void onLoadFailed() {
    }

    public void onRetry() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onNetChange(int netType) {
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        // A second call within 300 ms of the last accepted one is ignored and starts nothing.
        if (!isFastClick()) {
            Intent intent = new Intent();
            intent.setClass(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, requestCode);
        }
    }

    public void openCustomerService() {
        //启动美洽客服会话界面
        MQIntentBuilder builder = new MQIntentBuilder(this);
        String clientId = MyApplication.getInstance().getDeviceToken();

        if (!TextUtils.isEmpty(clientId)) {
            // The customized id is the token from index 32 on. An empty token leaves it unset.
            String customizedId = clientId.substring(32);
            builder.setCustomizedId(customizedId);
        }

        // Profile details are sent only for a logged-in user. Each value falls back to an empty
        // string when nothing is stored, and the avatar path gets Constants.IMAGE_URL in front.
        if (!TextUtils.isEmpty(getLoginUserId())) {
            HashMap<String, String> clientInfo = new HashMap<>();
            clientInfo.put("用户ID", getLoginUserId());
            clientInfo.put("name", (String) SPUtils.get(this, "nickName", ""));
            clientInfo.put("avatar", Constants.IMAGE_URL + (String) SPUtils.get(this, "avatar", ""));
            clientInfo.put("tel", (String) SPUtils.get(this, "currentMobile", ""));
            clientInfo.put("gender", (String) SPUtils.get(this, "gender", ""));
            // The extra fields depend on the app type read in onCreate: school, major and exam
            // fields for west and east; only school and major for nursing; workplace fields for
            // charterwest and pharmacist; none for any other value.
            if (TextUtils.equals(appType, "west")
                    || TextUtils.equals(appType, "east")) {
                clientInfo.put("本科院校", (String) SPUtils.get(this, "schoolName", ""));
                clientInfo.put("本科专业", (String) SPUtils.get(this, "examMajor", ""));
                clientInfo.put("考研院校", (String) SPUtils.get(this, "targetSchool", ""));
                clientInfo.put("考研专业", (String) SPUtils.get(this, "targetMajor", ""));
                clientInfo.put("考研时间", (String) SPUtils.get(this, "examTime", ""));
            } else if (TextUtils.equals(appType, "nursing")) {
                clientInfo.put("本科院校", (String) SPUtils.get(this, "schoolName", ""));
                clientInfo.put("本科专业", (String) SPUtils.get(this, "examMajor", ""));
            } else if (TextUtils.equals(appType, "charterwest")
                    || TextUtils.equals(appType, "pharmacist")) {
                clientInfo.put("工作单位", (String) SPUtils.get(this, "hospitalName", ""));
                clientInfo.put("工作科室", (String) SPUtils.get(this, "workOffice", ""));
                clientInfo.put("工作时间", (String) SPUtils.get(this, "workTime", ""));
            }
            builder.updateClientInfo(clientInfo);
        }
        // The chat intent is built and started even with no token and no user.
        Intent intent = builder.build();
        startActivity(intent);
    }

    public void showError() {
        if (null != stateView) {
            // When connected, the failure came from the request, so the retry view is shown; the
            // offline case uses another StateView state.
            if (NetworkUtils.isConnected(this)) {
                stateView.showRetry();
            } else {
                stateView.t();
            }
        }
    }

    public void closeActivity() {
        finish();
    }

    public void checkAppVersion(AppVersionEntity appVersionEntity) {
        String andtoid_flag = appVersionEntity.getAndtoid_flag();
        final String forceUpdate = appVersionEntity.getAndroid_update();
        final String androidUrl = appVersionEntity.getAndroid_url();
        final String apkUrl = appVersionEntity.getAndroid_apk();
        String android_desc = appVersionEntity.getAndroid_desc();
        String android_code = appVersionEntity.getAndroid_code();
        // Example: installed versionCode 5 with android_code "7" shows the dialog, while
        // android_code "5" or lower shows nothing. Nothing is shown unless the flag equals "y".
        int version = AppUtils.getVersionCode(this);
        if ("y".equals(andtoid_flag)) {
            if (version < Integer.parseInt(android_code)) {
                // The dialog and its listener are built on the first qualifying call. Later calls
                // only replace the text and show it again, so the force flag and the URLs the
                // listener captured stay those of the first call.
                if (null == versionDialog) {
                    versionDialog = new VersionDialog(this);
                    versionDialog.setContent(android_desc);
                    versionDialog.show();
                    // A forced update keeps the dialog open after either button, because the
                    // dismiss calls below are skipped.
                    if ("y".equals(forceUpdate)) {
                        versionDialog.setForceUpdate(true);
                    }
                    versionDialog.setVersionOnClickListener(new VersionDialog.OnVersionClickListener() {

                        @Override
                        public void onBrowserClick() {
                            // If starting the viewer throws, for example when no app handles the
                            // URL, the same URL opens in WebViewActivity with type upVersion.
                            try {
                                Uri uri = Uri.parse(androidUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                if (!"y".equals(forceUpdate)) {//更新不是强制性的
                                    getVersionDialog(BaseActivity.this).dismiss();
                                }
                            } catch (Exception e) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "upVersion");
                                bundle.putString("url", androidUrl);
                                openActivity(WebViewActivity.class, bundle);
                            }

                        }

                        @Override
                        public void onDownloadClick() {
                            // Checking for a running DownloadIntentService stops a second download
                            // from starting while one is in progress.
                            if (isServiceRunning(DownloadIntentService.class.getName())) {
                                showToast(getResources().getString(R.string.app_name) + "正在下载");
                                return;
                            }
                            // The APK URL reaches the service under the key download_url.
                            Intent downloadIntent = new Intent(BaseActivity.this, DownloadIntentService.class);
                            Bundle value = new Bundle();
                            value.putString("download_url", apkUrl);
                            downloadIntent.putExtras(value);
                            startService(downloadIntent);
                            if (!"y".equals(forceUpdate)) {//更新不是强制性的
                                getVersionDialog(BaseActivity.this).dismiss();
                            }
                        }
                    });
                } else {

                    versionDialog.setContent(android_desc);
                    versionDialog.show();
                }
            }
        }
    }

    public void dismissLoadingDialog() {
        if (null != loadingDialog) {
            loadingDialog.dismissLoading();
        }
    }

    public void finishRefresh() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
        }
    }

    public void enableRefresh() {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.setEnabled(true);
        }
    }

    public void showContent() {
        if (null != stateView) {
            stateView.showContent();
        }
    }

    public void startRefreshing() {
        if (null != swipeRefreshLayout)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        showToast("分享已取消");
    }

    /**
     * Order matters: views exist before binding, the presenter and stored values exist before
     * initView, and initView runs before initData.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is a static on MyApplication and may be absent. Registering here pairs with
        // removal in onDestroy.
        if (MyApplication.networkReceiver != null) {
            MyApplication.networkReceiver.addOnNetChangeListener(this);
        }
        PushAgent.getInstance(this).onAppStart();
        AppManager.getInstance().addActivity(this);
        // The content view must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // By default this returns the current field, which is still null at this point; subclasses
        // override getPresenter to supply one.
        presenter = getPresenter();
        // Read here so that initView and initData can already use these values.
        userId = getLoginUserId();
        subjectId = getSubjectId();
        appType = getAppType();
        initView();
        initData();

    }

    /**
     * Teardown mirrors onCreate. Each step is null-guarded because a subclass may never set the
     * presenter, subscription or binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (MyApplication.networkReceiver != null) {
            MyApplication.networkReceiver.removeOnNetChangeListener(this);
        }
        if (null != presenter) {
            presenter.detachView();
        }
        if (null != subscription && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
        // AppManager holds this activity from onCreate until here.
        AppManager.getInstance().removeActivity(this);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        showToast("分享失败," + throwable.getMessage());
    }


    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent.onPause here pairs with MobclickAgent.onResume in onResume.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        showToast("分享成功");
        // Reread from preferences because login may have changed since onCreate; this also
        // overwrites the userId field.
        userId = (String) SPUtils.get(this, "userId", "");
        if (!TextUtils.isEmpty(userId)) {
            Map<String, Object> params = new HashMap<>();
            // The params are signed before userId is added. The response is ignored either way,
            // and the subscription is not stored, so onDestroy does not cancel it.
            ApiClient.signWebParams(params);
            params.put("userId", userId);
            ApiClient.getApiService().shareUser(params).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpSubscriber<String>() {
                @Override
                public void onSuccess(String entity) {
                }

                @Override
                public void onFailure(String status, String message) {
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showToast("正在调起分享");

    }

    /**
     * Runs last in onCreate, after initView.
     */
    public abstract void initData();

    /**
     * Empty hook with no caller here.
     */
    public void updateView() {
    }

    public void showLoadingDialog() {

        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showLoading();
    }

    /**
     * Defaults to "4" when nothing is stored. A stored value must be a String or the cast throws.
     */
    public String getSubjectId() {
        return (String) SPUtils.get(this, "subjectId", "4");
    }

    // Not named getUserId: Context has a hidden int getUserId() that a String method cannot override.
    public String getLoginUserId() {
        return (String) SPUtils.get(this, "userId", "");
    }

    /**
     * Defaults to "charterwest", which openCustomerService places in the workplace-field group.
     */
    public String getAppType() {
        return (String) SPUtils.get(this, "appType", "charterwest");
    }

    /**
     * onCreate stores whatever this returns, so an override should create the presenter rather
     * than return the still-null field.
     */
    public T getPresenter() {
        return presenter;
    }

    public int getPharmacistSubjectType() {
        // A stored value must be an Integer for the cast; the default is 1.
        return (Integer) SPUtils.get(this, "pharmacistSubjectType", 1);
    }

    /**
     * Example: appType charterwest and cityCode 11 give <external storage>/<package
     * name>/sql/charterwest_11. appType is set in onCreate, so a call before then puts "null" in
     * the name.
     */
    public String getSqlFilePath(String cityCode) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/sql/" + appType + "_" + cityCode;
    }

    /**
     * Example: with lastClickTime 1000, a call at 1250 gives a diff of 250, returns true and
     * leaves lastClickTime unchanged. A call at 1301 gives 301, returns false and sets
     * lastClickTime to 1301.
     */
    private boolean isFastClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastClickTime;
        // Exactly 300 ms still counts as too fast; only a gap over 300 passes.
        if (diffTime > 300) {//允许点击范围 ms
            lastClickTime = currentTime;
            //false表示允许点击
            flag = false;
        } else {
            //true表示点击过快,不允许点击
            flag = true;
        }
        return flag;
    }
}
