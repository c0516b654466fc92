/*
 * Shows a subject's sections as an expandable list with one group per subject, and gates groups
 * behind share-to-unlock locks. loadSubjects reads section rows from ExamDatabase on a worker
 * thread and folds them into one parent entity per subject id, summing num and userNum. It then
 * hands them to SectionListAdapter on the UI thread, together with the lock map parsed from
 * SpUtils. Group clicks consult that map; after a share, onResult reports it to the server and
 * saveUnlock stores the reply and redraws. groupPosition and childPosition carry the clicked item
 * over to onActivityResult and onResult, so a click must set them before those callbacks run.
 */
package com.lorvono.ydcharter.question_bank.fragments;

import android.app.Activity;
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
import com.lorvono.ydcharter.application.BaseLazyFragment;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.entitys.SubjectSectionEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.question_bank.QuestionErrorNoteCollectActivity;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;

import app.util.LogUtils;
import app.util.SpUtils;
import app.util.StringUtils;
import app.dialog.LockShareDialog;
import app.api.ApiConfig;
import app.api.ResultSubscriber;
import app.exam.adapter.SectionListAdapter;
import app.database.exam.ExamDatabase;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements only the collapse listener itself; the group and child click, refresh, click and
 * share callbacks it overrides and registers with "this" come through BaseLazyFragment.
 */
public class ZXPoliticsFragment extends BaseLazyFragment implements ExpandableListView.OnGroupCollapseListener {

    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;

    /**
     * Created once in checkNetwork, and is null until the fragment is first visible with its view
     * built.
     */
    public SectionListAdapter adapter;
    public String userId;
    public String subjectId;
    public View headerView;
    /**
     * Appended to a subject id to form the key looked up in lockMap, so subject 12 gives
     * "12_realPoint"; the same suffix is also handed to SectionListAdapter.
     */
    public String lockSuffix = "_realPoint";

    //当前展开的列表索引
    public int expandedGroup = -1;
    //解锁
    public Map<String, LockEntity> lockMap;
    /**
     * Lock for the group last clicked, or the one last found by findLock; shareToPlatform reads
     * its ids and share texts from it.
     */
    public LockEntity currentLock;
    public LockShareDialog shareDialog;
    /**
     * Remaining share count taken from currentLock.getNum(), shown in the dialog's button text.
     */
    public int shareNum;
    /**
     * Result of StringUtils.getLockTypeName; "weChatGroup", "weChatCircle" and "tentGroup" each
     * choose a share platform and button text, and any other value leaves both unchanged.
     */
    public String lockType;
    /**
     * Positions of the last clicked group and child, used later by onActivityResult and onResult
     * to find the entities to update.
     */
    public int groupPosition;
    public int childPosition;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zx_politics, container, false);
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupCollapseListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        userId = (String) SpUtils.get(getActivity(), "userId", "");
        subjectId = (String) SpUtils.get(getActivity(), "subjectId", "4");
        if (getUserVisibleHint()) {
            if (!userId.equals(lastUserId) || !subjectId.equals(lastSubjectId)) {
                lastUserId = userId;
                lastSubjectId = subjectId;
                loadSubjects();
            }
        }
    }

    @Override
    public void getSubjectId() {
        viewCreated = true;
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        bindRefreshLayout(refreshLayout);
    }

    @Override
    public void checkNetwork() {
        // The ids are re-read whenever the view exists or data has loaded, so both branches below
        // compare current values.
        if (viewCreated || dataLoaded) {
            userId = (String) SpUtils.get(getActivity(), "userId", "");
            subjectId = (String) SpUtils.get(getContext(), "subjectId", "4");
        }
        // First visible call after the view exists: the adapter and header are built only while
        // adapter is null, so a repeated call cannot add a second header view, and the ids are
        // recorded before loading.
        if (viewCreated && userVisible && !dataLoaded) {
            lastUserId = userId;
            lastSubjectId = subjectId;
            if (adapter == null) {
                adapter = new SectionListAdapter(getContext(), null, lockSuffix);
                expandableListView.setAdapter(adapter);
                initHeaderView();
                expandableListView.addHeaderView(headerView);
            }
            loadSubjects();
            return;
        }
        // After a successful load, a later call reloads only if the user or subject changed since
        // then.
        if (dataLoaded && (!userId.equals(lastUserId) || !subjectId.equals(lastSubjectId))) {
            lastUserId = userId;
            lastSubjectId = subjectId;
            loadSubjects();
        }
    }

    /**
     * All three header rows share this fragment's onClick, which tells them apart by view id.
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

    private void loadSubjects() {
        startRefreshing();
        // The database read runs off the UI thread and results are posted back with runOnUiThread;
        // if the fragment has no activity by then, the result is dropped.
        new Thread(() -> {
            List<SubjectSectionEntity> datas = ExamDatabase.getInstance().getNewPointSections(subjectKey);
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Grouping keeps database order: each new subject id creates a parent holding its name
            // and a fresh child list, and every row is appended to its parent while num and
            // userNum are summed. Example: rows (subject 1, num 5), (subject 2, num 3), (subject
            // 1, num 4) give parent 1 with num 9 and two children, then parent 2 with num 3.
            if (datas != null && datas.size() > 0) {
                dataLoaded = true;
                List<SubjectSectionEntity> list = new ArrayList<>();
                Map<Long, SubjectSectionEntity> map = new HashMap<>();
                for (int i = 0; i < datas.size(); i++) {
                    SubjectSectionEntity entity = datas.get(i);
                    Long subjectId = entity.getSubjectId();
                    if (!map.containsKey(subjectId)) {
                        SubjectSectionEntity subjectSectionEntity = new SubjectSectionEntity();
                        subjectSectionEntity.setSubjectId(entity.getSubjectId());
                        subjectSectionEntity.setSubjectName(entity.getSubjectName());
                        subjectSectionEntity.setChildSections(new ArrayList<>());
                        subjectSectionEntity.getChildSections().add(entity);
                        int num = subjectSectionEntity.getNum() + entity.getNum();
                        subjectSectionEntity.setNum(num);
                        int userNum = subjectSectionEntity.getUserNum() + entity.getUserNum();
                        subjectSectionEntity.setUserNum(userNum);
                        list.add(subjectSectionEntity);
                        map.put(subjectId, subjectSectionEntity);
                    } else {
                        SubjectSectionEntity subjectSectionEntity = map.get(subjectId);
                        subjectSectionEntity.getChildSections().add(entity);
                        int num = subjectSectionEntity.getNum() + entity.getNum();
                        subjectSectionEntity.setNum(num);
                        int userNum = subjectSectionEntity.getUserNum() + entity.getUserNum();
                        subjectSectionEntity.setUserNum(userNum);
                    }
                }
                activity.runOnUiThread(() -> {
                    // Locks are read from SpUtils here on the UI thread, so the adapter gets the
                    // map as it stands when the list is shown.
                    loadLocks();
                    if (adapter != null) {
                        adapter.setLockMap(lockMap);
                        adapter.setSectionList(list);
                        adapter.notifyDataSetChanged();
                    }
                    stopRefreshing();
                });
            } else {
                // No rows: the adapter is cleared so sections from a previous subject or user
                // disappear. dataLoaded is not set here, so while it is still false checkNetwork
                // will try again on its next visible call.
                activity.runOnUiThread(() -> {
                    if (adapter != null) {
                        adapter.setSectionList(null);
                        adapter.notifyDataSetChanged();
                    }
                    stopRefreshing();
                });
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadSubjects();
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        this.groupPosition = groupPosition;
        SubjectSectionEntity group = (SubjectSectionEntity) adapter.getGroup(groupPosition);
        if (!TextUtils.isEmpty(lastUserId)) {
            Long groupSubjectId = group.getSubjectId();
            if (lockMap != null) {
                String lockKey = groupSubjectId + lockSuffix;
                if (lockMap.containsKey(lockKey)) {
                    currentLock = lockMap.get(lockKey);
                    if (currentLock != null) {
                        String h5Url = currentLock.getH5Url();
                        if (!TextUtils.isEmpty(h5Url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("h5Url", h5Url);
                            openActivityWithBundle(ShareWebActivity.class, bundle);
                            return true;
                        } else {
                            shareNum = currentLock.getNum();
                            if (currentLock.getNum() > 0) {
                                lockType = StringUtils.getLockTypeName(currentLock.getLockType());
                                showShareDialog();
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Groups with no questions never expand, and the click is consumed.
        if (group.getNum() <= 0) {
            return true;
        }
        // Keeps one group open at a time: the previous group is collapsed, the new one expanded
        // and scrolled to the top. Clicking the group that is already open returns false, so the
        // list's default handling collapses it and onGroupCollapse resets expandedGroup.
        if (expandedGroup != groupPosition) {
            expandableListView.collapseGroup(expandedGroup);
            expandableListView.expandGroup(groupPosition);
            expandedGroup = groupPosition;
            parent.setSelectedGroup(groupPosition);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (TextUtils.isEmpty(lastUserId)) {
            openActivity(LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isPolitics", true);
        switch (v.getId()) {
            case R.id.error_layout:
                bundle.putString("type", "error");
                openActivityForResultWithBundle(QuestionErrorNoteCollectActivity.class, bundle, 22);
                break;
            case R.id.note_layout:
                bundle.putString("type", "note");
                openActivityForResultWithBundle(QuestionErrorNoteCollectActivity.class, bundle, 22);
                break;
            case R.id.collect_layout:
                bundle.putString("type", "collect");
                openActivityForResultWithBundle(QuestionErrorNoteCollectActivity.class, bundle, 22);
                break;
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (expandedGroup == groupPosition) {
            expandedGroup = -1;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (TextUtils.isEmpty(lastUserId)) {
            openActivity(LoginActivity.class);
            return false;
        }
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        SubjectSectionEntity child = (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition);
        if (child.getNum() <= 0) {
            showToast("该节点下暂无试题");
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("examType", 20);
            bundle.putParcelable("entity", child);
            openActivityForResultWithBundle(AnswerCardActivity.class, bundle, 20);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result from AnswerCardActivity: the returned count replaces the child's userNum,
                // and the group's userNum is recomputed from all its children rather than
                // adjusted. Example: children at 3 and 2, the second returns 5, and the group
                // becomes 8.
                case 20:
                    if (intent != null) {
                        int count = intent.getIntExtra("count", 0);
                        SubjectSectionEntity group = (SubjectSectionEntity) adapter.getGroup(groupPosition);
                        SubjectSectionEntity child = (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition);
                        child.setUserNum(count);
                        int userNum = 0;
                        for (SubjectSectionEntity entity : group.getChildSections()) {
                            userNum += entity.getUserNum();
                        }
                        group.setUserNum(userNum);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Request code 22 comes from the header shortcuts and reloads the whole list from
                // the database.
                case 22:
                    //从记录界面返回
                    onRefresh();
                    break;
            }
        }
    }

    /**
     * A new dialog is created on each call and kept in shareDialog, which saveUnlock later updates
     * or dismisses.
     */
    private void showShareDialog() {
        (shareDialog = new LockShareDialog(getContext()) {
            @Override
            public void onClose() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if ("weChatGroup".equals(lockType)) {
                    shareToPlatform(SHARE_MEDIA.WEIXIN);
                } else if ("weChatCircle".equals(lockType)) {
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("tentGroup".equals(lockType)) {
                    shareToPlatform(SHARE_MEDIA.QQ);
                }
            }
        }).show();
        // Button text is set after show() from shareNum and lockType; an unrecognised lockType
        // keeps the dialog's own text, and its confirm button then does nothing.
        if ("weChatGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + shareNum + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(lockType)) {
            shareDialog.setButtonText("分享 " + shareNum + " 次朋友圈解锁");
        } else if ("tentGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + shareNum + " 个QQ班级群解锁");
        }
    }

    /**
     * Fills ApiConfig.WEB_SHARE_URL with subjectKey, the lock's other id, its type and subjectKey
     * again, in that order. The fragment is the share callback, so a completed share arrives in
     * onResult.
     */
    public void shareToPlatform(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(String.format(ApiConfig.WEB_SHARE_URL, subjectKey, currentLock.getOtherId(), currentLock.getType(), subjectKey));
        web.setTitle(currentLock.getShareTitle());
        web.setThumb(new UMImage(getActivity(), R.drawable.share_logo));
        web.setDescription(currentLock.getShareDescribe());
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(this)
                .share();
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        super.onResult(platform);
        SubjectSectionEntity group = (SubjectSectionEntity) adapter.getGroup(groupPosition);
        Long groupSubjectId = group.getSubjectId();
        Map<String, Object> params = new HashMap<>();
        // Signing parameters go into the map first, then the user, subject and module.
        ApiClient.signExamParams(params);
        params.put("userId", lastUserId);
        params.put("subjectId", groupSubjectId);
        params.put("moduleLock", "realPoint");
        ApiClient.getApiService().shareSubject(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object data, String message) {
                        // The response object is turned back into JSON and stored as the new lock
                        // map; any exception while serialising is ignored and nothing is saved.
                        if (data != null) {
                            Gson gsons = new Gson();
                            try {
                                String json = gsons.toJson(data);
                                if (!TextUtils.isEmpty(json)) {
                                    saveUnlock(groupSubjectId, json);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        showToast(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("同步失败");
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * Overwrites the stored lock JSON for this subjectKey, parses it again and re-finds the lock
     * for the shared group. While the dialog is open, a lock with shares left updates the count on
     * its button; a count of zero or a missing lock closes the dialog.
     */
    public void saveUnlock(long subjectId, String json) {
        //保存到本地
        SpUtils.put(getContext(), "userLock" + subjectKey, json);
        loadLocks();
        findLock(subjectId);
        adapter.setLockMap(lockMap);
        adapter.notifyDataSetChanged();
        if (currentLock != null) {
            if (shareDialog.isShowing()) {
                shareNum = currentLock.getNum();
                if (shareNum > 0) {
                    lockType = StringUtils.getLockTypeName(currentLock.getLockType());
                    if ("weChatGroup".equals(lockType)) {
                        shareDialog.setButtonText("分享 " + shareNum + " 个微信班级群解锁");
                    } else if ("weChatCircle".equals(lockType)) {
                        shareDialog.setButtonText("分享 " + shareNum + " 次朋友圈解锁");
                    } else if ("tentGroup".equals(lockType)) {
                        shareDialog.setButtonText("分享 " + shareNum + " 个QQ班级群解锁");
                    }
                } else {
                    shareDialog.dismiss();
                }
            }
        } else {
            shareDialog.dismiss();
        }
    }

    /**
     * Sets currentLock to the entry keyed by subject id plus lockSuffix, or to null when there is
     * no map or no such entry.
     */
    private void findLock(Long groupSubjectId) {
        if (lockMap != null) {
            String lockKey = groupSubjectId + lockSuffix;
            if (lockMap.containsKey(lockKey)) {
                currentLock = lockMap.get(lockKey);
            } else {
                currentLock = null;
            }
        } else {
            currentLock = null;
        }
    }

    /**
     * Parses the stored JSON into a map keyed like "12_realPoint"; when nothing is stored, lockMap
     * keeps its previous value, which may be null.
     */
    private void loadLocks() {
        String string = (String) SpUtils.get(getContext(), "userLock" + subjectKey, "");
        LogUtils.d(string);
        if (!TextUtils.isEmpty(string)) {
            Gson gson = new Gson();
            lockMap = gson.fromJson(string, new TypeToken<Map<String, LockEntity>>() {
            }.getType());
        }
    }
}
