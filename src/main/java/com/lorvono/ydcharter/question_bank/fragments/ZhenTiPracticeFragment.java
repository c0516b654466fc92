/*
 * Shows past-exam practice sections grouped by subject in an expandable list, with a header row
 * leading to error, note and collect lists, and gates subjects behind share-to-unlock locks.
 * Sections are read from the local exam database on a background thread and folded into one group
 * per subject. The groups go to the adapter on the UI thread, together with the lock map read from
 * preferences. Tapping a group first checks that subject's lock: an H5 URL opens a web page, a
 * positive remaining share count opens the share dialog, and otherwise the group expands, one
 * group at a time. A successful share is posted to the server, the returned lock data is stored,
 * and the dialog is updated or closed; answer-card results write the done count back into the
 * tapped child and its subject total.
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
import g.t.a.network.ApiClient;
import app.exam.adapter.SectionListAdapter;
import app.database.exam.ExamDatabase;
import app.util.LogUtils;
import app.util.SpUtils;
import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ZhenTiPracticeFragment extends BaseNewLazyFragment implements ExpandableListView.OnGroupCollapseListener {
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    public SectionListAdapter adapter;
    public View headerView;
    /**
     * Index of the one expanded group, or -1 when none; onGroupClick sets it and onGroupCollapse
     * resets it.
     */
    public int expandedGroup = -1;
    /**
     * Compared in onResume with userId; latestPresenter is likewise compared with categoryId,
     * holding the getAppType value.
     */
    public String latestUserId;
    public String latestPresenter;
    /**
     * Used as the lock map key suffix, the adapter suffix and the server's moduleLock parameter,
     * so all three must stay in step.
     */
    public String moduleType = "practicePoint";
    /**
     * Parent fragment cast in onAttach; after answer-card and header-list results it is told to
     * refresh tab 4.
     */
    public ZhenTiFragment zhenTiFragment;
    // 选中的group索引
    public int groupPosition;
    // 选中的child索引
    public int childPosition;
    public LockShareDialog shareDialog;
    /**
     * Parsed from preferences under "userLock" plus categoryId; stays null until a non-empty
     * string has been stored.
     */
    public Map<String, LockEntity> lockMap;
    /**
     * Lock of the subject last looked up; the share dialog and shareToPlatform read its counts,
     * URL parts and texts.
     */
    public LockEntity currentLock;
    public int shareNum;           //解锁还需分享的次数
    public String shareType;        //分享方式  weChatGroup: 微信班级群 weChatCircle:微信朋友圈 tentGroup:QQ班级群

    @Override
    public void initData() {
        refreshLayout.setColorSchemeResources(android.R.color.holo_purple, android.R.color.holo_blue_bright,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        bindRefreshLayout(refreshLayout);
        // Creating the adapter and header only when none exists keeps repeated initData calls from
        // adding a second header, while sections are reloaded every time.
        if (adapter == null) {
            adapter = new SectionListAdapter(getContext(), null, "_" + moduleType);
            expandableListView.setAdapter(adapter);
            initHeaderView();
            expandableListView.addHeaderView(headerView);
        }
        loadSections();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_child, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires nesting inside a ZhenTiFragment; any other parent type throws
        // ClassCastException here.
        zhenTiFragment = (ZhenTiFragment) getParentFragment();
    }

    /**
     * Looks up the entry keyed "<subjectId>_practicePoint", e.g. subject 12 gives
     * "12_practicePoint"; currentLock becomes null when the map is absent or has no such key.
     */
    private void loadLockForSubject(Long SubjectId) {
        if (lockMap != null) {
            String key = SubjectId + "_" + moduleType;
            if (lockMap.containsKey(key)) {
                currentLock = lockMap.get(key);
            } else {
                currentLock = null;
            }
        } else {
            currentLock = null;
        }
    }

    /**
     * 加载解锁信息
     */
    private void loadLockMap() {
        // The key includes categoryId, so each category keeps its own lock map; an empty stored
        // string leaves lockMap at its previous value instead of clearing it.
        String lockStr = (String) SpUtils.get(getContext(), "userLock" + categoryId, "");
        LogUtils.log(lockStr);
        if (!TextUtils.isEmpty(lockStr)) {
            Gson jsonUtil = new Gson();
            lockMap = jsonUtil.fromJson(lockStr, new TypeToken<Map<String, LockEntity>>() {
            }.getType());
        }
    }

    private void initHeaderView() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.include_question_head, null);
        LinearLayout errorLayout = headerView.findViewById(R.id.error_layout);
        LinearLayout noteLayout = headerView.findViewById(R.id.note_layout);
        LinearLayout collectLayout = headerView.findViewById(R.id.collect_layout);
        // All three header rows are handled by onClick below, which tells them apart by view id.
        errorLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
    }

    @Override
    public void bindListeners() {
        // Group clicks check locks and expand, child clicks open the answer card, and collapses
        // reset expandedGroup.
        refreshLayout.setOnRefreshListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupCollapseListener(this);
    }

    private void loadSections() {
        startRefreshing();
        // The database query runs on a plain thread; every adapter change is posted back with
        // runOnUiThread, and nothing is posted once the fragment has no activity.
        new Thread(() -> {
            List<SubjectSectionEntity> list = ExamDatabase.getInstance().getSectionsByFilter(categoryId, 1, 0);
            if (list != null && list.size() > 0) {
                // needReload is cleared only when rows were found, so an empty result lets the
                // next onResume try again.
                needReload = false;
                List<SubjectSectionEntity> mList = new ArrayList<>();
                // Groups rows by subjectId in order of first appearance: rows for subjects A, B, A
                // give mList [A, B], with A holding both A rows as children and both of their num
                // and userNum added to its totals.
                Map<Long, SubjectSectionEntity> entityMap = new HashMap<>();
                for (SubjectSectionEntity entity : list) {
                    Long subjectId = entity.getSubjectId();
                    if (!entityMap.containsKey(subjectId)) {
                        SubjectSectionEntity subjectEntity = new SubjectSectionEntity();
                        subjectEntity.setSubjectId(entity.getSubjectId());
                        subjectEntity.setSubjectName(entity.getSubjectName());
                        subjectEntity.setChildSections(new ArrayList<>());
                        subjectEntity.getChildSections().add(entity);
                        subjectEntity.setNum(subjectEntity.getNum() + entity.getNum());
                        subjectEntity.setUserNum(subjectEntity.getUserNum() + entity.getUserNum());
                        mList.add(subjectEntity);
                        entityMap.put(subjectId, subjectEntity);
                    } else {
                        SubjectSectionEntity subjectEntity = entityMap.get(subjectId);
                        subjectEntity.getChildSections().add(entity);
                        subjectEntity.setNum(subjectEntity.getNum() + entity.getNum());
                        subjectEntity.setUserNum(subjectEntity.getUserNum() + entity.getUserNum());
                    }
                }
                // 更新数据
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    // 加载解锁信息
                    loadLockMap();
                    adapter.setLockMap(lockMap);
                    adapter.setSectionList(mList);
                    adapter.notifyDataSetChanged();
                    stopRefreshing();
                });
            } else {
                // 无数据
                Activity activity = getActivity();
                if (activity == null) return;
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
    public void onClick(View view) {
        super.onClick(view);
        // The header lists need a logged-in user; without one the login screen opens instead.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        // All three rows use request code 22, which onActivityResult answers with a full reload.
        bundle.putInt("real", 1);
        switch (view.getId()) {
            case R.id.collect_layout:
                bundle.putString("type", "collect");
                openActivityForResultWithBundle(QuestionErrorNoteCollectActivity.class, bundle, 22);
                break;
            case R.id.error_layout:
                bundle.putString("type", "error");
                openActivityForResultWithBundle(QuestionErrorNoteCollectActivity.class, bundle, 22);
                break;
            case R.id.note_layout:
                bundle.putString("type", "note");
                openActivityForResultWithBundle(QuestionErrorNoteCollectActivity.class, bundle, 22);
                break;
        }
    }

    private void showShareDialog() {
        // Confirm picks the platform from shareType: weChatGroup goes to WeChat, weChatCircle to
        // WeChat moments, tentGroup to QQ, and any other value does nothing.
        shareDialog = new LockShareDialog(getContext()) {
            @Override
            public void onClose() {
                shareDialog.dismiss();
            }

            @Override
            public void onConfirm() {
                if ("weChatGroup".equals(shareType)) {  //微信班级群
                    shareToPlatform(SHARE_MEDIA.WEIXIN);
                } else if ("weChatCircle".equals(shareType)) {   //微信朋友圈分享
                    shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if ("tentGroup".equals((shareType))) {   //QQ群分享
                    shareToPlatform(SHARE_MEDIA.QQ);
                }
            }
        };
        shareDialog.show();
        // The button text is set after show() and names the remaining share count; an unknown
        // share type leaves the dialog's own text.
        if ("weChatGroup".equals(shareType)) {  //微信班级群
            shareDialog.setButtonText("分享 " + shareNum + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(shareType)) {   //微信朋友圈分享
            shareDialog.setButtonText("分享 " + shareNum + " 次朋友圈解锁");
        } else if ("tentGroup".equals((shareType))) {   //QQ群分享
            shareDialog.setButtonText("分享 " + shareNum + " 个QQ班级群解锁");
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        // Stored so that onResult, after a share, knows which subject to report as shared.
        this.groupPosition = groupPosition;
        SubjectSectionEntity subjectEntity = (SubjectSectionEntity) adapter.getGroup(groupPosition);
        // 已登录时判断是否需要解锁
        if (!TextUtils.isEmpty(userId)) {
            // 获取该科目解锁信息
            loadLockForSubject(subjectEntity.getSubjectId());
            // Locks are only checked for logged-in users; logged-out users skip straight to the
            // question-count check.
            if (currentLock != null) {
                // H5跳转
                String h5Url = currentLock.getH5Url();
                // An H5 URL takes precedence over the share count, and the click is consumed
                // without expanding.
                if (!TextUtils.isEmpty(h5Url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("h5Url", h5Url);
                    openActivityWithBundle(ShareWebActivity.class, bundle);
                    return true;
                }
                // 获取解锁还需分享的次数
                shareNum = currentLock.getNum();
                // A positive count means shares are still needed; zero or less lets the group
                // expand as usual.
                if (currentLock.getNum() > 0) {
                    shareType = StringUtils.getShareType(currentLock.getLockType());
                    showShareDialog();
                    return true;
                }
            }
        }

        // 无试题, 点击无作用
        if (subjectEntity.getNum() <= 0) {
            return true;
        }
        // A different group is expanded by hand and true is returned; clicking the
        // already-expanded group returns false, so the list collapses it and onGroupCollapse
        // resets expandedGroup.
        if (expandedGroup != groupPosition) {
            expandableListView.collapseGroup(expandedGroup);
            expandableListView.expandGroup(groupPosition);
            expandedGroup = groupPosition;
            parent.setSelectedGroup(groupPosition);
            return true;
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        // Returning false here after opening login still leaves the click unconsumed, as in the
        // other branches.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
            return false;
        }
        // Kept for onActivityResult, which writes the done count back into this exact child.
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        SubjectSectionEntity sectionEntity = (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition);
        if (sectionEntity.getNum() <= 0) {
            showToast("该节点下暂无试题");
        } else {
            Bundle bundle = new Bundle();
            // examType 20 matches request code 20, which onActivityResult treats as a finished
            // practice.
            bundle.putInt("examType", 20);
            bundle.putParcelable("entity", sectionEntity);
            openActivityForResultWithBundle(AnswerCardActivity.class, bundle, 20);
        }
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // Only the tracked group resets the index; collapsing any other group leaves it unchanged.
        if (expandedGroup == groupPosition) {
            expandedGroup = -1;
        }
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // Reached through the callback registered in shareToPlatform, using groupPosition from the
        // last group click to pick the subject.
        super.onResult(share_media);
        // 分享成功,上传数据
        SubjectSectionEntity subjectEntity = (SubjectSectionEntity) adapter.getGroup(groupPosition);
        Long SubjectId = subjectEntity.getSubjectId();
        final Map<String, Object> params = new HashMap<>();
        ApiClient.signExamParams(params);
        params.put("userId", userId);
        params.put("subjectId", SubjectId);
        params.put("moduleLock", moduleType);
        ApiClient.getApiService().shareSubject(params)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object lock, String message) {
                        // The returned object is serialized back to JSON and saved as the
                        // category's whole lock map, replacing the stored one; serialization
                        // errors are dropped silently.
                        if (lock != null) {
                            try {
                                Gson jsonUtil = new Gson();
                                String lockStr = jsonUtil.toJson(lock);
                                if (!TextUtils.isEmpty(lockStr)) {
                                    saveLock(SubjectId, lockStr);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading dialog is shown when the request starts and dismissed in
                        // onCompleted.
                        showLoadingDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailed(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        showToast("同步失败");
                    }
                });
    }

    public void shareToPlatform(SHARE_MEDIA share_media) {
        // Fills the share URL template with categoryId, the lock's otherId, its type, and
        // categoryId again; currentLock is set by the group click that opened the dialog.
        String shareUrl = String.format(ApiConfig.SHARE_LOCK_URL, categoryId, currentLock.getOtherId(), currentLock.getType(), categoryId);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(currentLock.getShareTitle());
        web.setThumb(new UMImage(getActivity(), R.drawable.share_logo));
        web.setDescription(currentLock.getShareDescribe());
        new ShareAction(getActivity())
                .withMedia(web)
                .setPlatform(share_media)
                .setCallback(this)
                .share();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadSections();
    }

    /**
     * Sets the child's done count and recomputes the parent as the sum of its children: children
     * at 3 and 4, with the second set to 6, give a parent total of 9.
     */
    public void updateChildUserNum(int groupPosition, int childPosition, int value) {
        if (adapter == null) return;
        int userNum = 0;
        SubjectSectionEntity parent = (SubjectSectionEntity) adapter.getGroup(groupPosition);
        SubjectSectionEntity child = (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition);
        child.setUserNum(value);
        for (SubjectSectionEntity entity : parent.getChildSections()) {
            userNum += entity.getUserNum();
        }
        parent.setUserNum(userNum);
        adapter.notifyDataSetChanged();
    }

    public void refreshLockAdapter() {
        if (adapter != null) {
            // Rereads preferences, so locks saved by other screens appear without reloading
            // sections.
            loadLockMap();
            adapter.setLockMap(lockMap);
            adapter.notifyDataSetChanged();
        }
    }

    public void markNeedReload() {
        // Picked up by the next onResume, which then reloads the sections.
        needReload = true;
    }

    public void saveLock(long subjectId, String lockStr) {
        // Order matters: persist, reparse, then look up the subject, so currentLock reflects the
        // new data before the dialog is updated.
        SpUtils.put(getContext(), "userLock" + categoryId, lockStr);
        loadLockMap();
        loadLockForSubject(subjectId);
        adapter.setLockMap(lockMap);
        adapter.notifyDataSetChanged();
        // 更新弹窗中还需分享的次数
        if (currentLock != null) {
            // A dialog that is still open gets a new count while shares remain; it is dismissed
            // when the count reaches zero or the subject has no lock left.
            if (shareDialog.isShowing()) {
                shareNum = currentLock.getNum();
                if (shareNum > 0) {
                    shareType = StringUtils.getShareType(currentLock.getLockType());
                    if ("weChatGroup".equals(shareType)) {  //微信班级群
                        shareDialog.setButtonText("分享 " + shareNum + " 个微信班级群解锁");
                    } else if ("weChatCircle".equals(shareType)) {   //微信朋友圈分享
                        shareDialog.setButtonText("分享 " + shareNum + " 次朋友圈解锁");
                    } else if ("tentGroup".equals((shareType))) {   //QQ群分享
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

    @Override
    public void onResume() {
        super.onResume();
        latestUserId = getUserId();
        latestPresenter = getAppType();
        // Reloads when the user or category changed since the last load, or when a reload was
        // marked, and adopts the new values first so loadSections reads them.
        if (!latestUserId.equals(userId) || !latestPresenter.equals(categoryId) || needReload) {
            userId = latestUserId;
            categoryId = latestPresenter;
            loadSections();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Code 20 comes from the answer card: its "count" extra replaces the child's done
            // count and the subject total is summed again, as in updateChildUserNum.
            if (requestCode == 20) { // 做题完成
                if (data == null) return;
                int value = data.getIntExtra("count", 0);
                int userNum = 0;
                SubjectSectionEntity parent = (SubjectSectionEntity) adapter.getGroup(groupPosition);
                SubjectSectionEntity child = (SubjectSectionEntity) adapter.getChild(groupPosition, childPosition);
                child.setUserNum(value);
                for (SubjectSectionEntity entity : parent.getChildSections()) {
                    userNum += entity.getUserNum();
                }
                parent.setUserNum(userNum);
                adapter.notifyDataSetChanged();
                // 刷新父页面TAB
                zhenTiFragment.refreshTabByIndex(4);
            } else if (requestCode == 22) {
                // Code 22 comes from the header lists and triggers a full reload of sections and
                // locks.
                onRefresh();
                // 刷新父页面TAB
                zhenTiFragment.refreshTabByIndex(4);
            }
        }
    }
}
