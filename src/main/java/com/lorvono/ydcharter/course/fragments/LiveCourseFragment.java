/*
 * Shows a paged list of live courses for the stored user and subject and decides what a tap on
 * each course does. loadData reads userId and subjectId from SpUtils and asks PurchasePresenter
 * for page pageNum, and showPurchasedCourse feeds the result into courseList and the adapter. A
 * pull-to-refresh or a PayLiveSuccess event restarts from page 1. Tapping a priced course creates
 * an order, which showOrder turns into a payment screen. Other locked courses open a share web
 * page or a share dialog, and each finished share is reported in onResult, which lowers the lock
 * count. selectedCourse holds the last tapped course and is read later by the dialog and share
 * callbacks, so a share result always applies to that course.
 */
package com.lorvono.ydcharter.course.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseLazyFragment;
import com.lorvono.ydcharter.course.PolyvLiveActivity;
import com.lorvono.ydcharter.course.adapters.LiveCourseAdapter;
import com.lorvono.ydcharter.entitys.BaseEvent;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.OrderEntity;
import com.lorvono.ydcharter.entitys.PageEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.my.AffirmPayActivity;
import com.lorvono.ydcharter.my.PlayLandscapeVideoActivity;

import app.api.ApiConfig;
import app.api.ResultSubscriber;
import g.t.a.d.order.OrderContract;
import g.t.a.d.order.PurchasePresenter;
import app.dialog.LockShareDialog;
import g.t.a.network.ApiClient;
import app.util.CalendarHelper;
import app.util.DateUtils;
import app.util.DeviceUtils;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveCourseFragment extends BaseLazyFragment<PurchasePresenter> implements OrderContract.PurchaseView, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Assigned in createPresenter, and that same instance is returned to the base class, so every
     * request in this class goes through one presenter.
     */
    public PurchasePresenter presenter;
    public LiveCourseAdapter adapter;
    /**
     * After each successful response this holds the next page to request; it resets to 1 on
     * refresh or when the user or subject changes.
     */
    public int pageNum = 1;
    /**
     * userId and subjectId are re-read from preferences on each loadData and compared with
     * currentUserId and currentSubjectId, the values the last request used.
     */
    public String userId;
    public String subjectId;
    /**
     * Comes from the "id" argument set by newInstance; it stays null when the fragment has no
     * arguments, and it is sent with every load request.
     */
    public String courseId;
    public StateView stateView;
    public boolean hasLoaded = false;
    /**
     * The adapter is given this same list, so clearing and appending here changes what the adapter
     * holds.
     */
    public List<CourseEntity> courseList;
    public LockShareDialog shareDialog;
    /**
     * The course from the last item or child click; openLock, playVideo, the share dialog and
     * onResult all read it instead of taking it as a parameter.
     */
    public CourseEntity selectedCourse;
    public String appSecret;
    @Override
    public View inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_live_course, container, false);
    }

    @Override
    public void loadData() {
        LogUtils.d("调用了。。。。");
        // Preferences are read only once the view exists or data has loaded; a missing userId
        // becomes an empty string and a missing subjectId becomes "4".
        if (isViewPrepared || isDataLoaded) {
            userId = (String) SpUtils.get(getContext(), "userId", "");
            subjectId = (String) SpUtils.get(getContext(), "subjectId", "4");
        }
        // First load only: the view must be ready, visible and not yet loaded, and the snapshot
        // into the current* fields is what the change check below compares against; the return
        // keeps that check from issuing a second request.
        if (isViewPrepared && isVisibleToUser && !isDataLoaded) {
            currentUserId = userId;
            currentSubjectId = subjectId;
            presenter.loadPurchasedCourses(currentUserId, currentSubjectId, courseId, pageNum);
            return;
        }

        // Reload from the first page when the user or subject changed
        if (isDataLoaded && (!userId.equals(currentUserId) || !subjectId.equals(currentSubjectId))) {
            currentUserId = userId;
            currentSubjectId = subjectId;
            // Example: after logout userId is "" while currentUserId is still the old id, so the
            // list reloads page 1 for the empty user.
            pageNum = 1;
            presenter.loadPurchasedCourses(currentUserId, currentSubjectId, courseId, pageNum);
        }
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        // loadData's guards depend on this flag, and courseList must exist before any response
        // reaches showPurchasedCourse; the EventBus registration is undone in onDestroy.
        isViewPrepared = true;
        courseList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            courseId = bundle.getString("id");
        }
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initRefreshLayout(refreshLayout);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The state view wraps the refresh layout and is what showPurchasedCourse uses to show the
        // empty state.
        stateView = StateView.inject(refreshLayout);
        setStateView(stateView, true);
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public PurchasePresenter createPresenter() {
        presenter = new PurchasePresenter();
        presenter.attachView(this);
        return presenter;
    }

    public static LiveCourseFragment newInstance(String id) {
        LiveCourseFragment fragment = new LiveCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The login check uses currentUserId, the id the list was loaded for, not the freshly read
        // userId.
        if (TextUtils.isEmpty(currentUserId)) {
            openActivity(LoginActivity.class);
        } else {
            selectedCourse = this.adapter.getItem(position);
            String liveStatus = selectedCourse.getLiveStatus();
            // Only start, on and back act. An isIsOk live opens its page while on and plays its
            // replay when back.
            if (TextUtils.equals(liveStatus, "start") || TextUtils.equals(liveStatus, "on") || TextUtils.equals(liveStatus, "back")) {
                appSecret = selectedCourse.getAppSecret();
                // An unpaid course with a price above zero creates an order whose result comes
                // back through showOrder; a price of "0.00", or no price, goes to openLock
                // instead, and a non-numeric price makes parseDouble throw NumberFormatException.
                if (!selectedCourse.isIsOk()) {
                    String price = selectedCourse.getPrice();
                    if (!TextUtils.isEmpty(price)) {
                        if (Double.parseDouble(price) > 0) {
                            presenter.createOrder(currentUserId, selectedCourse.getId());
                        } else {
                            openLock(liveStatus);
                        }
                    } else {
                        openLock(liveStatus);
                    }
                } else if (TextUtils.equals(liveStatus, "on")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", selectedCourse.getLiveUrl());
                    openActivity(PolyvLiveActivity.class, bundle);
                } else if (TextUtils.equals(liveStatus, "back")) {
                    playVideo();
                }
            } else if (TextUtils.equals(liveStatus, "end")) {
                showToast("直播已结束");
            }
        }
    }

    /**
     * A lock with an h5Url opens that page; without one, the share dialog opens only while unlocks
     * remain (num above 0); a course with no lock does nothing.
     */
    private void openLock(String liveStatus ) {
        LockEntity lock = selectedCourse.getLock();
        if (lock != null) {
            String h5Url = lock.getH5Url();
            if (TextUtils.isEmpty(h5Url)) {
                if (lock.getNum() > 0) {
                    showShareDialog(lock);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("h5Url", h5Url);
                openActivity(ShareWebActivity.class, bundle);
            }
        }
    }

    private void playVideo() {
        // Wi-Fi plays getVideoUrl and any other connection plays getMobileVideoUrl; a null address
        // is passed on as an empty string.
        String vid = DeviceUtils.isWifiConnected(getContext()) ? StringUtils.nullToEmpty(selectedCourse.getVideoUrl()) : StringUtils.nullToEmpty(selectedCourse.getMobileVideoUrl());
        Bundle bundle = new Bundle();
        bundle.putString("vid", vid);
        openActivity(PlayLandscapeVideoActivity.class, bundle);
    }

    @Override
    public void showOrder(OrderEntity entity) {
        String optionStatus = entity.getOptionStatus();
        // Only "n" and "r" open the payment screen with the whole order; "y", an empty status or
        // any other value does nothing.
        if (!TextUtils.isEmpty(optionStatus) && !TextUtils.equals(optionStatus, "y")) {
            if (TextUtils.equals(optionStatus, "n") || TextUtils.equals(optionStatus, "r")) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("entity", entity);
                openActivity(AffirmPayActivity.class, bundle);
            }
        }
    }

    @Override
    public void showPurchasedCourse(CourseEntity course) {
        // From now on loadData no longer does a first load and reloads only when the user or
        // subject changes.
        isDataLoaded = true;
        PageEntity page = course.getPage();
        // Page 1 replaces the list and later pages are appended to it.
        if (pageNum == 1) {
            courseList.clear();
        }
        List<CourseEntity> list = course.getLiveList();
        courseList.addAll(list);
        if (courseList != null && courseList.size() > 0) {
            // The adapter and its listeners are set up once; later responses hand the same list
            // back with setNewData.
            if (adapter == null) {
                adapter = new LiveCourseAdapter(getActivity(), courseList);
                recyclerView.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this, recyclerView);
                adapter.setOnItemClickListener(this);
                adapter.setOnItemChildClickListener(this);
            } else {
                adapter.setNewData(courseList);
            }
            // Example: with totalPageSize 3, a response for page 1 moves pageNum to 2 and keeps
            // load-more on, and the response for page 3 switches load-more off with pageNum left
            // at 3.
            if (pageNum == page.getTotalPageSize()) {
                adapter.setEnableLoadMore(false);
            } else {
                pageNum = pageNum + 1;
                adapter.setEnableLoadMore(true);
            }
        } else {
            stateView.showEmpty();
        }
    }

    @Override
    public void onLoadFailed() {
        super.onLoadFailed();
        // pageNum only advances on success, so the retried request asks for the same page that
        // failed.
        refreshLayout.setEnabled(false);
        presenter.loadPurchasedCourses(currentUserId, currentSubjectId, courseId, pageNum);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (TextUtils.isEmpty(currentUserId)) {
            openActivity(LoginActivity.class);
        } else {
            // Unlike onItemClick, this path ignores liveStatus and isIsOk: a priced course always
            // creates an order and anything else goes through the same lock handling as openLock.
            selectedCourse = this.adapter.getItem(position);
            // nullToEmpty makes a missing price take the lock path instead of reaching
            // parseDouble.
            String price = StringUtils.nullToEmpty(selectedCourse.getPrice());
            if (!TextUtils.isEmpty(price) && Double.parseDouble(price) > 0) {
                presenter.createOrder(currentUserId, selectedCourse.getId());
            } else {
                LockEntity lock = selectedCourse.getLock();
                if (lock != null) {
                    String h5Url = lock.getH5Url();
                    if (TextUtils.isEmpty(h5Url)) {
                        if (lock.getNum() > 0) {
                            showShareDialog(lock);
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("h5Url", h5Url);
                        openActivity(ShareWebActivity.class, bundle);
                    }
                }
            }
        }
    }

    private void showShareDialog(LockEntity data) {
        int lockNum = data.getNum();
        String lockType = data.getLockType();
        // Confirm maps lockType to a share platform; an unknown lockType makes confirm do nothing
        // and leaves the button text unset.
        shareDialog = new LockShareDialog(getContext()) {
            @Override
            public void onClose() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if (TextUtils.equals(lockType, "weChatGroup")) {
                    shareToPlatform(data, SHARE_MEDIA.WEIXIN);
                } else if (TextUtils.equals(lockType, "weChatCircle")) {
                    shareToPlatform(data, SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (TextUtils.equals(lockType, "tentGroup")) {
                    shareToPlatform(data, SHARE_MEDIA.QQ);
                }
            }
        };
        // The button text is set after show(), and onResult later rewrites it as the count falls.
        shareDialog.show();
        if (TextUtils.equals(lockType, "weChatGroup")) {
            shareDialog.setButtonText("分享 " + lockNum + " 个微信班级群解锁");
        } else if (TextUtils.equals(lockType, "weChatCircle")) {
            shareDialog.setButtonText("分享 " + lockNum + " 次朋友圈解锁");
        } else if (TextUtils.equals(lockType, "tentGroup")) {
            shareDialog.setButtonText("分享 " + lockNum + " 个QQ班级群解锁");
        }
    }

    private void shareToPlatform(LockEntity data, SHARE_MEDIA platform) {
        // The share link fills ApiConfig.shareUrl with the lock's otherId, its type and the app
        // type, and setCallback(this) routes the share result to onResult.
        UMWeb web = new UMWeb(String.format(ApiConfig.shareUrl, data.getOtherId(), data.getType(), getAppType()));
        web.setTitle(data.getShareTitle());
        web.setThumb(new UMImage(getContext(), R.drawable.share_logo));
        web.setDescription(data.getShareDescribe());
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(this)
                .share();
    }

    // Reports a finished share to the server and updates the remaining unlock count
    @Override
    public void onResult(SHARE_MEDIA platform) {
        super.onResult(platform);
        Map<String, Object> maps = new HashMap<>();
        ApiClient.signShopParams(maps);
        maps.put("userId", currentUserId);
        maps.put("type", "live");
        // The server is told which course was shared through selectedCourse, so the report follows
        // the last tapped course.
        maps.put("otherId", selectedCourse.getId());
        ApiClient.getApiService().updateShareLock(maps)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<String>() {
                    @Override
                    public void onFailed(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onSuccess(String result, String msg) {
                        // For a live that has not started, a calendar event is added only if the
                        // current time is before the start and no event with the same title
                        // already exists in that time window, so repeated shares add at most one
                        // event.
                        String liveStatus = StringUtils.nullToEmpty(selectedCourse.getLiveStatus());
                        if (TextUtils.equals(liveStatus, "start")) {
                            long currentTime = System.currentTimeMillis();
                            long startTime = DateUtils.parseTime("yyyy-MM-dd HH:mm:ss", selectedCourse.getLiveStartTimeStr());
                            long endTime = DateUtils.parseTime("yyyy-MM-dd HH:mm:ss", selectedCourse.getLiveEndTimeStr());
                            if (currentTime < startTime && !CalendarHelper.hasEventWithTitle(getContext(), "直播", startTime, endTime)) {
                                CalendarHelper.addCalendarEvent(getContext(), "直播", "直播", startTime, endTime);
                            }
                        }
                        LockEntity lock = selectedCourse.getLock();
                        if (lock != null) {
                            // The count is lowered locally instead of being fetched again.
                            // Example: num 3 becomes 2 and the button shows 2, and at 0 the dialog
                            // closes.
                            lock.setNum(lock.getNum() - 1);
                            adapter.notifyDataSetChanged();
                            int lockNum = lock.getNum();
                            String lockType = lock.getLockType();
                            if (shareDialog.isShowing()) {
                                if (lockNum > 0) {
                                    if (TextUtils.equals(lockType, "weChatGroup")) {
                                        shareDialog.setButtonText("分享 " + lockNum + " 个微信班级群解锁");
                                    } else if (TextUtils.equals(lockType, "weChatCircle")) {
                                        shareDialog.setButtonText("分享 " + lockNum + " 次朋友圈解锁");
                                    } else if (TextUtils.equals(lockType, "tentGroup")) {
                                        shareDialog.setButtonText("分享 " + lockNum + " 个QQ班级群解锁");
                                    }
                                } else {
                                    shareDialog.dismiss();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The loading dialog shown in onStart is closed here once the request
                        // completes.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("同步失败");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }
                });
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Load-more stays off during the reload until showPurchasedCourse switches it on again for
        // the new page.
        pageNum = 1;
        if (adapter != null) {
            adapter.setEnableLoadMore(false);
        }
        presenter.loadPurchasedCourses(currentUserId, currentSubjectId, courseId, pageNum);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        if (adapter != null) {
            // Tells the adapter that the last load-more failed, which makes it show its
            // failed-footer state.
            adapter.loadMoreFail();
        }
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in initViews before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayLiveSuccess payLiveSuccess) {
        if (payLiveSuccess != null) {
            onRefresh();
        }
    }

}
