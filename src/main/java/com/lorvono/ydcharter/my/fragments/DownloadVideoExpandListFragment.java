/*
 * Lists the current user's downloaded course videos as an expandable list. Each group is one
 * course row from the download table, and its children are that course's video rows, ordered by
 * section. In edit mode two pieces of shared state drive the UI: groupSelected holds one flag per
 * group and selectedVids holds the chosen video ids. Group clicks, child clicks and the select-all
 * button update both, then hand them to the adapter and redraw. Deleting removes the matching rows
 * and their downloaded videos, then rebuilds the list from the database. onAttach casts the host
 * to DownloadAVExpandActivity, so no other activity can host this fragment.
 */
package com.lorvono.ydcharter.my.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseFragment;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.my.DownloadAVExpandActivity;
import com.lorvono.ydcharter.my.PlayLandscapeVideoActivity;

import app.util.LogUtils;
import app.database.DatabaseManager;
import app.download.expand.DownloadExpandAdapter2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * The fragment is its own click, group-click and child-click listener, and
 * DownloadVideoExpandListFragment_ViewBinding fills its annotated view fields.
 */
public class DownloadVideoExpandListFragment extends BaseFragment {

    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;

    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;

    @BindView(R.id.all_select)
    public TextView allSelect;

    @BindView(R.id.select_number)
    public TextView selectNumber;

    @BindView(R.id.delete_layout)
    public LinearLayout deleteLayout;

    /**
     * 底部栏
     */
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;

    /**
     * Group rows, one per distinct COURSE_ID; refreshDownloadList attaches each course's children
     * through setDownloadList.
     */
    public List<DownloadEntity> downloadEntities;

    /**
     * Null until a refresh finds at least one course; after that the same adapter is reused and
     * only its data is swapped.
     */
    public DownloadExpandAdapter2 adapter;

    /******************当前选中的组分组位置****************************/
    public List<Boolean> groupSelected;

    /**
     * Video ids chosen for deletion; every add is guarded by a contains check, so there are no
     * duplicates and the size is the count shown in selectNumber.
     */
    public List<String> selectedVids;

    /**
     * Set in onAttach; deleteSelectedCourses calls setEditing(false) on it after a delete.
     */
    public DownloadAVExpandActivity activity;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_list_expand, container, false);
    }

    @Override
    public void initView() {
        // onClick below dispatches on the view id to tell these two apart.
        allSelect.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        // Both callbacks test adapter.isEditMode() to choose between selection handling and normal
        // behaviour.
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public void initData() {
        // Both lists must exist before refreshDownloadList, which reads and rebuilds them when the
        // adapter is in edit mode.
        groupSelected = new ArrayList<>();
        selectedVids = new ArrayList<>();

        //获取到当前学科的所有课程
        stateView = StateView.inject(linearLayout);
        initStateView(stateView, false);
        refreshDownloadList();
    }

    /**
     * 刷新数据
     */
    private void refreshDownloadList() {
        //获取到所有的课程
        AbstractDao<DownloadEntity, ?> downloadDao
                = DatabaseManager.getInstance().getSession().getDownloadEntityDao();

        // The raw condition keeps this user's rows of this app type whose type is study or course
        // and whose FILE_TYPE is 0. The trailing group by COURSE_ID collapses them to one row per
        // course. Sorted by ParentSort, these rows become the groups.
        downloadEntities = downloadDao.queryBuilder().where(new WhereCondition.StringCondition(
                "USER_ID = " + userId + " and APP_TYPE = '" + getAppType() + "' and type in ('study', 'course') and FILE_TYPE = 0" + " group by COURSE_ID"))
                .orderAsc(DownloadEntityDao.Properties.ParentSort).build().list();

        if (downloadEntities != null && downloadEntities.size() > 0) {
            stateView.showContent();

            //根据每个课程去获取当前学科下面的所有课程
            for (DownloadEntity entity : downloadEntities) {
                String courseId = entity.getCourseId();

                // Second query per course with the same filters but no grouping, limited to this
                // COURSE_ID and sorted by SectionSort. A course with three videos therefore yields
                // one group row holding three child rows.
                List<DownloadEntity> children = downloadDao.queryBuilder().where(new WhereCondition.StringCondition(
                        "USER_ID = " + userId + " and APP_TYPE = '" + getAppType() + "' and type in ('study', 'course') and FILE_TYPE = 0" + " and COURSE_ID = " + courseId))
                        .orderAsc(DownloadEntityDao.Properties.SectionSort).build().list();

                entity.setDownloadList(children);
            }

            // On the first load that has data, the adapter is created and group 0 is opened. Later
            // loads reuse the adapter, which keeps its edit mode.
            if (adapter == null) {
                adapter = new DownloadExpandAdapter2(getContext(), downloadEntities);
                expandableListView.setAdapter(adapter);

                //有缓存的时候，第一个组是默认展开的
                expandableListView.expandGroup(0);
            } else {
                adapter.updateData(downloadEntities);
                adapter.notifyDataSetChanged();

                // After a reload in edit mode, the group flags are rebuilt from selectedVids,
                // because the groups and their positions may have changed.
                if (adapter.isEditMode()) {
                    groupSelected.clear();

                    //遍历所有的组，然后获取他的所有的选中的子VID
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        // Each group starts as selected and is cleared at the first child whose
                        // vid is not in selectedVids. For example, children a and b with only a
                        // selected give false. A group with no children stays true.
                        groupSelected.add(i, true);

                        DownloadEntity group = (DownloadEntity) adapter.getGroup(i);

                        List<DownloadEntity> childs = group.getDownloadList();

                        //遍历所有的子类，然后查看当前组是否有选中
                        if (childs != null && childs.size() > 0) {
                            for (int j = 0; j < childs.size(); j++) {
                                String vid = childs.get(j).getVid();
                                if (!selectedVids.contains(vid)) {
                                    groupSelected.set(i, false);
                                    break;
                                }
                            }
                        }
                    }

                    //遍历集合
                    boolean isAllSelected = true;
                    // The label switches to cancel-all only when every group flag is true.
                    for (int i = 0; i < groupSelected.size(); i++) {
                        if (!groupSelected.get(i)) {
                            isAllSelected = false;
                            break;
                        }
                    }

                    updateSelectAllText(isAllSelected);

                    //更新选中的数字
                    updateSelectNumber(selectedVids.size());

                    //然后告诉适配器
                    adapter.setCheckedStates(groupSelected);
                    adapter.setSelectedVids(selectedVids);
                }
            }
        } else {
            // No rows: an existing adapter is given the query result so the old groups disappear.
            // The bottom bar and the select-all label are reset as well.
            if (adapter != null) {
                adapter.updateData(downloadEntities);
                adapter.notifyDataSetChanged();
            }

            //隐藏底部栏
            hideBottomBar();
            //取消全选
            updateSelectAllText(false);

            stateView.showEmpty();
        }
    }

    /**
     * 删除已选中的视频
     */
    public void deleteSelectedCourses() {
        // Needs a non-empty selection; otherwise only a prompt toast appears.
        if (selectedVids != null && selectedVids.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            // Builds a quoted, comma-separated list for the IN clause. For example, ids a and b
            // give "a","b", with no comma after the last id.
            for (int i = 0; i < selectedVids.size(); i++) {
                if (i == selectedVids.size() - 1) {
                    buffer.append("\"" + selectedVids.get(i) + "\"");
                } else {
                    buffer.append("\"" + selectedVids.get(i) + "\"" + ",");
                }
            }

            //用添加的指定条件的方式去删除数据
            AbstractDao<DownloadEntity, ?> downloadDao
                    = DatabaseManager.getInstance().getSession().getDownloadEntityDao();

            // Among the selected vids, only rows with FILE_TYPE 0 and an empty AUDIO_TYPE are
            // fetched and deleted.
            List<DownloadEntity> list = downloadDao.queryBuilder().where(
                    new WhereCondition.StringCondition("VID in(" + buffer.toString() + ") and FILE_TYPE = "
                            + 0 + " and AUDIO_TYPE = ''")).build().list();

            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    DownloadEntity entity = list.get(i);
                    String vid = entity.getVid();
                    // Each matched vid leaves selectedVids, so any selected id that had no
                    // matching row stays selected.
                    selectedVids.remove(vid);
                    downloadDao.delete(entity);

                    // clearPolyvDownload is given the vid and bitrate; when it returns a
                    // downloader, deleteVideo removes the downloaded video through it.
                    PolyvDownloader videoDownloader = PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate());
                    if (videoDownloader != null) {
                        videoDownloader.deleteVideo();
                    }
                }
            }

            // Resets the list to one false flag per current group before the reload.
            groupSelected.clear();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                groupSelected.add(false);
            }

            //更新SelectNumber
            updateSelectNumber(selectedVids.size());

            // Reloads from the database; if edit mode is still on, this recomputes the group flags
            // from the vids that remain selected.
            refreshDownloadList();

            activity.setEditing(false);
        } else {
            showToast("请选择要删除的课程");
        }
    }

    /**
     * 设置全选
     */
    public void setAllSelected(boolean isAllSelected) {
        //然后通知适配器
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            // set() needs one entry per group to exist already, as created by setEditMode or a
            // refresh; this loop never grows the list.
            groupSelected.set(i, isAllSelected);

            DownloadEntity group = (DownloadEntity) adapter.getGroup(i);
            List<DownloadEntity> childs = group.getDownloadList();

            //遍历所有的子类，然后查看当前组是否有选中
            if (childs != null && childs.size() > 0) {
                for (int j = 0; j < childs.size(); j++) {
                    String vid = childs.get(j).getVid();
                    // Adds or removes every child vid of every group, skipping ids already present
                    // or already absent. Selecting all therefore holds each listed vid exactly
                    // once.
                    if (isAllSelected) {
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

        updateSelectNumber(selectedVids.size());

        adapter.setCheckedStates(groupSelected);
        adapter.setSelectedVids(selectedVids);

        adapter.notifyDataSetChanged();
    }

    /**
     * 更新全选
     */
    public void updateSelectAllText(boolean isAll) {
        // onClick compares the current label with the select-all text to decide whether the next
        // press selects or clears.
        if (isAll) {
            allSelect.setText("取消全选");
        } else {
            allSelect.setText("全部选择");
        }
    }

    /**
     * 设置编辑模式
     */
    public boolean setEditMode(boolean editMode) {
        // Returns false and changes nothing when there is no adapter or no group; otherwise it
        // returns the requested mode.
        if (adapter != null && adapter.getGroupCount() > 0) {
            // Both entering and leaving edit mode start from an empty selection.
            groupSelected.clear();
            selectedVids.clear();

            if (editMode) {
                //满足进入选择模式的条件，有数据即可
                if (adapter != null) {
                    int count = adapter.getGroupCount();
                    for (int i = 0; i < count; i++) {
                        // One false flag per group; the click handlers then index these by group
                        // position.
                        groupSelected.add(false);
                    }

                    adapter.setEditMode(true);
                    adapter.setCheckedStates(groupSelected);
                    adapter.setSelectedVids(selectedVids);
                    adapter.notifyDataSetChanged();
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (adapter != null) {
                    adapter.setEditMode(false);
                    //告诉适配器刷新
                    adapter.notifyDataSetChanged();
                }
                bottomLayout.setVisibility(View.GONE);
                selectNumber.setText("");
                updateSelectAllText(false);
            }
        } else {
            return false;
        }

        return editMode;
    }

    /**
     * 更新选中个数
     */
    public void updateSelectNumber(int number) {
        // Zero clears the text; for example, 3 gives "(已选3) ".
        if (number > 0) {
            selectNumber.setText("(已选" + number + ") ");
        } else {
            selectNumber.setText("");
        }
    }

    /**
     * 隐藏底部栏
     */
    public void hideBottomBar() {
        bottomLayout.setVisibility(View.GONE);
        selectNumber.setText("");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means any host other than DownloadAVExpandActivity throws ClassCastException
        // here.
        activity = (DownloadAVExpandActivity) context;
    }

    /**
     * In edit mode a group click toggles the whole group. A selected group drops all its child
     * vids, and an unselected one adds any that are missing. Returning true then stops the list
     * from expanding or collapsing. Outside edit mode it returns false, so the normal expand or
     * collapse happens.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        /**********************选择模式*************************/
        if (adapter.isEditMode()) {
            //操作全选的逻辑
            if (groupSelected.get(groupPosition)) {
                //包含了当前的组，则从全选中删除该组的位置
                groupSelected.set(groupPosition, false);
                // Unselecting removes only the vids of this group's children; other groups'
                // selections stay.
                DownloadEntity group = (DownloadEntity) adapter.getGroup(groupPosition);

                //拿到选中的组集合
                List<DownloadEntity> members = group.getDownloadList();
                if (members != null && members.size() > 0) {
                    for (int j = 0; j < members.size(); j++) {
                        String vid = members.get(j).getVid();
                        //这里操作的是选中的
                        if (selectedVids.contains(vid)) {
                            selectedVids.remove(vid);
                        }
                    }
                }
            } else {
                //不包含在全选当中，则添加到全选当中
                groupSelected.set(groupPosition, true);

                //并且把当前组位置下面的子数组，都添加到我们的VID当中去
                DownloadEntity group = (DownloadEntity) adapter.getGroup(groupPosition);

                //拿到选中的组集合
                List<DownloadEntity> members = group.getDownloadList();
                if (members != null && members.size() > 0) {
                    for (int j = 0; j < members.size(); j++) {
                        String vid = members.get(j).getVid();
                        if (!selectedVids.contains(vid)) {
                            selectedVids.add(vid);
                            LogUtils.log("添加到删除集合父.." + vid);
                        }
                    }
                }
            }

            //遍历集合
            boolean isAllSelected = true;
            // The same all-groups check as in the refresh, so the select-all label follows group
            // toggles.
            for (int s = 0; s < groupSelected.size(); s++) {
                if (!groupSelected.get(s)) {
                    isAllSelected = false;
                    break;
                }
            }

            //更新全选
            updateSelectAllText(isAllSelected);

            //更新选中的数字
            updateSelectNumber(selectedVids.size());

            //然后告诉适配器
            adapter.setCheckedStates(groupSelected);
            // The adapter receives the updated flags and vids before the redraw that follows.
            adapter.setSelectedVids(selectedVids);

            //通知适配器刷新
            adapter.notifyDataSetChanged();
            return true;
        }

        return false;
    }

    /**
     * In edit mode a child click toggles one vid and then recomputes every group's flag, not just
     * this group's. Outside edit mode it may open the player.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        /**********************选择模式*************************/
        if (adapter.isEditMode()) {
            DownloadEntity member = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
            String vid = member.getVid();
            if (selectedVids.contains(vid)) {
                //包含了删除这条数据
                selectedVids.remove(vid);
            } else {
                selectedVids.add(vid);
            }

            //遍历所有的组
            for (int j = 0; j < adapter.getGroupCount(); j++) {
                // A group counts as selected only while all of its children are; a group with no
                // children stays true.
                groupSelected.set(j, true);

                DownloadEntity group = (DownloadEntity) adapter.getGroup(j);

                //如果子类中有一个没有选中，那么组也不应该选中
                List<DownloadEntity> childs = group.getDownloadList();
                if (childs != null && childs.size() > 0) {
                    for (int k = 0; k < childs.size(); k++) {
                        String vid2 = childs.get(k).getVid();
                        if (!selectedVids.contains(vid2)) {
                            groupSelected.set(j, false);
                            break;
                        }
                    }
                }
            }

            boolean isAllSelected = true;
            for (int j = 0; j < groupSelected.size(); j++) {
                if (!groupSelected.get(j)) {
                    isAllSelected = false;
                    break;
                }
            }

            updateSelectAllText(isAllSelected);

            //更新选中的数字
            updateSelectNumber(selectedVids.size());

            adapter.setCheckedStates(groupSelected);
            adapter.setSelectedVids(selectedVids);
            //通知适配器刷新
            adapter.notifyDataSetChanged();
            // Returns false in edit mode as well as outside it.
            return false;
        }

        // Outside edit mode the player opens only for a finished download: total must be non-zero
        // and percent must equal total. For example, 100 of 100 opens, but 40 of 100 or 0 of 0
        // does nothing.
        DownloadEntity member = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
        //下载完成的才可以点击进入
        if (member != null && member.getTotal() != 0 && member.getPercent() == member.getTotal()) {
            Bundle bundle = new Bundle();
            bundle.putString("vid", member.getVid());
            // The player receives the video id under the key "vid".
            openActivityWithBundle(PlayLandscapeVideoActivity.class, bundle);
        }

        return false;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.all_select:
                /**
                 * 遍历所有的组，然后加入到集合里面，然后通知适配器刷新
                 */
                if ("全部选择".equals(allSelect.getText().toString())) {
                    //全选
                    setAllSelected(true);
                    // setAllSelected leaves the label unchanged, so it is switched here.
                    allSelect.setText("取消全选");
                } else {
                    //取消全选
                    setAllSelected(false);
                    allSelect.setText("全部选择");
                }
                break;

            case R.id.delete_layout:
                /**
                 * 点击删除按钮，去删除已经选中的条目
                 */
                if (selectedVids == null || selectedVids.size() <= 0) {
                    showToast("请选择要删除的课程");
                } else {
                    // Deletion runs only from the dialog's positive button.
                    new MaterialDialog
                            .Builder(getContext())
                            .content("确认要删除选中的课程吗?")
                            .positiveText("删除")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Order matters: deleteSelectedCourses reads selectedVids
                                    // before setEditMode(false) clears it and hides the bottom
                                    // bar.
                                    deleteSelectedCourses();
                                    setEditMode(false);
                                }
                            })
                            .show();
                }
                break;
        }
    }
}
