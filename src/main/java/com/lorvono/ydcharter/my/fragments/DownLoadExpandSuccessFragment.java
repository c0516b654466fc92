/*
 * Lists downloaded videos whose PERCENT equals TOTAL for the current user and app type, grouped by
 * course in an ExpandableListView. A tapped video is played, or in select mode the user picks
 * videos and deletes them together with their stored files. reloadDownloads reads one database row
 * per course as a group and attaches that course's rows as its children. Selection lives in two
 * shared lists: selectedVids holds the chosen video ids, and groupChecked holds one flag per group
 * that is true when all of its children are chosen. The click handlers, selectAll and
 * deleteSelected change these lists, push them into the adapter, and report the count and
 * all-selected state to the hosting DownLoadExpandListActivity. groupChecked gets its entries only
 * from setSelectMode(true), deleteSelected or a reload in select mode, so selectAll needs one of
 * these first.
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

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.my.DownLoadExpandListActivity;
import com.lorvono.ydcharter.my.PlayLandscapeVideoActivity;

import app.database.DatabaseManager;
import app.download.expand.DownloadExpandableAdapter;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DownLoadExpandSuccessFragment extends BaseFragment implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener {
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;

    //缺省页
    public StateView stateView;
    /**
     * Set in onAttach by casting the context, so this fragment works only inside
     * DownLoadExpandListActivity.
     */
    public DownLoadExpandListActivity activity;
    /**
     * One entity per course from the grouped query; each entity holds its own downloaded sections
     * as children.
     */
    public List<DownloadEntity> downloadList;
    public DownloadExpandableAdapter adapter;
    /**
     * Indexed like the adapter's groups; reloadDownloads, onGroupClick and onChildClick set an
     * entry true only when every child vid of that group is in selectedVids.
     */
    public List<Boolean> groupChecked;
    /**
     * Video ids chosen for deletion; every addition checks contains first, so an id appears at
     * most once.
     */
    public List<String> selectedVids;

    @Override
    public void initData() {
        stateView = StateView.inject(relativeLayout);
        initStateView(stateView, false);
        groupChecked = new ArrayList<>();
        selectedVids = new ArrayList<>();
        reloadDownloads();
    }

    @Override
    public void initView() {
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_down_expand_success, container, false);
    }

    /**
     * 删除
     */
    public void deleteSelected() {
        if (selectedVids != null && selectedVids.size() > 0) {
            // Builds a quoted, comma-separated id list; for ids a and b the condition becomes VID
            // in("a","b").
            StringBuffer whereCondition = new StringBuffer();
            for (int i = 0; i < selectedVids.size(); i++) {
                if (i == selectedVids.size() - 1) {
                    whereCondition.append("\"" + selectedVids.get(i) + "\"");
                } else {
                    whereCondition.append("\"" + selectedVids.get(i) + "\",");
                }
            }
            AbstractDao downloadEntityDao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
            List<DownloadEntity> list =  downloadEntityDao.queryBuilder().where(new WhereCondition.StringCondition
                    ("VID in(" + whereCondition.toString() + ")")).build().list();
            if (list != null && list.size() > 0) {
                for (DownloadEntity entity : list) {
                    String vid = entity.getVid();
                    // Each found id leaves the selection as its row is deleted, so ids with no
                    // matching row stay selected afterwards.
                    selectedVids.remove(vid);
                    downloadEntityDao.delete(entity);
                    //删除保存视频文件
                    PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate()).deleteVideo();
                }
            }
            //重置选中的
            groupChecked.clear();
            // The flags are reset to false for the groups shown before the reload; reloadDownloads
            // then recomputes them if the adapter is still in select mode.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                groupChecked.add(false);
            }
            // The activity gets the count of ids still selected after the deletions.
            activity.updateSelectNumber(selectedVids.size());
            //重新刷新页面
            reloadDownloads();
        } else {
            // With nothing selected, only a prompt is shown and the database is not touched.
            showToast("请选择要删除的课程");
        }
    }


    /**
     * 获取选中的课程Vids
     *
     * @return 选中的合集视频IDS
     */
    public List<String> getSelectedVids() {
        // Returns the field itself, so any change the caller makes alters this fragment's
        // selection.
        return selectedVids;
    }

    /**
     * 重新加载下载完成
     */
    public void reloadDownloads() {
        AbstractDao abstractDao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        QueryBuilder queryBuilder = abstractDao.queryBuilder();
        // Grouping by COURSE_ID yields one row per course, sorted by ParentSort; these rows become
        // the groups.
        queryBuilder.where(new WhereCondition.StringCondition("USER_ID = " + userId +
                " and APP_TYPE = '" + getAppType() + "' and PERCENT = TOTAL group by COURSE_ID"));
        queryBuilder.orderAsc(DownloadEntityDao.Properties.ParentSort);
        downloadList = queryBuilder.build().list();
        if (downloadList != null && downloadList.size() > 0) {
            // Rows exist, so the state view switches back from any earlier empty page.
            stateView.showContent();
            for (DownloadEntity downloadEntity : downloadList) {
                String courseId = downloadEntity.getCourseId();
                QueryBuilder queryBuilderSub = abstractDao.queryBuilder();
                // The children are every matching row of that course, without grouping, sorted by
                // SectionSort.
                queryBuilderSub.where(new WhereCondition.StringCondition("USER_ID = " + userId
                        + " and APP_TYPE = '" + getAppType() + "' and COURSE_ID = " + courseId + " and PERCENT = " +
                        "TOTAL "));
                queryBuilderSub.orderAsc(DownloadEntityDao.Properties.SectionSort);
                List<DownloadEntity> downloadSectionList = queryBuilderSub.build().list();
                downloadEntity.setDownloadSuccessList(downloadSectionList);
            }
            if (adapter == null) {
                adapter = new DownloadExpandableAdapter(getContext(), downloadList);
                expandableListView.setAdapter(adapter);
                // Only the first load expands the first group; later loads just swap the data in
                // the existing adapter.
                expandableListView.expandGroup(0);
            } else {
                adapter.setGroups(downloadList);
                adapter.notifyDataSetChanged();
                //刷新主界面
                if (adapter.getSelectMode()) {
                    groupChecked.clear();
                    for (int position = 0; position < adapter.getGroupCount(); position++) {
                        groupChecked.add(position, true);
                        DownloadEntity entity = (DownloadEntity) adapter.getGroup(position);
                        List<DownloadEntity> downloadEntityList = entity.getDownloadSuccessList();
                        if (downloadEntityList != null && downloadEntityList.size() > 0) {
                            for (int index = 0; index < downloadEntityList.size(); index++) {
                                DownloadEntity downloadEntity = downloadEntityList.get(index);
                                String vid = downloadEntity.getVid();
                                if (!selectedVids.contains(vid)) {
                                    groupChecked.set(position, false);
                                    break;
                                }
                            }
                        }
                    }
                    // Example: flags [true, false] give selectAll false, and [true, true] give
                    // true.
                    boolean selectAll = true;
                    for (int i = 0; i < groupChecked.size(); i++) {
                        boolean checked = groupChecked.get(i);
                        if (!checked) {
                            selectAll = false;
                            break;
                        }
                    }
                    // The activity gets the all-selected state and the count, and the adapter gets
                    // the rebuilt flags and ids, so the checkboxes match the reloaded data.
                    activity.updateAllSelectText(selectAll);
                    activity.updateSelectNumber(selectedVids.size());
                    //刷新适配器
                    adapter.setGroupSelected(groupChecked);
                    adapter.setSelectedVids(selectedVids);
                }
            }
        } else {
            // With no rows, any existing adapter gets the empty result, the activity is told
            // through resetEditIfCurrent(0), and the all-select text is cleared before the empty
            // page appears.
            if (adapter != null) {
                adapter.setGroups(downloadList);
                adapter.notifyDataSetChanged();
            }
            activity.resetEditIfCurrent(0);
            activity.updateAllSelectText(false);
            //显示缺省页
            stateView.showEmpty();
        }
    }

    /**
     * select all
     *
     * @param selected true select all  false is select none
     */
    public void selectAll(boolean selected) {
        for (int position = 0; position < adapter.getGroupCount(); position++) {
            // This uses set, so groupChecked must already hold one entry per group.
            groupChecked.set(position, selected);
            DownloadEntity entity = (DownloadEntity) adapter.getGroup(position);
            List<DownloadEntity> downloadSectionList = entity.getDownloadSuccessList();
            if (downloadSectionList != null && downloadSectionList.size() > 0) {
                for (int i = 0; i < downloadSectionList.size(); i++) {
                    DownloadEntity downloadEntity = downloadSectionList.get(i);
                    String vid = downloadEntity.getVid();
                    // Selecting adds only missing ids and deselecting removes only present ones,
                    // which keeps selectedVids free of duplicates.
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
        activity.updateSelectNumber(selectedVids.size());
        adapter.setGroupSelected(groupChecked);
        adapter.setSelectedVids(selectedVids);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (DownLoadExpandListActivity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // In select mode a group click toggles the whole group: a checked group drops all its
        // child vids, and an unchecked one adds them.
        if (adapter.getSelectMode()) {
            if (groupChecked.get(groupPosition)) {
                groupChecked.set(groupPosition, false);
                DownloadEntity entity = (DownloadEntity) adapter.getGroup(groupPosition);
                List<DownloadEntity> downloadEntityList = entity.getDownloadSuccessList();
                if (downloadEntityList != null && downloadEntityList.size() > 0) {
                    for (int i = 0; i < downloadEntityList.size(); i++) {
                        DownloadEntity downloadEntity = downloadEntityList.get(i);
                        String vid = downloadEntity.getVid();
                        if (selectedVids.contains(vid)) {
                            selectedVids.remove(vid);
                        }
                    }
                }
            } else {
                groupChecked.set(groupPosition, true);
                DownloadEntity entity = (DownloadEntity) adapter.getGroup(groupPosition);
                List<DownloadEntity> downloadEntityList = entity.getDownloadSuccessList();
                if (downloadEntityList != null && downloadEntityList.size() > 0) {
                    for (int i = 0; i < downloadEntityList.size(); i++) {
                        DownloadEntity downloadEntity = downloadEntityList.get(i);
                        String vid = downloadEntity.getVid();
                        if (!selectedVids.contains(vid)) {
                            selectedVids.add(vid);
                            LogUtils.log("添加到删除集合父.." + vid);
                        }
                    }
                }
            }
            boolean selectAll = true;
            for (int i = 0; i < groupChecked.size(); i++) {
                boolean checked = groupChecked.get(i);
                if (!checked) {
                    selectAll = false;
                    break;
                }
            }
            activity.updateAllSelectText(selectAll);
            activity.updateSelectNumber(selectedVids.size());
            adapter.setGroupSelected(groupChecked);
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
            // Returning true consumes the click, so the group does not expand or collapse in
            // select mode; returning false below lets ExpandableListView handle the click as
            // usual.
            return true;
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (adapter.getSelectMode()) {
            DownloadEntity entity = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
            String vid = entity.getVid();
            if (selectedVids.contains(vid)) {
                selectedVids.remove(vid);
            } else {
                selectedVids.add(vid);
            }
            //校验所有级所有状态
            for (int position = 0; position < adapter.getGroupCount(); position++) {
                groupChecked.set(position, true);
                DownloadEntity groupEntity = (DownloadEntity) adapter.getGroup(position);
                List<DownloadEntity> downloadSectionList = groupEntity.getDownloadSuccessList();
                if (downloadSectionList != null && downloadSectionList.size() > 0) {
                    for (int i = 0; i < downloadSectionList.size(); i++) {
                        DownloadEntity downloadEntity = downloadSectionList.get(i);
                        String downloadVid = downloadEntity.getVid();
                        if (!selectedVids.contains(downloadVid)) {
                            groupChecked.set(position, false);
                            break;
                        }
                    }
                }
            }
            boolean selectAll = true;
            for (int i = 0; i < groupChecked.size(); i++) {
                boolean checked = groupChecked.get(i);
                if (!checked) {
                    selectAll = false;
                    break;
                }
            }
            activity.updateAllSelectText(selectAll);
            activity.updateSelectNumber(selectedVids.size());
            adapter.setGroupSelected(groupChecked);
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
            return false;
        } else {
            // Outside select mode, a tapped child opens PlayLandscapeVideoActivity with its id
            // under the key "vid".
            DownloadEntity downloadEntity = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
            if (downloadEntity != null) {
                Bundle bundle = new Bundle();
                bundle.putString("vid", downloadEntity.getVid());
                openActivityWithBundle(PlayLandscapeVideoActivity.class, bundle);
            }
        }
        return false;
    }


    /**
     * 切换选择模式
     *
     * @param selectMode true 进入选择模式，false 退出选择模式
     * @return 有数据时返回 true
     */
    public boolean setSelectMode(boolean selectMode) {
        // Without an adapter, or with no groups, nothing changes and false is returned.
        if (adapter != null && adapter.getGroupCount() > 0) {
            // Both lists are cleared in either direction, so entering or leaving select mode drops
            // any earlier selection.
            groupChecked.clear();
            selectedVids.clear();
            if (selectMode) {
                if (adapter != null) {
                    int groupCount = adapter.getGroupCount();
                    for (int position = 0; position < groupCount; position++) {
                        // One false flag per group gives groupChecked the size that selectAll and
                        // the click handlers index into.
                        groupChecked.add(false);
                    }
                    adapter.setSelectMode(true);
                    adapter.setGroupSelected(groupChecked);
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
        } else {
            return false;
        }
    }

}
