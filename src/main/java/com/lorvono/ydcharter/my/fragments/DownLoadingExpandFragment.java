/*
 * Shows the user's unfinished downloads grouped by course in an ExpandableListView. Each group is
 * one DownloadEntity per COURSE_ID, and its downloadingList holds that course's incomplete videos.
 * loadDownloadingCourses runs one grouped query and then one query per course for the children,
 * drops selected VIDs that are no longer listed, and expands every group. In edit mode
 * checkedStates holds one Boolean per group and selectedVids holds child VIDs; a group click ticks
 * or unticks a whole course, a child click toggles one video, and both push counts and select-all
 * text to DownLoadExpandListActivity. When the adapter reports a finished download, the list
 * reloads and the activity's refreshSuccessFragment is called.
 */
package com.lorvono.ydcharter.my.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.my.DownLoadExpandListActivity;

import app.database.DatabaseManager;
import app.download.expand.DownloadingExpandableAdapter;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Receives adapter completion callbacks as well as group and child clicks. initData must run
 * before the click handlers, because they use checkedStates and selectedVids.
 */
public class DownLoadingExpandFragment extends BaseFragment implements DownloadingExpandableAdapter.OnDownloadCompletedListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;

    public List<DownloadEntity> entities;
    /**
     * Null until the first non-empty load, which also registers this fragment as its completion
     * listener.
     */
    public DownloadingExpandableAdapter adapter;
    public DownLoadExpandListActivity activity;
    public StateView downloadingStateView;

    //编辑删除相关
    public List<Boolean> checkedStates;
    /**
     * Child VIDs ticked in edit mode, spread across groups. Each add in this class is guarded by
     * contains.
     */
    public List<String> selectedVids;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_down_expand_loading, container, false);
    }

    @Override
    public void initData() {

        // This must exist before loadDownloadingCourses, which calls downloadingStateView in both
        // branches.
        downloadingStateView = StateView.inject(relativeLayout);
        initStateView(downloadingStateView, false);

        checkedStates = new ArrayList<>();
        selectedVids = new ArrayList<>();

        // Runs after the StateView and both lists exist, since the load uses all three.
        loadDownloadingCourses();
    }

    @Override
    public void initView() {

        // Both listeners are this fragment. Their return values decide whether the list's default
        // group handling still runs.
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        // Outside select mode this returns false, so the list expands or collapses the group as
        // usual.
        if (adapter.isSelectMode()) {

            boolean isAllChecked = false;

            // Needs an entry at groupPosition, which toggleSelectAll(true) or a select-mode reload
            // provides. Unticking a group removes all its child VIDs and ticking adds the missing
            // ones. For a group with children a,b and selection {a}, ticking gives {a,b} and
            // unticking gives {}.
            if (checkedStates.get(groupPosition)) {
                checkedStates.set(groupPosition, false);
                //获取孩子集合VID数组
                List<DownloadEntity> children = ((DownloadEntity) adapter.getGroup(groupPosition)).getDownloadingList();

                if (children != null && children.size() > 0) {
                    //修改所有组员全选
                    for (int i = 0; i < children.size(); i++) {
                        //取出最内层的VID
                        String vid = children.get(i).getVid();

                        if (selectedVids.contains(vid)) {
                            selectedVids.remove(vid);
                        }
                    }
                }
            } else {
                checkedStates.set(groupPosition, true);
                //获取孩子集合VID数组
                List<DownloadEntity> children = ((DownloadEntity) adapter.getGroup(groupPosition)).getDownloadingList();

                if (children != null && children.size() > 0) {
                    //修改所有组员全选
                    for (int i = 0; i < children.size(); i++) {
                        //取出最内层的VID
                        String vid = children.get(i).getVid();

                        if (!selectedVids.contains(vid)) {
                            selectedVids.add(vid);
                        }
                    }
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
            //更新全选按钮文字
            activity.updateAllSelectText(isAllChecked);
            //刷新选中数量
            activity.updateSelectNumber(selectedVids.size());
            //更新父项的checkBox
            adapter.setCheckedGroups(checkedStates);
            //传递已选中的子列表VID
            adapter.setSelectedVids(selectedVids);
            //更新列表
            adapter.notifyDataSetChanged();

            // Returning true consumes the click, so a tap in select mode changes the tick without
            // expanding or collapsing the group.
            return true;
        }

        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        if (adapter.isSelectMode()) {

            //取出最内层的VID
            String vid = ((DownloadEntity) adapter.getChild(groupPosition, childPosition)).getVid();
            if (selectedVids.contains(vid)) {
                selectedVids.remove(vid);
            } else {
                selectedVids.add(vid);
            }

            //判断是否全选
            boolean isAllChecked = false;
            //修改所有子项全选
            for (int i = 0; i < adapter.getGroupCount(); i++) {

                // Each group starts true and becomes false at its first unselected child, so a
                // group with children a,b and selection {a} becomes false. A group without
                // children stays true.
                checkedStates.set(i, true);
                //获取孩子集合VID数组
                List<DownloadEntity> children = ((DownloadEntity) adapter.getGroup(i)).getDownloadingList();

                if (children != null && children.size() > 0) {

                    for (int j = 0; j < children.size(); j++) {
                        //取出最内层的VID
                        String vid1 = children.get(j).getVid();
                        if (!selectedVids.contains(vid1)) {
                            checkedStates.set(i, false);
                            break;
                        }
                    }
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
            //更新全选按钮文字
            activity.updateAllSelectText(isAllChecked);
            //刷新选中数量
            activity.updateSelectNumber(selectedVids.size());
            //更新父项的checkBox
            adapter.setCheckedGroups(checkedStates);
            //传递已选中的子列表VID
            adapter.setSelectedVids(selectedVids);
            //更新列表
            adapter.notifyDataSetChanged();

            // Returns false in both modes, so the list's default child handling is not suppressed.
            return false;
        }

        return false;
    }

    /**
     * 全选/取消全选
     * true  全选
     * false 取消全选
     */
    public void selectAll(boolean selected) {

        // For every group, sets its flag and adds or removes all its child VIDs. Untouched
        // duplicates cannot arise because each add checks contains first.
        for (int i = 0; i < adapter.getGroupCount(); i++) {

            // set needs an existing entry per group, or it throws IndexOutOfBoundsException.
            checkedStates.set(i, selected);

            //获取孩子集合VID数组
            List<DownloadEntity> children = ((DownloadEntity) adapter.getGroup(i)).getDownloadingList();

            if (children != null && children.size() > 0) {

                for (int j = 0; j < children.size(); j++) {
                    //取出最内层的VID
                    String vid = children.get(j).getVid();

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
            }
        }
        //刷新选中数量
        activity.updateSelectNumber(selectedVids.size());
        //更新父项的checkBox
        adapter.setCheckedGroups(checkedStates);
        //传递已选中的子列表VID
        adapter.setSelectedVids(selectedVids);
        //更新界面
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (DownLoadExpandListActivity) context;
    }

    /**
     * 下载完成通知
     */
    @Override
    public void onCompleted() {
        // The bound view is set to null on unbind, so a completion that arrives after the views
        // are gone skips the reload and the activity call.
        if (expandableListView != null) {
            loadDownloadingCourses();
            activity.refreshSuccessFragment();
        }
    }

    /**
     * 切换编辑模式
     *
     * @param selectMode true 显示   false  隐藏
     */
    public boolean toggleSelectAll(boolean selectMode) {

        // Returns false when there is no adapter or no groups. Otherwise both selection lists are
        // cleared in either direction.
        if (adapter == null || adapter.getGroupCount() <= 0) return false;

        checkedStates.clear();
        selectedVids.clear();

        if (selectMode) {//显示复选框
            if (adapter != null) {
                //初始化勾选状态
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    // Starts edit mode with one false flag per group and nothing selected.
                    checkedStates.add(false);
                }
                adapter.setSelectMode(true);
                adapter.setCheckedGroups(checkedStates);
                adapter.setSelectedVids(selectedVids);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null) {
                adapter.setSelectMode(false);
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    public List<String> getSelectedVids() {
        return selectedVids;
    }

    /**
     * 加载下载中列表
     */
    private void loadDownloadingCourses() {

        AbstractDao downloadEntityDao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();

        QueryBuilder queryBuilder = downloadEntityDao.queryBuilder();
        // The "group by COURSE_ID" inside the condition returns one row per course with incomplete
        // videos. That row becomes the group header, and its COURSE_ID drives the child query.
        entities = (List<DownloadEntity>) queryBuilder
                .where(new WhereCondition.StringCondition("USER_ID = ? and APP_TYPE = ? and PERCENT != TOTAL group by COURSE_ID", userId, getAppType()))
                .orderAsc(DownloadEntityDao.Properties.ParentSort)
                .build().list();

        if (entities != null && entities.size() > 0) {

            downloadingStateView.showContent();

            // Collects every child VID shown after this load, for pruning the selection below.
            List<String> currentVids = new ArrayList<>();

            for (DownloadEntity entity : entities) {

                //查询下级课程
                String courseId = entity.getCourseId();

                // Runs one extra query per course, so N groups cost N+1 queries per load. Children
                // are sorted by SectionSort.
                QueryBuilder subQueryBuilder = downloadEntityDao.queryBuilder();
                List<DownloadEntity> downloadingList = (List<DownloadEntity>) subQueryBuilder
                        .where(new WhereCondition.StringCondition("USER_ID = ? and APP_TYPE = ? and COURSE_ID = ? and PERCENT != TOTAL ", userId, getAppType(), courseId))
                        .orderAsc(DownloadEntityDao.Properties.SectionSort)
                        .build().list();

                // Attaches the children to the group row, where the click and select-all code
                // reads them through getDownloadingList.
                entity.setDownloadingList(downloadingList);

                if (downloadingList != null) {
                    for (DownloadEntity child : downloadingList) {
                        currentVids.add(child.getVid());
                    }
                }
            }

            // Videos that finished since the last load are no longer listed here, so they leave
            // the selection.
            selectedVids.retainAll(currentVids);


            if (adapter == null) {
                adapter = new DownloadingExpandableAdapter(getContext(), entities);
                // The completion listener is registered once, when the adapter is created; later
                // loads reuse the same adapter.
                adapter.setDownloadCompletedListener(this);
                expandableListView.setAdapter(adapter);
            } else {

                adapter.setData(entities);
                adapter.notifyDataSetChanged();

                //判断当前是否需要勾选checkBox
                if (adapter.isSelectMode()) {
                    //初始化勾选状态
                    checkedStates.clear();
                    //判断是否全选
                    boolean isAllChecked = false;
                    //修改所有子项全选
                    for (int i = 0; i < adapter.getGroupCount(); i++) {

                        // The list was cleared first, and the break only leaves the child loop, so
                        // every group gets exactly one entry.
                        checkedStates.add(i, true);
                        //获取孩子集合VID数组
                        List<DownloadEntity> children = ((DownloadEntity) adapter.getGroup(i)).getDownloadingList();

                        if (children != null && children.size() > 0) {

                            for (int j = 0; j < children.size(); j++) {
                                //取出最内层的VID
                                String vid = children.get(j).getVid();
                                LogUtils.log(vid);
                                if (!selectedVids.contains(vid)) {
                                    // A group stays true only if every one of its children is
                                    // selected.
                                    checkedStates.set(i, false);
                                    break;
                                }
                            }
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

                    //更新全选按钮文字
                    activity.updateAllSelectText(isAllChecked);
                    //刷新选中数量
                    activity.updateSelectNumber(selectedVids.size());
                    //更新父项的checkBox
                    adapter.setCheckedGroups(checkedStates);
                    //传递已选中的子列表VID
                    adapter.setSelectedVids(selectedVids);
                }
            }
            if (entities != null && entities.size() > 0) {
                for (int i = 0; i < entities.size(); i++) {
                    // Every group is expanded after each load so the children are visible without
                    // tapping.
                    expandableListView.expandGroup(i);
                }
            }

        } else {
            if (adapter != null) {
                adapter.setData(entities);
                adapter.notifyDataSetChanged();
            }

            // With no groups left, the selection, the activity's edit state and select-all text are
            // reset.
            selectedVids.clear();
            activity.resetEditIfCurrent(0);
            activity.updateAllSelectText(false);

            downloadingStateView.showEmpty();
        }

    }

    /**
     * Deletes the selected videos. The database rows and cached files go first, then the list is
     * reloaded.
     */
    public void deleteSelected() {

        if (selectedVids == null || selectedVids.size() <= 0) {
            showToast("请选择要删除的课程");
            return;
        }

        //创建查询条件
        StringBuffer selectedVidBuffer = new StringBuffer();
        // One placeholder per VID, e.g. two VIDs give "?,?" and VID in(?,?) binds both as
        // arguments.
        for (int i = 0; i < selectedVids.size(); i++) {
            if (i == selectedVids.size() - 1) {
                selectedVidBuffer.append("?");
            } else {
                selectedVidBuffer.append("?,");
            }
        }

        AbstractDao downloadEntityDao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();

        // Rows are matched by VID only, without the user or app-type filter used when listing.
        List<DownloadEntity> downloadEntities = downloadEntityDao.queryBuilder()
                .where(new WhereCondition.StringCondition("VID in(" + selectedVidBuffer.toString() + ")", selectedVids.toArray()))
                .build().list();

        if (downloadEntities != null && downloadEntities.size() > 0) {

            for (DownloadEntity entity : downloadEntities) {

                String vid = entity.getVid();

                // Only VIDs that matched a row leave the selection.
                selectedVids.remove(vid);

                downloadEntityDao.delete(entity);

                //保利威SDK删除视频缓存
                PolyvDownloader polyvDownloader = PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate());
                // Uses the deleteVideo overload that takes the VID and bitrate, after the database
                // row is removed.
                polyvDownloader.deleteVideo(vid, entity.getBitrate());
            }
        }

        // Resets one false flag per group, sized to the count before the reload. In select mode
        // the reload then rebuilds the flags from the remaining selection.
        checkedStates.clear();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            checkedStates.add(false);
        }
        //更新选择数量
        activity.updateSelectNumber(selectedVids.size());

        loadDownloadingCourses();

    }
}
