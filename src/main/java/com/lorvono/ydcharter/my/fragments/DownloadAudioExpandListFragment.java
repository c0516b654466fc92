/*
 * Shows the user's downloaded audio grouped by course in an expandable list, with an edit mode for
 * checking and deleting entries. refreshList loads one row per course, attaches that course's
 * audio rows as its children, and hands the groups to the adapter. The selection is a list of
 * child vids, plus one flag per group that is true only when all of its children are selected.
 * Every click handler changes the vids, recomputes the flags and the all-select label, and passes
 * both lists back to the adapter. Deletion asks for confirmation first.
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
import app.download.expand.DownloadExpandAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * des:音频列表
 */
public class DownloadAudioExpandListFragment extends BaseFragment {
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
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    /**
     * Set in onAttach; deleteSelected tells it that editing has ended.
     */
    public DownloadAVExpandActivity activity;
    public List<DownloadEntity> entities;
    public DownloadExpandAdapter adapter;
    //保存所有条目选中的状态
    public List<Boolean> groupStates;
    //保存所有选中的条目
    public List<String> selectedVids;

    /**
     * Returns true only when entering edit mode with at least one group; leaving, or having no
     * adapter or groups, returns false. When groups exist, both lists are cleared either way.
     */
    public boolean setEditMode(boolean editor) {
        if (adapter != null && adapter.getGroupCount() > 0) {
            groupStates.clear();
            selectedVids.clear();
            if (editor) {
                //进入编辑状态
                bottomLayout.setVisibility(View.VISIBLE);
                // One false flag per group, so the index-based set() calls elsewhere stay in
                // range.
                int count = adapter.getGroupCount();
                if (adapter != null) {
                    for (int i = 0; i < count; i++) {
                        groupStates.add(false);
                    }
                    adapter.setEditMode(true);
                    adapter.setCheckedStates(groupStates);
                    adapter.setSelectedVids(selectedVids);
                    adapter.notifyDataSetChanged();
                }
            } else {
                //退出编辑状态
                if (adapter != null) {
                    adapter.setEditMode(false);
                    adapter.notifyDataSetChanged();
                }
                // Leaving edit mode also hides the bottom bar and resets the count and the
                // all-select label.
                bottomLayout.setVisibility(View.GONE);
                selectNumber.setText("");
                updateAllSelectText(false);
            }

            return editor;
        }
        return false;
    }

    //全部选择
    public void selectAll(boolean checked) {
        // Requires one flag per group, as prepared by setEditMode(true). Selecting adds every
        // child vid of every group once, and clearing removes them; a group with a null or empty
        // child list only changes its flag.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            groupStates.set(i, checked);
            DownloadEntity entity = (DownloadEntity) adapter.getGroup(i);
            List<DownloadEntity> list = entity.getDownloadList();
            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    String vid = list.get(j).getVid();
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
            }
        }
        updateSelectNumber(selectedVids.size());
        adapter.setCheckedStates(groupStates);
        adapter.setSelectedVids(selectedVids);
        adapter.notifyDataSetChanged();
    }

    /**
     * The label text doubles as the state that onClick reads, so these strings must match the one
     * compared there.
     */
    public void updateAllSelectText(boolean checked) {
        if (checked) {
            allSelect.setText("取消全选");
        } else {
            allSelect.setText("全部选择");
        }
    }

    /**
     * A positive number is shown inside the label text; zero or less clears the label.
     */
    public void updateSelectNumber(int number) {
        if (number > 0) {
            selectNumber.setText("(已选" + number + ") ");
        } else
            selectNumber.setText("");
    }

    public void hideBottomLayout() {
        bottomLayout.setVisibility(View.GONE);
        selectNumber.setText("");
    }

    /**
     * When nothing is selected this only shows a toast.
     */
    public void deleteSelected() {
        if (selectedVids != null && selectedVids.size() > 0) {
            // 每个选中的 vid 对应一个绑定参数
            StringBuffer sb = new StringBuffer();
            // Two selected vids give "?,?".
            for (int i = 0; i < selectedVids.size(); i++) {
                if (i == selectedVids.size() - 1) {
                    sb.append("?");
                } else
                    sb.append("?,");
            }
            // The query repeats the list's audio filters, so only selected vids whose rows match
            // them are deleted; any other selected vid stays in selectedVids.
            AbstractDao dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
            List<DownloadEntity> entities = dao.queryBuilder().where(new WhereCondition.StringCondition(
                    "VID in(" + sb.toString() + ") and FILE_TYPE = 1 and AUDIO_TYPE != 'trainingB'",
                    selectedVids.toArray())).build().list();
            if (entities != null && entities.size() > 0) {
                for (DownloadEntity entity : entities) {
                    String vid = entity.getVid();
                    selectedVids.remove(vid);
                    dao.delete(entity);
                    // The downloader is looked up by vid, bitrate and file type. When none is
                    // returned, only the database row is removed.
                    PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate(), entity.getFileType());
                    if (downloader != null) {
                        downloader.delete();
                    }
                }
            }
            // The flags are reset with the group count from before the refresh; refreshList
            // rebuilds them if edit mode is still on.
            groupStates.clear();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                groupStates.add(false);
            }
            updateSelectNumber(selectedVids.size());
            refreshList();
            // The activity is told editing is over after the refresh; the dialog callback in
            // onClick then also calls setEditMode(false).
            activity.setEditing(false);
        } else {
            showToast("请选择要删除的课程");
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_list_expand, container, false);
    }

    @Override
    public void initData() {
        groupStates = new ArrayList<>();
        selectedVids = new ArrayList<>();

        // The lists exist before refreshList runs, and the state view is ready for its showContent
        // or showEmpty call.
        stateView = StateView.inject(linearLayout);
        initStateView(stateView, false);
        refreshList();
    }

    private void refreshList() {
        AbstractDao dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        QueryBuilder builder = dao.queryBuilder();
        // The trailing group by COURSE_ID reduces the matching rows to one per course. That row
        // becomes the group, and only its course id is used to load the children.
        WhereCondition.StringCondition condition = new WhereCondition.StringCondition(
                "USER_ID = " + userId + " and APP_TYPE = '" + getAppType() + "' and type in ('study', 'course') and FILE_TYPE = 1 and AUDIO_TYPE != 'trainingB' group by COURSE_ID");
        entities = builder.where(condition).orderAsc(DownloadEntityDao.Properties.ParentSort).build().list();
        if (entities != null && entities.size() > 0) {
            stateView.showContent();
            // Each group gets its children from a second query for its course with the same
            // filters, ordered by SectionSort, so N courses cost N extra queries.
            for (DownloadEntity entity : entities) {
                String courseId = entity.getCourseId();
                entity.setDownloadList(dao.queryBuilder().where(new WhereCondition.StringCondition(
                        "USER_ID = " + userId + " and APP_TYPE = '" + getAppType() +
                                "' and type in ('study', 'course') and FILE_TYPE = 1 and AUDIO_TYPE != 'trainingB' and COURSE_ID = " + courseId))
                        .orderAsc(DownloadEntityDao.Properties.SectionSort).build().list());
            }
            // The adapter is created once, and the first group is expanded only then; later
            // refreshes pass the new groups to the same adapter.
            if (adapter == null) {
                adapter = new DownloadExpandAdapter(getContext(), entities);
                expandableListView.setAdapter(adapter);
                expandableListView.expandGroup(0);
            } else {
                adapter.updateGroups(entities);
                adapter.notifyDataSetChanged();
                if (adapter.getEditMode()) {
                    // In edit mode a group's flag starts true and turns false at its first
                    // unselected child. Children a, b with selection {a} give false, while a group
                    // with no children stays true.
                    groupStates.clear();
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        groupStates.add(i, true);
                        DownloadEntity entity = (DownloadEntity) adapter.getGroup(i);
                        List<DownloadEntity> list = entity.getDownloadList();
                        if (list != null && list.size() > 0) {
                            for (int j = 0; j < list.size(); j++) {
                                String vid = list.get(j).getVid();
                                if (!selectedVids.contains(vid)) {
                                    groupStates.set(i, false);
                                    break;
                                }
                            }
                        }
                    }
                    // allSelected ends true only when every group flag is true, and it sets the
                    // all-select label.
                    boolean allSelected = true;
                    for (int i = 0; i < groupStates.size(); i++) {
                        if (!groupStates.get(i)) {
                            allSelected = false;
                            break;
                        }
                    }
                    updateAllSelectText(allSelected);
                    updateSelectNumber(selectedVids.size());
                    adapter.setCheckedStates(groupStates);
                    adapter.setSelectedVids(selectedVids);
                }
            }
        } else {
            // The adapter first gets the empty result so old groups disappear; then the bottom bar
            // is hidden, the label reset and the empty state shown.
            if (adapter != null) {
                adapter.updateGroups(entities);
                adapter.notifyDataSetChanged();
            }
            hideBottomLayout();
            updateAllSelectText(false);
            stateView.showEmpty();
        }
    }

    @Override
    public void initView() {
        // Both views route their clicks to onClick, and group and child taps go to onGroupClick
        // and onChildClick.
        allSelect.setOnClickListener(DownloadAudioExpandListFragment.this);
        deleteLayout.setOnClickListener(DownloadAudioExpandListFragment.this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.all_select: {
                // The current label decides the action: if it shows the select-all text everything
                // is selected, otherwise everything is cleared, and the label flips.
                if ("全部选择".equals(allSelect.getText().toString())) {
                    DownloadAudioExpandListFragment.this.selectAll(true);
                    allSelect.setText("取消全选");
                } else {
                    DownloadAudioExpandListFragment.this.selectAll(false);
                    allSelect.setText("全部选择");
                }
            }
            break;
            case R.id.delete_layout: {
                // Deletion runs only after the positive dialog button is pressed; with nothing
                // selected a toast is shown instead.
                if (selectedVids != null && selectedVids.size() > 0) {
                    new MaterialDialog.Builder(getContext()).content("确认要删除选中的课程吗?").positiveText("删除").negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    DownloadAudioExpandListFragment.this.deleteSelected();
                                    //退出编辑状态
                                    setEditMode(false);
                                }
                            }).show();
                } else {
                    showToast("请选择要删除的课程");
                }
            }
            break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws unless the host is a DownloadAVExpandActivity.
        activity = (DownloadAVExpandActivity) context;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // In edit mode a group tap toggles its flag and adds or removes all of its child vids
        // together.
        if (adapter.getEditMode()) {
            if (groupStates.get(groupPosition)) {
                groupStates.set(groupPosition, false);
                DownloadEntity entity = (DownloadEntity) adapter.getGroup(groupPosition);
                List<DownloadEntity> list = entity.getDownloadList();
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        String vid = list.get(j).getVid();
                        if (selectedVids.contains(vid)) {
                            selectedVids.remove(vid);
                        }
                    }
                }
            } else {
                groupStates.set(groupPosition, true);
                DownloadEntity entity = (DownloadEntity) adapter.getGroup(groupPosition);
                List<DownloadEntity> list = entity.getDownloadList();
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        String vid = list.get(j).getVid();
                        if (!selectedVids.contains(vid)) {
                            selectedVids.add(vid);
                            LogUtils.log("添加到删除集合父.." + vid);
                        }
                    }
                }
            }
            boolean allSelected = true;
            for (int i = 0; i < groupStates.size(); i++) {
                if (!groupStates.get(i)) {
                    allSelected = false;
                    break;
                }
            }
            updateAllSelectText(allSelected);
            updateSelectNumber(selectedVids.size());
            adapter.setCheckedStates(groupStates);
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
            // Returning true consumes the tap, so a group does not expand or collapse in edit
            // mode; outside edit mode, false lets the list expand it as usual.
            return true;
        }
        return false;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        if (adapter.getEditMode()) {
            // 切换子条目的选中状态
            DownloadEntity childEntity = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
            String vid = childEntity.getVid();
            // The child's vid is toggled, then each group flag is recomputed from selectedVids, so
            // a group becomes checked when its last unselected child is picked.
            if (selectedVids.contains(vid)) {
                selectedVids.remove(vid);
            } else {
                selectedVids.add(vid);
            }
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                groupStates.set(i, true);
                DownloadEntity entity = (DownloadEntity) adapter.getGroup(i);
                List<DownloadEntity> list = entity.getDownloadList();
                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        String childVid = list.get(j).getVid();
                        if (!selectedVids.contains(childVid)) {
                            groupStates.set(i, false);
                            break;
                        }
                    }
                }
            }
            boolean allSelected = true;
            for (int i = 0; i < groupStates.size(); i++) {
                if (!groupStates.get(i)) {
                    allSelected = false;
                    break;
                }
            }
            updateAllSelectText(allSelected);
            updateSelectNumber(selectedVids.size());
            adapter.setCheckedStates(groupStates);
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
        } else {
            DownloadEntity entity = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
            // Outside edit mode only a complete download opens the player: percent 100 of total
            // 100 opens it, while 40 of 100 or a total of 0 does nothing.
            if (entity != null && entity.getTotal() != 0 && entity.getPercent() == entity.getTotal()) {
                // 点击跳转到播放界面
                Bundle bundle = new Bundle();
                bundle.putString("vid", entity.getVid());
                bundle.putString("playType", "audio");
                openActivityWithBundle(PlayLandscapeVideoActivity.class, bundle);
            }
        }
        // Returns false in both modes.
        return false;
    }
}
