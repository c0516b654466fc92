/*
 * Shows the current user's unfinished downloads in a flat list, and lets the host activity run an
 * edit mode in which rows are checked and deleted. Two lists kept here are shared with the adapter
 * and rebuilt after each change: a per-row flag list that follows row order, and a list of
 * selected vids that is the real selection. initData must run before the other methods, since it
 * creates both lists and the first adapter. Deletion removes database rows and downloaded videos,
 * then refreshList re-queries and the activity is given the new count.
 */
package com.lorvono.ydcharter.my.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.my.DownLoadListActivity;

import app.util.LogUtils;
import app.database.DatabaseManager;
import app.download.expand.DownloadAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 正在下载
 */
public class DownLoadingFragment extends BaseFragment<app.base.BasePresenter> implements DownloadAdapter.DownloadCompletedListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.listView)
    public ListView listView;
    /**
     * Injected into relativeLayout in initData; refreshList switches it between showing the list
     * and the empty state.
     */
    public StateView loadingStateView;
    /**
     * Set in onAttach; receives the selection count, the all-select label state and the edit
     * reset.
     */
    public DownLoadListActivity activity;
    public List<DownloadEntity> entities;
    public DownloadAdapter adapter;
    //保存所有条目选中的状态
    public List<Boolean> checkedStates;
    //保存所有选中的条目
    public List<String> selectedVids;

    //全部选择
    public void selectAll(boolean checked) {
        // checkedStates must already hold at least getCount() entries, as prepared by
        // setEditMode(true) or refreshList, because set() throws on a shorter list. The contains
        // checks keep each vid in selectedVids at most once when selecting, and remove it when
        // clearing.
        for (int i = 0; i < adapter.getCount(); i++) {
            checkedStates.set(i, checked);
            DownloadEntity entity = (DownloadEntity) adapter.getItem(i);
            String vid = entity.getVid();
            if (checked) {
                if (!selectedVids.contains(vid)) {
                    selectedVids.add(vid);
                }
            } else {
                if (selectedVids.contains(vid)) {
                    selectedVids.remove(vid);
                }
            }
        }
        // The adapter only redraws after it has both lists and notifyDataSetChanged is called.
        activity.updateSelectNumber(selectedVids.size());
        adapter.setSelectedStates(checkedStates);
        adapter.setSelectedVids(selectedVids);
        adapter.notifyDataSetChanged();
    }

    /**
     * When nothing is selected this only shows a toast.
     */
    public void deleteSelected() {
        if (selectedVids != null && selectedVids.size() > 0) {
            // 每个选中的 vid 对应一个绑定参数
            StringBuffer sb = new StringBuffer();
            // For three selected vids the loop builds "?,?,?", matching the three values passed
            // from selectedVids.toArray().
            for (int i = 0; i < selectedVids.size(); i++) {
                if (i == selectedVids.size() - 1) {
                    sb.append("?");
                } else
                    sb.append("?,");
            }
            AbstractDao dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
            List<DownloadEntity> entities = dao.queryBuilder().where(new WhereCondition.StringCondition(
                    "VID in(" + sb.toString() + ")", selectedVids.toArray())).build().list();
            // Only vids that still have a row are removed from selectedVids here, so a vid with no
            // matching row stays selected. Each row is deleted from the database before its
            // downloaded video is removed through the Polyv downloader for that vid and bitrate.
            if (entities != null && entities.size() > 0) {
                for (DownloadEntity entity : entities) {
                    String vid = entity.getVid();
                    selectedVids.remove(vid);
                    dao.delete(entity);
                    PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate()).deleteVideo();
                }
            }
            // The flags are reset with the adapter's count from before the refresh; refreshList
            // rebuilds them against the new rows if the adapter is in select mode.
            checkedStates.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                checkedStates.add(false);
            }
            activity.updateSelectNumber(selectedVids.size());
            refreshList();
        } else {
            showToast("请选择要删除的课程");
        }
    }

    /**
     * Returns the live list, so a caller that changes it changes the selection used here.
     */
    public List<String> getSelectedVids() {
        return selectedVids;
    }

    //是否要编辑
    //true进入编辑状态 false退出编辑状态
    public boolean setEditMode(boolean editor) {
        // With no adapter or no rows nothing changes and false is returned; otherwise both lists
        // are emptied and true is returned for entering and leaving alike.
        if (adapter != null && adapter.getCount() > 0) {
            checkedStates.clear();
            selectedVids.clear();
            if (editor) {
                //进入编辑状态
                int count = adapter.getCount();
                if (adapter != null) {
                    for (int i = 0; i < count; i++) {
                        // One false flag per row, so later set() calls by index stay in range.
                        checkedStates.add(false);
                    }
                    adapter.setSelectMode(true);
                    adapter.setSelectedStates(checkedStates);
                    adapter.setSelectedVids(selectedVids);
                    adapter.notifyDataSetChanged();
                }
            } else {
                //退出编辑状态
                if (adapter != null) {
                    adapter.setSelectMode(false);
                    adapter.notifyDataSetChanged();
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_down_loading, container, false);
    }

    @Override
    public void initData() {
        // The state view must exist before refreshList, which calls showContent or showEmpty on
        // it.
        loadingStateView = StateView.inject(relativeLayout);
        initStateView(loadingStateView, false);

        checkedStates = new ArrayList<>();
        selectedVids = new ArrayList<>();
        refreshList();
    }

    private void refreshList() {
        // Only rows whose PERCENT differs from TOTAL are listed, so a finished download drops out
        // on the next refresh.
        QueryBuilder<DownloadEntity> builder = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder();
        WhereCondition.StringCondition condition = new WhereCondition.StringCondition(
                "USER_ID = " + userId + " and APP_TYPE = '" + getAppType() + "' and PERCENT != TOTAL ");
        entities = builder.where(condition).orderAsc(
                DownloadEntityDao.Properties.ParentSort, DownloadEntityDao.Properties.ParentSort).build().list();
        if (entities != null && entities.size() > 0) {
            loadingStateView.showContent();
            // Videos that finished since the last load are no longer listed here, so they leave
            // the selection.
            List<String> currentVids = new ArrayList<>();
            for (DownloadEntity entity : entities) {
                currentVids.add(entity.getVid());
            }
            selectedVids.retainAll(currentVids);
            // The adapter is built once and later given new entity lists; the completion listener
            // is registered only at creation.
            if (adapter == null) {
                adapter = new DownloadAdapter(getContext(), entities);
                adapter.setDownloadCompletedListener(this);
                listView.setAdapter(adapter);
            } else {
                adapter.setEntities(entities);
                adapter.notifyDataSetChanged();
                if (adapter.isSelectMode()) {
                    // Each row is flagged true, then set false if its vid is not selected: rows a,
                    // b, c with selection {a, c} give true, false, true, so allSelected ends
                    // false.
                    checkedStates.clear();
                    for (int i = 0; i < adapter.getCount(); i++) {
                        checkedStates.add(i, true);
                        DownloadEntity entity = (DownloadEntity) adapter.getItem(i);
                        String vid = entity.getVid();
                        LogUtils.log(vid);
                        if (!selectedVids.contains(vid)) {
                            checkedStates.set(i, false);
                        }
                    }
                    // allSelected ends true only when every row is checked, and it drives the
                    // all-select label.
                    boolean allSelected = true;
                    for (int i = 0; i < checkedStates.size(); i++) {
                        if (!checkedStates.get(i)) {
                            allSelected = false;
                            break;
                        }
                    }
                    activity.updateAllSelectText(allSelected);
                    activity.updateSelectNumber(selectedVids.size());
                    adapter.setSelectedStates(checkedStates);
                    adapter.setSelectedVids(selectedVids);
                }
            }
        } else {
            // The empty result is handed to the adapter so stale rows disappear. The selection,
            // the activity's edit and all-select state are then reset.
            if (adapter != null) {
                adapter.setEntities(entities);
                adapter.notifyDataSetChanged();
            }
            selectedVids.clear();
            activity.resetEditIfCurrent(0);
            activity.updateAllSelectText(false);
            loadingStateView.showEmpty();
        }
    }

    @Override
    public void initView() {
        // Row taps go to onItemClick below.
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // Outside select mode a tap gets only the superclass handling.
        if (adapter.isSelectMode()) {
            DownloadEntity entity = (DownloadEntity) adapter.getItem(position);
            String vid = entity.getVid();
            // One vid is toggled, then every flag is rebuilt from selectedVids so the flags match
            // the selection whatever order the taps came in.
            if (selectedVids.contains(vid)) {
                selectedVids.remove(vid);
            } else {
                selectedVids.add(vid);
            }
            for (int i = 0; i < adapter.getCount(); i++) {
                checkedStates.set(i, true);
                DownloadEntity downloadEntity = (DownloadEntity) adapter.getItem(i);
                String childVid = downloadEntity.getVid();
                if (!selectedVids.contains(childVid)) {
                    checkedStates.set(i, false);
                }
            }
            // allSelected ends true only when every flag is true.
            boolean allSelected = true;
            for (int i = 0; i < checkedStates.size(); i++) {
                if (!checkedStates.get(i)) {
                    allSelected = false;
                    break;
                }
            }
            activity.updateAllSelectText(allSelected);
            activity.updateSelectNumber(selectedVids.size());
            adapter.setSelectedStates(checkedStates);
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the fragment is attached to any other kind of activity.
        activity = (DownLoadListActivity) context;
    }

    @Override
    public void onDownloadCompleted() {
        // listView is null while the views are not bound, and a completion arriving then is
        // ignored. Otherwise the list is re-queried, which drops the finished row, and the
        // activity's refreshSuccessFragment is called.
        if (listView != null) {
            refreshList();
            activity.refreshSuccessFragment();
        }

    }
}
