/*
 * Lists a subject's past-exam rows from the local ExamDatabase in an ExpandableListView.
 * groupByYear folds the rows into year groups. The list has a header for errors, notes and
 * favorites and two entry rows for the previous and monthly papers. loadData re-reads the stored
 * lock and the rows on first setup and on pull-to-refresh. It also runs on resume, once
 * markNeedRefresh has been called or the signed-in user has changed. A tap on a child is checked
 * against login and then the lock before the answer card opens. Returned counts update the same
 * entities in place. A finished share is posted to the server, and its reply replaces the cached
 * lock map.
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
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseNewLazyFragment;
import com.lorvono.ydcharter.entitys.ExamYearEntity;
import com.lorvono.ydcharter.entitys.LockEntity;
import com.lorvono.ydcharter.login.LoginActivity;
import com.lorvono.ydcharter.main.ShareWebActivity;
import com.lorvono.ydcharter.question_bank.YearErrorNoteCollectActivity;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.MonthPaperActivity;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.PreviousPaperActivity;
import com.lorvono.ydcharter.question_exam.AnswerCardActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import app.api.ApiConfig;
import app.api.ResultSubscriber;
import app.database.exam.ExamDatabase;
import app.dialog.LockShareDialog;
import app.exam.adapter3.ExamYearAdapter;
import app.util.SpUtils;
import g.t.a.network.ApiClient;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 历年真题 for charterwest and pharmacist: each year expands into its papers (flags). A paper opens
 * its answer card. The whole page shares the "yerReal" lock of ZhenTiYearFragment: an H5 page, or
 * shares to be made before any paper opens.
 */
public class ZhenTiYearExpandFragment extends BaseNewLazyFragment implements ExpandableListView.OnGroupCollapseListener {
    public SwipeRefreshLayout refreshLayout;
    public ExpandableListView expandableListView;
    public ExamYearAdapter adapter;
    public List<ExamYearEntity> years = new ArrayList<>();
    /**
     * The year group and paper of the last child tap. onActivityResult writes the returned count
     * into these same objects.
     */
    public ExamYearEntity group;
    public ExamYearEntity entity;
    /**
     * Position of the only expanded group, or -1 when none is open.
     */
    public int expandedGroup = -1;
    /**
     * The user of the last load. onResume compares it with the current user to catch a sign-in or
     * sign-out.
     */
    public String loadedUserId;
    public String moduleLock = "yerReal";
    public LockEntity lockEntity;
    public LockShareDialog shareDialog;
    /**
     * The parent fragment, set in onAttach. Its first two tabs are refreshed after every OK
     * result.
     */
    public ZhenTiFragment zhenTiFragment;

    /**
     * Rows of one year become the children of a year group that sums their counts and ids.
     */
    public static List<ExamYearEntity> groupByYear(List<ExamYearEntity> rows) {
        // LinkedHashMap keeps the years in the order they first appear, so the groups follow the
        // database's row order.
        Map<String, ExamYearEntity> groups = new LinkedHashMap<>();
        for (ExamYearEntity row : rows) {
            ExamYearEntity year = groups.get(row.getYear());
            if (year == null) {
                year = new ExamYearEntity();
                year.setYear(row.getYear());
                // Starts empty so that the first row's ids are taken as they are and later ids are
                // joined with a comma.
                year.setQuestionIds("");
                groups.put(row.getYear(), year);
            }
            // Example: two 2020 rows, (num 10, userNum 3, ids "1,2") and (num 5, userNum 1, ids
            // "3"), give a 2020 group with num 15, userNum 4 and ids "1,2,3".
            year.setNum(year.getNum() + row.getNum());
            year.setUserNum(year.getUserNum() + row.getUserNum());
            year.setQuestionIds(TextUtils.isEmpty(year.getQuestionIds()) ? row.getQuestionIds() : year.getQuestionIds() + "," + row.getQuestionIds());
            // The child is the row object itself, so an update to it later is seen through the
            // group's children.
            year.getChildSections().add(row);
        }
        return new ArrayList<>(groups.values());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless this fragment sits inside a ZhenTiFragment.
        zhenTiFragment = (ZhenTiFragment) getParentFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_child, container, false);
    }

    @Override
    public void initData() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        expandableListView = rootView.findViewById(R.id.expandableListView);
        refreshLayout.setOnRefreshListener(this);
        bindRefreshLayout(refreshLayout);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.include_question_head, null);
        // All three shortcuts share this fragment's onClick, which tells them apart by view id.
        header.findViewById(R.id.error_layout).setOnClickListener(this);
        header.findViewById(R.id.note_layout).setOnClickListener(this);
        header.findViewById(R.id.collect_layout).setOnClickListener(this);
        expandableListView.addHeaderView(header);
        // The two entry rows reuse one layout and differ only in label and target activity.
        View papers = LayoutInflater.from(getContext()).inflate(R.layout.item_previous_paper, null);
        ((TextView) papers.findViewById(R.id.name)).setText(R.string.previous_paper);
        papers.setOnClickListener(v -> openActivity(PreviousPaperActivity.class));
        expandableListView.addHeaderView(papers);
        View months = LayoutInflater.from(getContext()).inflate(R.layout.item_previous_paper, null);
        ((TextView) months.findViewById(R.id.name)).setText(R.string.month_paper);
        months.setOnClickListener(v -> openActivity(MonthPaperActivity.class));
        expandableListView.addHeaderView(months);
        adapter = new ExamYearAdapter(getContext(), years);
        expandableListView.setAdapter(adapter);
        // Group taps go to onGroupClick, which keeps at most one year expanded.
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
        expandableListView.setOnGroupCollapseListener(this);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when isLoaded is set, and then only if a refresh was flagged or the user id
        // differs from the one last loaded, e.g. after logging in.
        if (isLoaded && (needRefresh || !TextUtils.equals(loadedUserId, getUserId()))) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    public void markNeedRefresh() {
        needRefresh = true;
    }

    private void loadData() {
        // Clearing the flag first lets one reload answer any number of earlier markNeedRefresh
        // calls.
        needRefresh = false;
        userId = getUserId();
        loadedUserId = userId;
        // The lock is read before the rows so that child taps after this load check the current
        // lock.
        loadLockState();
        years = groupByYear(ExamDatabase.getInstance().getExamYearsBySubject(subject));
        adapter.setYears(years);
        adapter.notifyDataSetChanged();
        stopRefreshing();
    }

    private void loadLockState() {
        // Locks are cached per subject as JSON mapping module name to lock. onResult writes the
        // same key.
        String json = (String) SpUtils.get(getContext(), "userLock" + subject, "");
        // When no JSON is stored, lockEntity keeps whatever value it already had.
        if (!TextUtils.isEmpty(json)) {
            Map<String, LockEntity> lockMap = new Gson().fromJson(json, new TypeToken<Map<String, LockEntity>>() {
            }.getType());
            // A map without a "yerReal" entry leaves lockEntity null, and onChildClick then opens
            // papers freely.
            lockEntity = lockMap == null ? null : lockMap.get(moduleLock);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Tapping a closed group collapses the open one, expands this one and returns true so the
        // list skips its own toggle. Tapping the open group returns false, the list collapses it,
        // and onGroupCollapse resets the index to -1.
        if (expandedGroup != groupPosition) {
            expandableListView.collapseGroup(expandedGroup);
            expandableListView.expandGroup(groupPosition);
            expandedGroup = groupPosition;
            return true;
        }
        return false;
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        if (expandedGroup == groupPosition) {
            expandedGroup = -1;
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // userId is the value stored by the last loadData, not read again here.
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
            return false;
        }
        // The checks run in order: H5 page first, then shares still owed, and only with neither
        // does the paper open.
        if (lockEntity != null && !TextUtils.isEmpty(lockEntity.getH5Url())) {
            Bundle b = new Bundle();
            b.putString("h5Url", lockEntity.getH5Url());
            openActivityWithBundle(ShareWebActivity.class, b);
        } else if (lockEntity != null && lockEntity.getNum() > 0) {
            showShareDialog();
        } else {
            group = (ExamYearEntity) adapter.getGroup(groupPosition);
            entity = (ExamYearEntity) adapter.getChild(groupPosition, childPosition);
            // A paper with no questions only shows a toast.
            if (entity.getNum() <= 0) {
                showToast("该节点下暂无试题");
            } else {
                Bundle b = new Bundle();
                // Request code 21 ties this launch to the count update in onActivityResult.
                b.putInt("examType", 21);
                b.putParcelable("entity", entity);
                openActivityForResultWithBundle(AnswerCardActivity.class, b, 21);
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (TextUtils.isEmpty(userId)) {
            openActivity(LoginActivity.class);
            return;
        }
        Bundle b = new Bundle();
        int id = v.getId();
        // Any header view that is neither the error nor the note layout counts as the favorites
        // entry.
        b.putString("type", id == R.id.error_layout ? "error" : id == R.id.note_layout ? "note" : "collect");
        // Request 23 makes onActivityResult reload everything.
        openActivityForResultWithBundle(YearErrorNoteCollectActivity.class, b, 23);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result that is not OK changes nothing, and the parent tabs are not refreshed either.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 21 && data != null && entity != null) {
            // The returned count, or 0 if absent, replaces the paper's done count, and the group
            // total is then summed again from its children. For example, children at 3 and 4 where
            // the first returns 6 give the group 10.
            entity.setUserNum(data.getIntExtra("count", 0));
            int userNum = 0;
            for (ExamYearEntity child : group.getChildSections()) {
                userNum += child.getUserNum();
            }
            group.setUserNum(userNum);
            adapter.notifyDataSetChanged();
        } else if (requestCode == 23) {
            loadData();
        }
        zhenTiFragment.refreshTabByIndex(0);
        zhenTiFragment.refreshTabByIndex(1);
    }

    private void showShareDialog() {
        shareDialog = new LockShareDialog(getContext()) {
            @Override
            public void onConfirm() {
                // Maps the lock type to a share platform. Any other type gives null, and
                // confirming then does nothing.
                SHARE_MEDIA platform = "weChatGroup".equals(lockEntity.getLockType()) ? SHARE_MEDIA.WEIXIN
                        : "weChatCircle".equals(lockEntity.getLockType()) ? SHARE_MEDIA.WEIXIN_CIRCLE
                        : "tentGroup".equals(lockEntity.getLockType()) ? SHARE_MEDIA.QQ : null;
                if (platform != null) {
                    // The subject fills the first and last format arguments, with the lock's other
                    // id and type between them.
                    UMWeb web = new UMWeb(String.format(ApiConfig.LOCK_SHARE_URL, subject, lockEntity.getOtherId(), lockEntity.getType(), subject));
                    web.setTitle(lockEntity.getShareTitle());
                    web.setThumb(new UMImage(getContext(), R.drawable.share_logo));
                    web.setDescription(lockEntity.getShareDescribe());
                    new ShareAction(getActivity()).withMedia(web).setPlatform(platform).setCallback(ZhenTiYearExpandFragment.this).share();
                }
            }

            @Override
            public void onClose() {
                dismiss();
            }
        };
        shareDialog.show();
        updateShareText();
    }

    private void updateShareText() {
        // The button names the number of shares still owed. An unrecognised lock type leaves the
        // dialog's text as it was.
        int num = lockEntity.getNum();
        String lockType = lockEntity.getLockType();
        if ("weChatGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 个微信班级群解锁");
        } else if ("weChatCircle".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 次朋友圈解锁");
        } else if ("tentGroup".equals(lockType)) {
            shareDialog.setButtonText("分享 " + num + " 个QQ班级群解锁");
        }
    }

    /**
     * A finished share is counted by the server, whose reply replaces the stored locks.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        super.onResult(share_media);
        Map<String, Object> map = new HashMap<>();
        ApiClient.signExamParams(map);
        map.put("userId", userId);
        map.put("subjectId", 1);
        map.put("moduleLock", moduleLock);
        addSubscription(ApiClient.getApiService().shareSubject(map)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o, String msg) {
                        // A null reply keeps the cached locks untouched.
                        if (o == null) {
                            return;
                        }
                        // The reply is stored under the key loadLockState reads and then parsed
                        // back, so lockEntity carries the server's count.
                        SpUtils.put(getContext(), "userLock" + subject, new Gson().toJson(o));
                        loadLockState();
                        if (shareDialog != null && shareDialog.isShowing()) {
                            // The dialog stays open with the new count while shares remain, and
                            // otherwise closes. For example, 3 owed, one share, and a reply of 2
                            // gives text showing 2.
                            if (lockEntity != null && lockEntity.getNum() > 0) {
                                updateShareText();
                            } else {
                                shareDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        showToast(msg);
                    }
                }));
    }
}
