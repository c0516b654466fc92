/*
 * Shows the past-year exam papers for the current subject in a pull-to-refresh list, and gates
 * opening them behind a stored lock record. Paper rows are read from the local exam database on a
 * worker thread. The lock record is parsed from preferences JSON keyed by subject and handed to
 * the adapter before each list update. Tapping a row sends a signed-out user to login, sends a
 * locked module either to a web page or to a share dialog, and otherwise opens the answer card. A
 * finished share is reported to the server, whose reply replaces the stored lock JSON and
 * refreshes both the dialog and the list.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseNewLazyFragment;
import com.lorvono.ydcharter.entitys.ExamYearEntity;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.question_bank.YearErrorNoteCollectActivity;
import com.lorvono.ydcharter.question_bank.adapters.ZhenTiYearAdapter;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;

import app.util.SpUtils;
import app.util.StringUtils;
import app.dialog.LockShareDialog;
import app.api.ApiConfig;
import app.api.ResultSubscriber;
import g.t.a.network.ApiClient;
import app.database.exam.ExamDatabase;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历年真题
 */

public class ZhenTiYearFragment extends BaseNewLazyFragment {


    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * 添加到RecyclerView的头视图
     */
    public View headView;

    /**
     * Created once, either in initData with no rows or by loadData when it is still null, and
     * reused afterwards, so the header view is added only once.
     */
    public ZhenTiYearAdapter adapter;

    /**
     * Paper last opened through startExam; kept so onActivityResult can write the returned done
     * count back into the same row object.
     */
    public ExamYearEntity entity;

    /**
     * 当前用户
     */
    public String mCurrentUserId;
    /**
     * 当前科目
     */
    public String mCurrentSubjectKey;

    /**
     * Lock records parsed from the stored JSON and keyed by module; only the entry under
     * moduleLock is read here.
     */
    public Map<String, LockEntity> lockMap;

    /**
     * Lock record for this module, or null when the parsed map lacks it. A non-empty h5Url sends
     * taps to a web page; otherwise a num above zero keeps rows behind the share dialog.
     */
    public LockEntity lockEntity;

    public LockShareDialog shareDialog;

    /**
     * Copy of lockEntity's num taken when the dialog is opened or updated, and used in the button
     * text.
     */
    public int num;

    /**
     * Result of StringUtils.toShareType. Only the values weChatGroup, weChatCircle and tentGroup
     * pick a share platform and a button text.
     */
    public String shareType;

    /**
     * Key of this screen's entry in the lock map, also sent to the server when a share is
     * reported.
     */
    public String moduleLock = "yerReal";

    /**
     * Parent fragment, whose tabs 0, 1 and 4 are refreshed after an exam or a review screen
     * returns.
     */
    public ZhenTiFragment zhenTiFragment;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires this fragment to be hosted as a child of ZhenTiFragment; any other
        // parent fails here with a ClassCastException.
        zhenTiFragment = (ZhenTiFragment) getParentFragment();
    }

    @Override
    public View createView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zhenti_year, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mCurrentUserId = getUserId();
        mCurrentSubjectKey = getAppType();
        // 用户或科目变化、或已标记需要刷新时重新加载数据
        if (!mCurrentUserId.equals(userId)
                || !mCurrentSubjectKey.equals(subject)
                || needRefresh) {
            // Stores the values just loaded for, so the next resume reloads only when the login or
            // the subject changes again, or after markNeedRefresh.
            userId = mCurrentUserId;
            subject = mCurrentSubjectKey;
            loadData();
        }

    }

    @Override
    public void initView() {
        // Swipe gestures go to this fragment's onRefresh, which reloads from the database.
        refreshLayout.setOnRefreshListener(this);


        // Click routing: a signed-out user goes to login first. With a lock record, a non-empty
        // h5Url opens the web page; otherwise num above zero opens the share dialog and zero lets
        // the paper open. With no lock record the paper always opens.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (TextUtils.isEmpty(userId)) {
                    openActivity(LoginActivity.class);
                } else {
                    if (null != lockEntity) {
                        String h5Url = lockEntity.getH5Url();
                        if (TextUtils.isEmpty(h5Url)) {
                            num = lockEntity.getNum();
                            if (num > 0) {
                                // For example, num 2 with a lock type that maps to weChatGroup
                                // shows the button text 分享 2 个微信班级群解锁.
                                shareType = StringUtils.toShareType(lockEntity.getLockType());
                                showShareDialog();
                            } else {
                                startExam(position);
                            }
                        } else {
                            Bundle b = new Bundle();
                            b.putString("h5Url", h5Url);
                            openActivityWithBundle(ShareWebActivity.class, b);
                        }
                    } else {
                        startExam(position);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_purple,
                android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        bindRefreshLayout(refreshLayout);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        DividerItemDecoration mDivider = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
        mDivider.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.recyclear_divider));
        recyclerView.addItemDecoration(mDivider);
        // The null check keeps the header from being added a second time when initData runs with
        // an adapter that already exists.
        if (null == adapter) {
            adapter = new ZhenTiYearAdapter(getContext(), null);
            recyclerView.setAdapter(adapter);

            initHeaderView();
            adapter.addHeaderView(headView);
        }
        // 加载数据
        loadData();
    }

    /**
     * 加载头布局
     */
    private void initHeaderView() {
        headView = LayoutInflater.from(getContext()).inflate(R.layout.include_question_head, null);

        LinearLayout errorLayout = headView.findViewById(R.id.error_layout);
        LinearLayout noteLayout = headView.findViewById(R.id.note_layout);
        LinearLayout collectLayout = headView.findViewById(R.id.collect_layout);
        // All three header rows send their clicks to onClick, which tells them apart by view id.
        errorLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // A swipe reloads both the lock state and the paper list.
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The spinner started here is stopped only inside the UI callbacks below.
        startRefreshing();

        // Lock state is read on the calling thread before the worker starts, so the UI callback
        // hands the adapter the current lockEntity.
        loadLockState();

        new Thread(() -> {
            // The database query runs off the main thread; only the adapter updates are posted
            // back to the UI thread.
            List<ExamYearEntity> datas = ExamDatabase
                    .getInstance()
                    .getExamYearsBySubject(subject);

            Activity activity = getActivity();
            // If the fragment has been detached by the time the query returns, nothing is posted
            // and the spinner is left as it is.
            if (null == activity) {
                return;
            }

            if (null != datas && datas.size() > 0) {
                // needRefresh is cleared only when rows were found, so an empty result keeps a
                // pending refresh for the next onResume.
                needRefresh = false;
                activity.runOnUiThread(() -> {
                    if (null == adapter) {
                        adapter = new ZhenTiYearAdapter(getContext(), datas);
                        adapter.setLockEntity(lockEntity);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.setLockEntity(lockEntity);
                        adapter.setNewData(datas);
                    }
                    stopRefreshing();
                });
            } else {
                // 没有数据
                activity.runOnUiThread(() -> {
                    if (null != adapter) {
                        // Passing null clears all rows, leaving only the header.
                        adapter.setNewData(null);
                    }
                    stopRefreshing();
                });
            }
        }).start();
    }

    /**
     * 加载锁定状态
     */
    private void loadLockState() {
        // Stored JSON lives under userLock plus the subject key. When nothing is stored (the empty
        // default), lockEntity keeps whatever value it held before.
        String json = (String) SpUtils.get(getContext(), "userLock" + subject, "");
        if (!TextUtils.isEmpty(json)) {
            lockMap = new Gson()
                    .fromJson(json, new TypeToken<Map<String, LockEntity>>() {
                    }.getType());
            if (null != lockMap) {
                // A map without this module's key, or JSON that parses to null, clears lockEntity,
                // so rows open without the share step.
                if (lockMap.containsKey(moduleLock)) {
                    lockEntity = lockMap.get(moduleLock);
                } else {
                    lockEntity = null;
                }
            } else {
                lockEntity = null;
            }
        }
    }

    private void showShareDialog() {
        // onConfirm maps shareType to a platform: weChatGroup to WeChat chat, weChatCircle to
        // WeChat Moments, tentGroup to QQ. Any other value does nothing.
        shareDialog = new LockShareDialog(getContext()) {
            @Override
            public void onClose() {
                cancel();
            }

            @Override
            public void onConfirm() {
                if ("weChatGroup".equals(shareType)) {
                    share3(SHARE_MEDIA.WEIXIN);
                } else if ("weChatCircle".equals(shareType)) {
                    share3(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("tentGroup".equals(shareType)) {
                    share3(SHARE_MEDIA.QQ);
                }
            }
        };
        shareDialog.show();

        // The button text is set after show(); the same three texts are built again in onResult,
        // so a wording change must be made in both places.
        if ("weChatGroup".equals(shareType)) {
            shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(shareType)) {
            shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
        } else if ("tentGroup".equals(shareType)) {
            shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
        }

    }

    public void share3(SHARE_MEDIA shareMedia) {
        // The share URL format takes four values: the subject, the lock's other id, its type, and
        // the subject again. lockEntity must be non-null here.
        UMWeb web = new UMWeb(String.format(ApiConfig.LOCK_SHARE_URL, subject, lockEntity.getOtherId(), lockEntity.getType(), subject));
        web.setTitle(lockEntity.getShareTitle());
        // 缩略图
        web.setThumb(new UMImage(getContext(), R.drawable.share_logo));
        web.setDescription(lockEntity.getShareDescribe());
        // Share results come back to this fragment as the callback, and a completed share lands in
        // onResult.
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(shareMedia)
                .setCallback(this)
                .share();
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        Map<String, Object> map = new HashMap<>();
        // The map is signed before userId, subjectId and moduleLock are added; subjectId is always
        // sent as 1.
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        map.put("subjectId", 1);
        map.put("moduleLock", moduleLock);
        // Registered with addSubscription. The request runs on the io scheduler and its callbacks
        // on the main thread.
        addSubscription(ApiClient
                .getApiService()
                .shareSubject(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog shown here is dismissed in onCompleted.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("同步失败");
                    }

                    @Override
                    public void onFailed(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Object o, String msg) {
                        try {
                            if (o != null) {
                                // The server reply is serialised back to JSON and saved as this
                                // subject's new lock map, then reloaded into lockEntity and pushed
                                // to the list.
                                String payload = new Gson().toJson(o);
                                if (!TextUtils.isEmpty(payload)) {
                                    SpUtils.put(getContext(), "userLock" + subject, payload);
                                    // 刷新
                                    loadLockState();
                                    if (null != adapter) {
                                        adapter.setLockEntity(lockEntity);
                                        adapter.notifyDataSetChanged();
                                    }
                                    // With the dialog open, a remaining num above zero updates the
                                    // button, e.g. num 1 for weChatCircle gives 分享 1 次朋友圈解锁, while
                                    // zero closes it. A missing lock record also closes it.
                                    if (null != lockEntity) {
                                        if (shareDialog.isShowing()) {
                                            num = lockEntity.getNum();
                                            if (num > 0) {
                                                shareType = StringUtils.toShareType(lockEntity.getLockType());
                                                if ("weChatGroup".equals(shareType)) {
                                                    shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
                                                } else if ("weChatCircle".equals(shareType)) {
                                                    shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
                                                } else if ("tentGroup".equals(shareType)) {
                                                    shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
                                                }
                                            } else {
                                                shareDialog.dismiss();
                                            }
                                        }
                                    } else {
                                        shareDialog.dismiss();
                                    }
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The header rows also require a signed-in user.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
        } else {
            Bundle b = new Bundle();
            // All three header rows open the same screen with request code 23, told apart only by
            // the type extra: error, note or collect.
            switch (v.getId()) {
                case R.id.error_layout:
                    b.putString("type", "error");
                    openActivityForResultWithBundle(YearErrorNoteCollectActivity.class, b, 23);
                    break;

                case R.id.note_layout:
                    b.putString("type", "note");
                    openActivityForResultWithBundle(YearErrorNoteCollectActivity.class, b, 23);
                    break;

                case R.id.collect_layout:
                    b.putString("type", "collect");
                    openActivityForResultWithBundle(YearErrorNoteCollectActivity.class, b, 23);
                    break;
            }
        }
    }

    private void startExam(int position) {
        // The row is kept in entity so onActivityResult can update it in place.
        entity = adapter.getItem(position);
        // A paper with num zero or less shows a toast instead of opening.
        if (entity.getNum() <= 0) {
            showToast("该节点下暂无试题");
        } else {
            Bundle b = new Bundle();
            // Request code 21 ties this launch to the first case in onActivityResult.
            b.putInt("examType", 21);
            b.putParcelable("entity", entity);
            openActivityForResultWithBundle(AnswerCardActivity.class, b, 21);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled return changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 21:
                    // The returned done count, 0 when the extra is absent, replaces userNum on the
                    // opened row itself, so a notify is enough without a reload.
                    int count = data.getIntExtra("count", 0);
                    // 做完试题返回后更新已做题数
                    if (null != entity) {
                        entity.setUserNum(count);
                    }
                    adapter.notifyDataSetChanged();
                    zhenTiFragment.refreshTabByIndex(0);
                    zhenTiFragment.refreshTabByIndex(1);
                    zhenTiFragment.refreshTabByIndex(4);
                    break;
                case 23:
                    // Code 23 comes back from the error, note or collect screen and reloads the
                    // whole list along with the lock state.
                    onRefresh();
                    zhenTiFragment.refreshTabByIndex(0);
                    zhenTiFragment.refreshTabByIndex(1);
                    zhenTiFragment.refreshTabByIndex(4);
                    break;
            }
        }
    }


    /**
     * Re-reads the stored lock JSON and pushes it into the existing adapter; does nothing before
     * the adapter exists.
     */
    public void refreshLockAdapter() {
        if (null != adapter) {
            loadLockState();
            adapter.setLockEntity(lockEntity);
            adapter.notifyDataSetChanged();
        }
    }

    public void markNeedRefresh() {
        // Takes effect only on the next onResume, which reloads while this flag is set.
        needRefresh = true;
    }
}
