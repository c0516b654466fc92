/*
 * Shows exam sections grouped by subject in an expandable list, with subject locks that are
 * unlocked by sharing. loadData reads section rows from the local exam database on a worker
 * thread, folds them into one parent entry per subject with summed counts, and hands the result to
 * the adapter on the UI thread. Locks are a JSON map saved in shared preferences under "userLock"
 * plus appType and keyed "subjectId_lockType". A group tap may open a web page or a share dialog
 * instead of expanding; a finished share is sent to the server, and the returned lock JSON is
 * stored before this tab and its sibling tab are refreshed through the parent fragment. Section
 * taps and header taps open screens for a result, and the results update counts or reload tabs.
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
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseNewLazyFragment;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.question_bank.QuestionErrorNoteCollectActivity;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;

import app.api.ApiConfig;
import app.api.ResultSubscriber;
import app.dialog.LockShareDialog;
import app.exam.adapter.SectionListAdapter;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the list's group, child and collapse listener and as the share callback, using
 * handlers that the base class routes here.
 */
public class ZhenTiOrderFragment extends BaseNewLazyFragment implements ExpandableListView.OnGroupCollapseListener {
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;

    public View headerView;
    public SectionListAdapter adapter;
    /**
     * Set in onAttach, so the fragment must be nested inside a ZhenTiFragment or the cast fails.
     */
    public ZhenTiFragment parentFragment;
    // 练习类型（1:乱序）
    public int type;
    // 锁Map
    public Map<String, LockEntity> lockMap;
    // 当前锁
    public LockEntity currentLock;
    // 当前用户Id
    public String currentUserId;
    // 当前用户类型
    public String currentUserType;
    // 分享次数
    public int shareNum;
    // 分享类型
    private String shareType;
    // 分享对话框
    private LockShareDialog shareDialog;
    // 当前筛选选择数组
    public String[] filterKeys;
    // 当前筛选选择
    public int filterIndex = 0;
    /**
     * Last tapped group and child; onResult and onActivityResult read them back to find the
     * subject or section the answer belongs to.
     */
    public int groupPosition;
    public int childPosition;
    /**
     * Index of the one group this fragment opened, or -1 when none is open; onGroupClick uses it
     * to keep a single group expanded.
     */
    public int expandedGroup = -1;
    /**
     * Suffix in lock keys and the moduleLock value sent to the server, so "12" becomes key
     * "12_realPoint".
     */
    public String lockType = "realPoint";

    /**
     * type 0 is the ordered tab and 1 the shuffled tab; the value chooses the sibling tab to
     * refresh and the isUnOrder flag.
     */
    public static ZhenTiOrderFragment newInstance(int type) {
        ZhenTiOrderFragment fragment = new ZhenTiOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_child, container, false);
    }

    @Override
    public void initData() {
        // getArguments is non-null only when the fragment is built through newInstance.
        type = getArguments().getInt("type");

        // 获取当前筛选数据
        if (TextUtils.equals(appType, "west")) {

            filterKeys = getResources().getStringArray(R.array.filtrateWestKey);

        } else if (TextUtils.equals(appType, "east")) {

            filterKeys = getResources().getStringArray(R.array.filtrateEastKey);

        } else if (TextUtils.equals(appType, "nursing")) {

            filterKeys = getResources().getStringArray(R.array.filtrateEastKey);

        } else if (TextUtils.equals(appType, "charterwest") || TextUtils.equals(appType, "pharmacist")) {

            filterKeys = getResources().getStringArray(R.array.filtratePractitionerKey);

        }

        // Restores the saved filter by matching its text against the keys; for example, a stored
        // value equal to filterKeys[2] gives filterIndex 2, and no match leaves index 0.
        String filtrate = (String) SpUtils.get(getContext(), "filtrate" + appType, "");
        if (!TextUtils.isEmpty(filtrate)) {
            // 从sp中获取选择
            for (int i = 0, length = filterKeys.length; i < length; i++) {
                if (TextUtils.equals(filtrate, filterKeys[i])) {
                    filterIndex = i;
                    break;
                }
            }
        }

        // 初始化下拉控件
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        initRefreshLayout(refreshLayout);
        // 去掉下拉EdageEffect
        expandableListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 初始化适配器
        if (adapter == null) {
            // Creates the adapter and header only once, so a repeated initData on the same
            // instance does not add a second header view.
            adapter = new SectionListAdapter(getContext(), null, "_" + lockType);
            expandableListView.setAdapter(adapter);

            // 初始化头部控件
            initHeaderView();
            expandableListView.addHeaderView(headerView);
        }

        // Loads only after filterIndex is restored, so the query uses the saved filter.
        loadData();

    }

    /**
     * The header's three entries all report to onClick, which branches on the view id.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_question_head, null);
        LinearLayout errorLayout = headerView.findViewById(R.id.error_layout);
        LinearLayout noteLayout = headerView.findViewById(R.id.note_layout);
        LinearLayout collectLayout = headerView.findViewById(R.id.collect_layout);
        errorLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    @Override
    public void initListeners() {
        refreshLayout.setOnRefreshListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupCollapseListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getParentFragment is already available in onAttach for a child fragment; the cast ties
        // this class to ZhenTiFragment.
        parentFragment = (ZhenTiFragment) getParentFragment();
    }

    private void loadData() {
        // 开始刷新
        startRefreshing();

        // The database read runs off the main thread; every change to the adapter and refresh
        // state is posted back with runOnUiThread.
        new Thread(() -> {
            List<SubjectSectionEntity> subjectSectionList = ExamDatabase.getInstance().getSectionsByFilter(appType, 0, filterIndex);
            Activity activity = getActivity();
            // Stops without touching views once the fragment is detached, since there is no
            // Activity to post to.
            if (activity == null) return;
            // 已获取数据（数据库有数据）
            if (subjectSectionList != null && subjectSectionList.size() > 0) {

                // 不再需要刷新
                needRefresh = false;

                // 创建科目（父类）列表
                List<SubjectSectionEntity> mSubjectSectionList = new ArrayList<>();

                // key:科目Id
                // value:科目父类
                Map<Long, SubjectSectionEntity> mSubjectMap = new HashMap<>();

                Long subjectId;
                SubjectSectionEntity mSubjectSectionEntity;
                // Groups the rows by subjectId in first-seen order: rows (subject 7, num 10), (7,
                // 5) and (9, 3) become parents 7 with num 15 and 9 with num 3, each holding its
                // own rows as children.
                for (SubjectSectionEntity subjectSectionEntity : subjectSectionList) {

                    subjectId = subjectSectionEntity.getSubjectId();

                    // 没有该科目父类
                    if (!mSubjectMap.containsKey(subjectId)) {
                        //    新建科目父类
                        //    给每个科目父类设置试题数、userNum、子目录List，便于之后汇总
                        mSubjectSectionEntity = new SubjectSectionEntity();
                        // A new parent only copies the id and name; num and userNum start from the
                        // entity's defaults and are then increased by the first child.
                        mSubjectSectionEntity.setSubjectId(subjectSectionEntity.getSubjectId());

                        mSubjectSectionEntity.setSubjectName(subjectSectionEntity.getSubjectName());
                        mSubjectSectionEntity.setChildSections(new ArrayList<>());
                        mSubjectSectionEntity.getChildSections().add(subjectSectionEntity);
                        mSubjectSectionEntity.setNum(mSubjectSectionEntity.getNum() + subjectSectionEntity.getNum());
                        mSubjectSectionEntity.setUserNum(mSubjectSectionEntity.getUserNum() + subjectSectionEntity.getUserNum());

                        // The list keeps display order, while the map gives constant-time lookup
                        // of the parent for later rows of the same subject.
                        mSubjectSectionList.add(mSubjectSectionEntity);

                        mSubjectMap.put(subjectId, mSubjectSectionEntity);

                    } else {

                        //    获取第一层大科目
                        mSubjectSectionEntity = mSubjectMap.get(subjectId);
                        mSubjectSectionEntity.getChildSections().add(subjectSectionEntity);
                        mSubjectSectionEntity.setNum(mSubjectSectionEntity.getNum() + subjectSectionEntity.getNum());
                        mSubjectSectionEntity.setUserNum(mSubjectSectionEntity.getUserNum() + subjectSectionEntity.getUserNum());
                    }
                }

                // 主线程
                activity.runOnUiThread(() -> {

                    // 获取锁Map
                    loadLockMap();

                    // The lock map is set before the sections, so the rows drawn by
                    // notifyDataSetChanged already show their lock state.
                    if (adapter != null) {
                        // 更新锁Map
                        adapter.setLockMap(lockMap);
                        // 更新列表
                        adapter.setSectionList(mSubjectSectionList);
                        adapter.notifyDataSetChanged();
                    }

                    // 结束刷新
                    stopRefreshing();
                });

            } else {
                // 主线程
                activity.runOnUiThread(() -> {
                    // An empty or null result clears the list but leaves needRefresh as it was, so
                    // onResume tries the load again.
                    if (adapter != null) {
                        adapter.setSectionList(null);
                        adapter.notifyDataSetChanged();
                    }
                    // 结束刷新
                    stopRefreshing();
                });
            }
        }).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when the logged-in user or app type differs from the values used for the last
        // load, or when a reload was requested while the fragment was not visible.
        currentUserId = getUserId();
        currentUserType = getAppType();
        // 用户有变化，刷新列表
        // 需要刷新时，刷新列表
        if (!currentUserId.equals(userId) || !currentUserType.equals(appType) || needRefresh) {
            userId = currentUserId;
            appType = currentUserType;
            loadData();
        }
    }

    /**
     * 分享回调
     *
     * @param share_media 分享平台
     */
    @Override
    public void onResult(final SHARE_MEDIA share_media) {
        super.onResult(share_media);
        // 获取科目Id
        final Long subjectId = ((SubjectSectionEntity) adapter.getGroup(groupPosition)).getSubjectId();
        Map<String, Object> map = new HashMap<>();
        // Signing fills in the request's common parameters before the user, subject and lock
        // module are added.
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        map.put("subjectId", subjectId);

        map.put("moduleLock", lockType);

        ApiClient.getApiService().shareSubject(map)
                .subscribeOn(rx.schedulers.Schedulers.io()).unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // Converts the response object back to JSON so it can be stored in the
                        // same string form loadLockMap parses.
                        if (data != null) {
                            try {
                                Gson gson = new Gson();
                                String lockJson = gson.toJson(data);
                                if (TextUtils.isEmpty(lockJson)) {
                                    return;
                                }

                                onUnlockSuccess(subjectId, lockJson);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The loading dialog shown in onStart is hidden in onCompleted; onError
                        // shows a failure message.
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

    public void onUnlockSuccess(long subjectId, String lockJson) {
        // Overwrites the whole stored lock map with the server's copy, so every subject's lock
        // state comes from this response.
        SpUtils.put(getContext(), "userLock" + appType, lockJson);
        // 解锁成功刷新Tab
        if (type == 0) {
            // Asks the parent to refresh the other order tab, the shuffled one when this tab is
            // ordered and the reverse.
            parentFragment.refreshOrderTab(1);
        } else {
            parentFragment.refreshOrderTab(0);
        }

        // 更新锁Map
        loadLockMap();
        // 获取当前锁
        loadCurrentLock(subjectId);

        // 更新锁Map
        adapter.setLockMap(lockMap);

        // 更新列表
        adapter.notifyDataSetChanged();
        // 正在解锁
        if (currentLock != null) {
            // While the dialog is still open, a remaining count above zero updates its button with
            // the new number of shares needed, and a count of zero closes it.
            if (shareDialog.isShowing()) {
                shareNum = currentLock.getNum();
                if (shareNum > 0) {
                    // 更新分享类型
                    shareType = StringUtils.toShareType(currentLock.getLockType());
                    if ("weChatGroup".equals(shareType)) {
                        shareDialog.setButtonText("分享 " + shareNum + " 个微信班级群解锁");
                    } else if ("weChatCircle".equals(shareType)) {
                        shareDialog.setButtonText("分享 " + shareNum + " 次朋友圈解锁");
                    } else if ("tentGroup".equals(shareType)) {
                        shareDialog.setButtonText("分享 " + shareNum + " 个QQ班级群解锁");
                    }
                } else {
                    shareDialog.dismiss();
                }
            }
        } else {
            // 关闭对话框
            shareDialog.dismiss();
        }
    }

    /**
     * 切换筛选项
     *
     * @param filterIndex 筛选项索引
     */
    public void setFilterIndex(int filterIndex) {
        if (this.filterIndex == filterIndex) return;
        // A changed filter reloads now if the fragment has already loaded; otherwise needRefresh
        // makes onResume load it later.
        this.filterIndex = filterIndex;
        // 初始化过
        if (isLoaded) loadData();
        else needRefresh = true;
    }

    /**
     * 更新子目录的userNum并汇总到父目录
     *
     * @param groupPosition 父目录所在Group索引
     * @param childPosition 子目录所在Child索引
     * @param userNum       新的userNum
     */
    public void updateChildUserNum(int groupPosition, int childPosition, int userNum) {
        // Sets the child's new count and then re-sums all children instead of adjusting by the
        // difference; children with 4 and 6 give the parent 10.
        if (adapter != null) {
            // 父目录
            SubjectSectionEntity pLevel1SubjectSection = (SubjectSectionEntity) adapter.getGroup(groupPosition);
            // 更新子目录
            SubjectSectionEntity pLevel2SubjectSection = (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition);
            pLevel2SubjectSection.setUserNum(userNum);
            // 汇总父目录userNum
            int newUserNum = 0;
            for (SubjectSectionEntity section : pLevel1SubjectSection.getChildSections()) {
                newUserNum += section.getUserNum();
            }
            pLevel1SubjectSection.setUserNum(newUserNum);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新各个科目的锁
     */
    public void refreshLocks() {
        // Reads locks again from preferences and redraws without querying the database.
        if (adapter != null) {
            loadLockMap();
            adapter.setLockMap(lockMap);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记为需要刷新的状态
     */
    public void markLocksStale() {
        // Only sets the flag; the reload happens at the next onResume.
        needRefresh = true;
    }

    /**
     * 已加载时立即刷新，否则标记为需要刷新
     */
    public void refreshIfStale() {
        // 初始化过
        if (isLoaded) {
            // Same rule as setFilterIndex: reload right away if loaded before, otherwise defer
            // until the fragment is shown.
            loadData();
        } else {
            needRefresh = true;
        }
    }

    /**
     * 获取锁Map
     */
    private void loadLockMap() {
        // 获取本地锁
        String mLockJson = (String) SpUtils.get(getContext(), "userLock" + appType, "");
        LogUtils.log(mLockJson);
        // 获取并转换锁JSon字符串
        if (!TextUtils.isEmpty(mLockJson)) {
            // Parses the stored JSON into a map from "subjectId_lockType" to a lock; when the
            // stored string is empty, lockMap keeps its earlier value.
            lockMap = new Gson().fromJson(mLockJson, new TypeToken<Map<String, LockEntity>>() {
            }.getType());
        }
    }


    /**
     * 获取当前锁
     */
    private void loadCurrentLock(Long subjectId) {
        if (lockMap != null) {

            // For subject 12 the key is "12_realPoint"; a subject with no entry has no lock, and
            // currentLock is cleared.
            String key = subjectId + "_" + lockType;

            // 当前科目存在解锁数据
            if (lockMap.containsKey(key)) {
                // 获取当前锁
                currentLock = lockMap.get(key);
            } else {
                currentLock = null;
            }
        } else {
            currentLock = null;
        }
    }

    /**
     * 显示分享对话框
     */
    private void showShareDialog() {
        // 触发解锁
        shareDialog = new LockShareDialog(getContext()) {
            // Each call builds a new dialog and assigns it to shareDialog, which onUnlockSuccess
            // reads later.
            @Override
            public void onClose() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                // The lock's share type chooses the platform; a value outside the three known
                // types makes the button do nothing.
                if ("weChatGroup".equals(shareType)) {
                    share2(SHARE_MEDIA.WEIXIN);
                } else if ("weChatCircle".equals(shareType)) {
                    share2(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("tentGroup".equals(shareType)) {
                    share2(SHARE_MEDIA.QQ);
                }
            }
        };
        // The button text is set after show(), with the share count taken from the current lock.
        shareDialog.show();
        if ("weChatGroup".equals(shareType)) {
            shareDialog.setButtonText("分享 " + shareNum + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(shareType)) {
            shareDialog.setButtonText("分享 " + shareNum + " 次朋友圈解锁");
        } else if ("tentGroup".equals(shareType)) {
            shareDialog.setButtonText("分享 " + shareNum + " 个QQ班级群解锁");
        }
    }


    /**
     * share
     */
    public void share2(SHARE_MEDIA share_media) {
        // Builds the shared link from appType and the current lock's ids, so currentLock must have
        // been set by onGroupClick first.
        UMWeb image = new UMWeb(String.format(ApiConfig.SHARE_LOCK_URL, appType,
                currentLock.getOtherId(), currentLock.getType(), appType));
        image.setTitle(currentLock.getShareTitle());//标题
        image.setThumb(new UMImage(getActivity(), R.drawable.share_logo));  //缩略图
        image.setDescription(currentLock.getShareDescribe());//描述
        // The fragment is the share callback, so a successful share reaches onResult, which
        // reports the unlock to the server.
        new ShareAction(getActivity())
                .withMedia(image)
                .setPlatform(share_media)
                .setCallback(this)
                .share();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 20 returns from the answer card with the new answered count for the tapped
            // section; code 22 returns from the error, note or collect list.
            if (requestCode == 20) {
                if (data == null) return;

                int count = data.getIntExtra("count", 0);
                // 获取一级科目
                SubjectSectionEntity pLevel1SubjectSection = (SubjectSectionEntity) adapter.getGroup(groupPosition);
                // 更新二级科目
                SubjectSectionEntity pLevel2SubjectSection = (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition);
                // groupPosition and childPosition were saved by onChildClick before the answer
                // card opened, and the parent's total is re-summed from its children.
                pLevel2SubjectSection.setUserNum(count);
                // 汇总父目录userNum
                int newUserNum = 0;
                for (SubjectSectionEntity section : pLevel1SubjectSection.getChildSections()) {
                    newUserNum += section.getUserNum();
                }
                pLevel1SubjectSection.setUserNum(newUserNum);
                adapter.notifyDataSetChanged();

                // Sends the same count to the sibling order tab so both tabs show the same
                // progress.
                if (type == 0) {
                    parentFragment.updateOrderTab(1, groupPosition, childPosition, count);
                } else {
                    parentFragment.updateOrderTab(0, groupPosition, childPosition, count);
                }

            } else if (requestCode == 22) {
                // 数据发生变化，刷新列表并刷新其他Tab
                onRefresh();

                if (type == 0) {
                    parentFragment.refreshTabByIndex(1);
                } else {
                    parentFragment.refreshTabByIndex(0);
                }

                // Besides the sibling order tab, tabs 2 and 4 of the parent are also reloaded
                // after the list screen returns.
                parentFragment.refreshTabByIndex(2);
                parentFragment.refreshTabByIndex(4);
            }
        }
    }

    /**
     * 手动刷新
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every header entry needs a logged-in user; without one the login screen opens.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        // All three entries open the same screen, told by the "type" extra which list to show, and
        // all use code 22 so their results are handled alike.
        switch (v.getId()) {
            // 错题本
            case R.id.error_layout:
                bundle.putString("type", "error");
                openActivityForResultWithBundle(QuestionErrorNoteCollectActivity.class, bundle, 22);
                break;
            case R.id.note_layout:
                // 笔记
                bundle.putString("type", "note");
                openActivityForResultWithBundle(QuestionErrorNoteCollectActivity.class, bundle, 22);
                break;
            case R.id.collect_layout:
                // 收藏
                bundle.putString("type", "collect");
                openActivityForResultWithBundle(QuestionErrorNoteCollectActivity.class, bundle, 22);
                break;
        }
    }

    // 返回true表示点击已处理
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Saved for onResult, which needs the subject after the share completes.
        this.groupPosition = groupPosition;
        // 获取当前科目
        SubjectSectionEntity pLevel1SubjectSection = (SubjectSectionEntity) adapter.getGroup(groupPosition);

        // 已登录
        if (!TextUtils.isEmpty(userId)) {
            // 获取当前科目锁
            loadCurrentLock(pLevel1SubjectSection.getSubjectId());
            // 是否需要解锁
            if (currentLock != null) {
                // h5链接
                String h5Url = currentLock.getH5Url();
                // A lock with a web URL opens that page; otherwise a positive share count opens
                // the share dialog; either way the tap is consumed and the group stays closed.
                if (!TextUtils.isEmpty(h5Url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("h5Url", h5Url);
                    openActivityWithBundle(ShareWebActivity.class, bundle);
                    return true;
                } else {
                    // 当前分享次数
                    shareNum = currentLock.getNum();
                    // 需要分享
                    if (currentLock.getNum() > 0) {
                        // 需要分享
                        shareType = StringUtils.toShareType(currentLock.getLockType());
                        // 显示分享对话框
                        showShareDialog();
                        return true;
                    }
                }
            }
        }
        // 不需要购买，则判断是否可以点开
        boolean selected = false;
        // Returning true stops the list's own expand or collapse. With group 1 open, tapping group
        // 3 collapses 1, expands 3 and returns true; tapping 3 again returns false so the list
        // collapses it, and onGroupCollapse resets expandedGroup.
        if (pLevel1SubjectSection.getNum() > 0) {
            // 当前是关闭的,执行打开；已打开时交由列表默认收起
            if (expandedGroup != groupPosition) {
                expandableListView.collapseGroup(expandedGroup);
                expandableListView.expandGroup(groupPosition);
                expandedGroup = groupPosition;
                parent.setSelectedGroup(groupPosition);
                selected = true;
            }
        } else {
            // 当前分组下没有试题，不展开
            selected = true;
        }

        // A group with no questions returns true, so tapping it never expands it.
        return selected;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // A tap without a login only opens the login screen; every path returns false.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
        } else {
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            SubjectSectionEntity pLevel2SubjectSection = (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition);

            // A section with no questions shows a message instead of opening the answer card.
            if (pLevel2SubjectSection.getNum() <= 0) {
                showToast("该节点下暂无试题");
                return false;
            }

            Bundle bundle = new Bundle();
            bundle.putInt("examType", 20);
            // The shuffled tab (type 1) tells the answer card to use random order.
            if (type == 1) bundle.putBoolean("isUnOrder", true);
            bundle.putParcelable("entity", pLevel2SubjectSection);
            // Code 20 sends the answered count back to onActivityResult, which updates this
            // section.
            openActivityForResultWithBundle(AnswerCardActivity.class, bundle, 20);
        }

        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Resets the tracker only when the group this fragment opened is the one collapsing,
        // whether the user collapsed it or onGroupClick did.
        if (expandedGroup == groupPosition) {
            expandedGroup = -1;
        }
    }
}
