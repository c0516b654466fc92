/*
 * Lists the current user's fully downloaded videos (rows where PERCENT equals TOTAL for the
 * fragment's userId and app type) in a flat ListView, and lets the user tick and delete them in
 * edit mode. initData creates the StateView and both selection lists, then loadDownloadedCourses
 * reads greenDAO DownloadEntity rows, creating the DownloadListAdapter on the first non-empty load
 * and reusing it afterwards. Selection is held in two structures handed to the adapter:
 * checkedStates, one Boolean per row position, and selectedVids, the ticked VIDs. selectAll and
 * the select branch of onItemClick call set by position, so checkedStates must already hold one
 * entry per row; toggleSelectAll(true), deleteSelected and loadDownloadedCourses fill it. Counts
 * and select-all text are pushed to the hosting DownLoadListActivity.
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

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.my.DownLoadListActivity;
import com.lorvono.ydcharter.my.PlayLandscapeVideoActivity;

import app.database.DatabaseManager;
import app.download.expand.DownloadListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Rows are handled through onItemClick from the ListView; the expandable-list listener interfaces
 * are declared but initView registers only the item click listener.
 */
public class DownLoadSuccessFragment extends BaseFragment<app.base.BasePresenter> implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener {

    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    /**
     * Flat list of finished downloads; its adapter is only set once a load finds rows.
     */
    @BindView(R.id.listView)
    public ListView listView;

    /**
     * Last query result. It may be empty, and the empty branch of loadDownloadedCourses still
     * passes it to an existing adapter.
     */
    public List<DownloadEntity> entities;
    public StateView downloadedStateView;
    /**
     * Null until the first load that finds rows, so toggleSelectAll checks for null before use.
     */
    public DownloadListAdapter adapter;
    /**
     * Set in onAttach by casting the context, so attaching to any other activity throws
     * ClassCastException.
     */
    public DownLoadListActivity activity;

    //编辑删除相关
    public List<Boolean> checkedStates;
    /**
     * The VIDs ticked in edit mode. Each add in this class is guarded by contains, so a VID
     * appears at most once.
     */
    public List<String> selectedVids;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_down_success, container, false);
    }

    @Override
    public void initData() {

        // This must exist before loadDownloadedCourses runs, because that method calls
        // downloadedStateView in both its empty and non-empty branches.
        downloadedStateView = StateView.inject(relativeLayout);
        initStateView(downloadedStateView, false);

        checkedStates = new ArrayList<>();
        selectedVids = new ArrayList<>();

        // Runs after the StateView and both lists exist, because the load touches all three.
        loadDownloadedCourses();
    }

    @Override
    public void initView() {
        // Taps go to onItemClick, which toggles selection in select mode and otherwise opens the
        // player.
        listView.setOnItemClickListener(this);
    }

    /**
     * 全选/取消全选
     * true  全选
     * false 取消全选
     */
    public void selectAll(boolean selected) {

        // For every row, sets its flag and adds or removes its VID. With rows a,b,c, selected true
        // and selection {b}, checkedStates becomes [true,true,true] and selectedVids becomes
        // {b,a,c}.
        for (int i = 0; i < adapter.getCount(); i++) {

            // set needs an existing entry at i, or it throws IndexOutOfBoundsException.
            checkedStates.set(i, selected);

            //子项VID
            String vid = ((DownloadEntity) adapter.getItem(i)).getVid();

            if (selected) {
                if (!selectedVids.contains(vid)) {
                    selectedVids.add(vid);
                }
            } else {
                if (selectedVids.contains(vid)) {
                    selectedVids.remove(vid);
                }
            }
        }
        //刷新选中数量
        activity.updateSelectNumber(selectedVids.size());
        //更新子项的checkBox
        adapter.setGroupSelected(checkedStates);
        //传递已选中的子列表VID
        adapter.setSelectedVids(selectedVids);
        //更新界面
        adapter.notifyDataSetChanged();
    }

    public void deleteSelected() {

        // An empty selection shows a toast and returns before any query, which also avoids
        // building an empty IN clause.
        if (selectedVids == null || selectedVids.size() <= 0) {
            showToast("请选择要删除的课程");
            return;
        }

        //创建查询条件
        StringBuffer selectedVidBuffer = new StringBuffer();
        // Builds one placeholder per VID, so three selected VIDs give "?,?,?" and the condition
        // reads VID in(?,?,?) with the VIDs bound as arguments rather than pasted into the SQL.
        for (int i = 0; i < selectedVids.size(); i++) {
            if (i == selectedVids.size() - 1) {
                selectedVidBuffer.append("?");
            } else {
                selectedVidBuffer.append("?,");
            }
        }

        AbstractDao downloadEntityDao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();

        // Rows are matched by VID alone, without the user or app-type filter used when listing.
        List<DownloadEntity> downloadEntities = downloadEntityDao.queryBuilder()
                .where(new WhereCondition.StringCondition("VID in(" + selectedVidBuffer.toString() + ")", selectedVids.toArray()))
                .build().list();

        if (downloadEntities != null && downloadEntities.size() > 0) {

            for (DownloadEntity entity : downloadEntities) {

                String vid = entity.getVid();

                // Only VIDs that matched a row leave the selection; a selected VID with no row
                // stays in selectedVids.
                selectedVids.remove(vid);

                downloadEntityDao.delete(entity);

                //保利威SDK删除视频缓存
                PolyvDownloader polyvDownloader = PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate());
                polyvDownloader.deleteVideo();
            }
        }
        // Rebuilds the flags as all false, sized to the row count before the reload.
        checkedStates.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            checkedStates.add(false);
        }
        //更新选择数量
        activity.updateSelectNumber(selectedVids.size());

        // Reloads the list. In select mode, that load rebuilds checkedStates from the VIDs that
        // are still selected.
        loadDownloadedCourses();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (DownLoadListActivity) context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);

        // In select mode a tap toggles only that row's VID and then recomputes the flags.
        if (adapter.getSelectMode()) {

            String vid = ((DownloadEntity) adapter.getItem(position)).getVid();

            if (selectedVids.contains(vid)) {
                selectedVids.remove(vid);
            } else {
                selectedVids.add(vid);
            }

            //判断是否全选
            boolean isAllChecked = false;
            //修改所有子项全选
            for (int i = 0; i < adapter.getCount(); i++) {

                // Each row is marked true, then false at the first row whose VID is unselected,
                // and the scan stops there. With rows a,b,c and selection {a,c}, row 0 stays true
                // and row 1 becomes false.
                checkedStates.set(i, true);

                //子项VID
                String vidItem = ((DownloadEntity) adapter.getItem(i)).getVid();

                if (!selectedVids.contains(vidItem)) {
                    checkedStates.set(i, false);
                    break;
                }
            }
            //判断checkedStates是否全部为true
            for (int i = 0; i < checkedStates.size(); i++) {
                // isAllChecked ends true only when every flag is true; an empty list leaves it
                // false.
                if (checkedStates.get(i)) {
                    isAllChecked = true;
                } else {
                    isAllChecked = false;
                    break;
                }
            }
            //更新全选按钮文字
            activity.updateAllSelectText(isAllChecked);
            //刷新选中数量
            activity.updateSelectNumber(selectedVids.size());
            //更新子项的checkBox
            adapter.setGroupSelected(checkedStates);
            //传递已选中的子列表VID
            adapter.setSelectedVids(selectedVids);
            //更新列表
            adapter.notifyDataSetChanged();

            // Returning here keeps a select-mode tap from opening the player.
            return;
        }

        DownloadEntity downloadEntity = (DownloadEntity) adapter.getItem(position);
        if (downloadEntity == null) return;
        //启动Activity
        Bundle bundle = new Bundle();
        bundle.putString("vid", downloadEntity.getVid());
        // Passes the row's VID under the key "vid" to PlayLandscapeVideoActivity.
        openActivityWithBundle(PlayLandscapeVideoActivity.class, bundle);
    }

    /**
     * 切换编辑模式
     *
     * @param selectMode true 显示   false  隐藏
     */
    public boolean toggleSelectAll(boolean selectMode) {

        // Returns false when there is no adapter or no rows, so the caller can tell edit mode was
        // not entered. Otherwise both selection lists are cleared in either direction.
        if (adapter == null || adapter.getCount() <= 0) return false;

        checkedStates.clear();
        selectedVids.clear();

        if (selectMode) {//下载成功显示子项复选框
            if (adapter != null) {
                //初始化勾选状态
                for (int i = 0; i < adapter.getCount(); i++) {
                    // Starts edit mode with one false flag per row and an empty selection.
                    checkedStates.add(false);
                }
                adapter.setSelectMode(true);
                adapter.setGroupSelected(checkedStates);
                adapter.setSelectedVids(selectedVids);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null) {
                // Leaving edit mode only hides the checkboxes; the selection lists were already
                // cleared above.
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
            }
        }
        return true;

    }

    public List<String> getSelectedVids() {
        // Returns the live list the fragment mutates, not a copy.
        return selectedVids;
    }

    /**
     * 加载已下载完成列表
     */
    public void loadDownloadedCourses() {

        QueryBuilder queryBuilder = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder();

        // PERCENT = TOTAL keeps only completed downloads. Rows are sorted by ParentSort ascending.
        entities = (List<DownloadEntity>) queryBuilder.where(new WhereCondition.StringCondition("USER_ID = ? and APP_TYPE = ? and PERCENT = TOTAL ", userId, getAppType()))
                .orderAsc(DownloadEntityDao.Properties.ParentSort, DownloadEntityDao.Properties.ParentSort)
                .build().list();

        if (entities != null && entities.size() > 0) {

            downloadedStateView.showContent();

            if (adapter == null) {
                // The first non-empty load creates the adapter and attaches it to the ListView.
                adapter = new DownloadListAdapter(getContext(), entities);
                listView.setAdapter(adapter);
            } else {

                adapter.setItems(entities);
                adapter.notifyDataSetChanged();

                //判断当前是否需要勾选checkBox
                if (adapter.getSelectMode()) {
                    //初始化勾选状态
                    checkedStates.clear();
                    //判断是否全选
                    boolean isAllChecked = false;

                    //修改所有子项全选
                    for (int i = 0; i < adapter.getCount(); i++) {

                        // The list was just cleared, so add(i, true) appends at the end.
                        checkedStates.add(i, true);

                        //子项VID
                        String vid = ((DownloadEntity) adapter.getItem(i)).getVid();

                        if (!selectedVids.contains(vid)) {
                            // Marks the first row whose VID is not selected as false and stops
                            // scanning.
                            checkedStates.set(i, false);
                            break;
                        }
                    }
                    //判断checkedStates是否全部为true
                    for (int i = 0; i < checkedStates.size(); i++) {
                        if (checkedStates.get(i)) {
                            isAllChecked = true;
                        } else {
                            isAllChecked = false;
                            break;
                        }
                    }
                    // Rows after the first miss still need an entry so later set(i, ...) calls work.
                    while (checkedStates.size() < adapter.getCount()) {
                        checkedStates.add(false);
                    }
                    //更新全选按钮文字
                    activity.updateAllSelectText(isAllChecked);
                    //刷新选中数量
                    activity.updateSelectNumber(selectedVids.size());
                    //更新子项的checkBox
                    adapter.setGroupSelected(checkedStates);
                    //传递已选中的子列表VID
                    adapter.setSelectedVids(selectedVids);
                }
            }
        } else {
            if (adapter != null) {
                // The adapter, if present, receives the empty result so stale rows disappear
                // before the empty view shows.
                adapter.setItems(entities);
                adapter.notifyDataSetChanged();
            }

            // With no rows, the activity receives 0 through resetEditIfCurrent and select-all text
            // is turned off.
            activity.resetEditIfCurrent(0);
            activity.updateAllSelectText(false);

            downloadedStateView.showEmpty();
        }
    }

}
