/*
 * Shows the user's cached course downloads as an expandable list, with one group per course and
 * that course's downloaded sections as its children, and lets the user select and delete them.
 * loadData reads rows from the greenDAO download table and feeds the adapter. The title bar button
 * enters and leaves edit mode. In edit mode, group clicks, child clicks, the select-all label and
 * the delete button all work on two shared selections: selectedVids, the selected child video ids,
 * and checkedGroups, one flag per group that is true only when every child of that group is
 * selected. Each handler recomputes the flags and pushes both lists back to the adapter before
 * notifying it.
 */
package com.lorvono.ydcharter.my;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.xuexiang.xui.XUI;

import app.database.DatabaseManager;
import app.download.expand.DownloadExpandAdapter2;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class DownloadListExpandActivity extends BaseActivity {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.right_text)
    public TextView rightText;
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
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
     * Holds one entry per adapter group, in group order. The handlers call set(i) on it, so it
     * must already match getGroupCount(); setEditMode and deleteSelected size it that way.
     */
    public List<Boolean> checkedGroups;
    /**
     * Selected child vids, kept free of duplicates because every add path checks contains first.
     */
    public List<String> selectedVids;
    public List<DownloadEntity> downloadList;
    public DownloadExpandAdapter2 adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_list_expand;
    }

    @Override
    public void initView() {
        checkedGroups = new ArrayList<>();
        selectedVids = new ArrayList<>();
        title.setText(getResources().getString(R.string.offline_cache));
        rightText.setText(getResources().getString(R.string.edit));
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        // The state view is attached over linearLayout, and loadData switches it between content
        // and empty.
        stateView = StateView.inject(linearLayout);
        setStateView(stateView, false);
        loadData();
    }

    /**
     * Builds the group list in two steps. A query grouped by COURSE_ID gives one row per course
     * for the current userId and appType, sorted by ParentSort. Each of those rows then gets its
     * children through setDownloadList, from a second query on the same course sorted by
     * SectionSort. Three courses means four queries.
     */
    private void loadData() {
        //查询group条件
        AbstractDao<DownloadEntity, ?> dao = DatabaseManager.getInstance()
                                                            .getSession()
                                                            .getDownloadEntityDao();
        QueryBuilder<DownloadEntity> queryBuilder = dao.queryBuilder();
        WhereCondition.StringCondition where = new WhereCondition.StringCondition(
                "USER_ID = " + userId + " and APP_TYPE = '" + appType + "' group by COURSE_ID");
        downloadList = queryBuilder.where(where).orderAsc(DownloadEntityDao.Properties.ParentSort).build().list();

        // A null or empty result takes the else branch, which empties the adapter and shows the
        // empty state.
        if (downloadList != null && downloadList.size() > 0) {
            stateView.showContent();
            //查询子条件
            for (DownloadEntity item : downloadList) {
                String courseId = item.getCourseId();
                QueryBuilder<DownloadEntity> queryBuilder2 = dao.queryBuilder();
                WhereCondition.StringCondition where2 = new WhereCondition.StringCondition(
                        "USER_ID = " + userId + " and APP_TYPE = '" + appType + "' and COURSE_ID = " + courseId);
                List<DownloadEntity> downloadList2 = queryBuilder2.where(where2)
                                                                  .orderAsc(DownloadEntityDao.Properties.SectionSort)
                                                                  .build()
                                                                  .list();
                item.setDownloadList(downloadList2);
            }

            //刷新适配器
            if (adapter == null) {
                adapter = new DownloadExpandAdapter2(this, downloadList);
                expandableListView.setAdapter(adapter);
                // Only the first load expands group 0; later reloads do not call expandGroup.
                expandableListView.expandGroup(0);
            } else {
                adapter.updateData(downloadList);
                adapter.notifyDataSetChanged();
                // In edit mode the selection outlives the reload, so the group flags are rebuilt
                // from selectedVids: a group is true only if every child vid is selected. For
                // example, children a and b with only a selected give false. A group with no
                // children stays true.
                if (adapter.isEditMode()) {
                    checkedGroups.clear();
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        checkedGroups.add(i, true);
                        List<DownloadEntity> downloadList3 = ((DownloadEntity) adapter.getGroup(i)).getDownloadList();
                        if (downloadList3 != null && downloadList3.size() > 0) {
                            for (int j = 0; j < downloadList3.size(); j++) {
                                String vid = downloadList3.get(j).getVid();
                                if (!selectedVids.contains(vid)) {
                                    checkedGroups.set(i, false);
                                    break;
                                }
                            }
                        }
                    }
                    // Select-all shows as active only when every group flag is true.
                    boolean selectAll = true;
                    for (int i = 0; i < checkedGroups.size(); i++) {
                        if (!checkedGroups.get(i)) {
                            selectAll = false;
                            break;
                        }
                    }
                    updateSelectAllText(selectAll);
                    updateSelectNumber(selectedVids.size());
                    adapter.setCheckedStates(checkedGroups);
                    adapter.setSelectedVids(selectedVids);
                }
            }
        } else {
            if (adapter != null) {
                adapter.updateData(downloadList);
                adapter.notifyDataSetChanged();
            }
            // With nothing left to show, the toolbar returns to its non-editing look. The
            // adapter's edit flag is not changed here.
            resetToolbar(0);
            updateSelectAllText(false);
            stateView.showEmpty();
        }
    }

    /**
     * Removes every selected row from the database together with its downloaded video, then
     * reloads the list. An empty selection only shows a toast.
     */
    public void deleteSelected() {
        if (selectedVids == null || selectedVids.size() <= 0) {
            showToast("请选择要删除的课程");
            return;
        }
        // Builds a quoted, comma-separated id list for the SQL IN clause. For example, vids v1 and
        // v2 give "v1","v2", so the condition reads VID in("v1","v2").
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < selectedVids.size(); i++) {
            if (i == selectedVids.size() - 1) {
                sb.append("\"" + selectedVids.get(i) + "\"");
            } else {
                sb.append("\"" + selectedVids.get(i) + "\",");
            }
        }
        AbstractDao<DownloadEntity, ?> dao = DatabaseManager.getInstance()
                                                            .getSession()
                                                            .getDownloadEntityDao();
        QueryBuilder<DownloadEntity> queryBuilder = dao.queryBuilder();
        WhereCondition.StringCondition where = new WhereCondition.StringCondition("VID in(" + sb.toString() + ")");
        List<DownloadEntity> list = queryBuilder.where(where).build().list();
        if (list != null && list.size() > 0) {
            for (DownloadEntity item : list) {
                String vid = item.getVid();
                // Each deleted vid leaves the selection; vids that matched no row stay in
                // selectedVids.
                selectedVids.remove(vid);
                dao.delete(item);
                // The Polyv download for this vid and bitrate is cleared. When that returns a
                // downloader, its downloaded video is deleted as well.
                PolyvDownloader downloader = PolyvDownloaderManager.clearPolyvDownload(vid, item.getBitrate());
                if (downloader != null)
                    downloader.deleteVideo();
            }
        }
        // The flags are reset to false for the current group count before loadData, which
        // recomputes them if the adapter is still in edit mode.
        checkedGroups.clear();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            checkedGroups.add(false);
        }
        updateSelectNumber(selectedVids.size());
        loadData();
    }

    /**
     * Sets every group flag to the given value and adds or removes all of that group's child vids
     * to match, then refreshes the count and the adapter. It needs checkedGroups to already hold
     * one entry per group, or set throws IndexOutOfBoundsException.
     */
    public void setAllSelected(boolean selected) {
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            checkedGroups.set(i, selected);

            List<DownloadEntity> downloadList3 = ((DownloadEntity) adapter.getGroup(i)).getDownloadList();
            if (downloadList3 != null && downloadList3.size() > 0) {
                for (int j = 0; j < downloadList3.size(); j++) {
                    String vid = downloadList3.get(j).getVid();
                    if (selected) {
                        // The contains check keeps selectedVids free of duplicates when some
                        // children were already selected.
                        if (!selectedVids.contains(vid))
                            selectedVids.add(vid);
                    } else {
                        if (selectedVids.contains(vid))
                            selectedVids.remove(vid);
                    }
                }
            }
        }
        updateSelectNumber(selectedVids.size());
        adapter.setCheckedStates(checkedGroups);
        adapter.setSelectedVids(selectedVids);
        adapter.notifyDataSetChanged();
    }

    public void updateSelectAllText(boolean allSelected) {
        if (allSelected) {
            allSelect.setText("取消全选");
        } else {
            allSelect.setText("全部选择");
        }
    }

    /**
     * Returns false and changes nothing when there are no groups, which onClick turns into a
     * toast. Otherwise both selections are cleared on either change of mode, so entering edit mode
     * starts with nothing selected and leaving it drops the selection.
     */
    public boolean setEditMode(boolean isEditMode) {
        if (adapter == null || adapter.getGroupCount() <= 0) {
            return false;
        }
        checkedGroups.clear();
        selectedVids.clear();
        if (isEditMode) {
            if (adapter != null) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    checkedGroups.add(false);
                }
                adapter.setEditMode(true);
                adapter.setCheckedStates(checkedGroups);
                adapter.setSelectedVids(selectedVids);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (adapter != null) {
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
            }
        }
        return true;
    }

    /**
     * For example, 3 gives "(已选3) ", while zero or a negative number clears the text.
     */
    public void updateSelectNumber(int number) {
        if (number > 0) {
            selectNumber.setText("(已选" + number + ") ");
        } else {
            selectNumber.setText("");
        }
    }

    /**
     * Static entry point used by the delete dialog callback to leave edit mode.
     */
    public static void exitEditMode(DownloadListExpandActivity activity) {
        activity.resetEditMode();

    }

    /**
     * Restores the non-editing toolbar and hides the bottom bar, then turns off the adapter's edit
     * mode through setEditMode(false).
     */
    private void resetEditMode() {
        rightText.setText("编辑");
        bottomLayout.setVisibility(View.GONE);
        selectNumber.setText("");
        updateSelectAllText(false);
        setEditMode(false);
    }

    /**
     * Changes only the toolbar views and leaves the adapter and the selections untouched.
     */
    public void resetToolbar(int num) {
        rightText.setText("编辑");
        bottomLayout.setVisibility(View.GONE);
        selectNumber.setText("");
    }


    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // In edit mode a child click toggles its vid. Every group flag is then rebuilt, because
        // the toggle can complete or break a group's full selection.
        if (adapter.isEditMode()) {
            //编辑模式下点击
            String vid = ((DownloadEntity) adapter.getChild(groupPosition, childPosition)).getVid();
            if (selectedVids.contains(vid)) {
                selectedVids.remove(vid);
            } else {
                selectedVids.add(vid);
            }

            for (int i = 0; i < adapter.getGroupCount(); i++) {
                // Each group starts as true and flips to false at its first unselected child;
                // groups without children stay true.
                checkedGroups.set(i, true);

                List<DownloadEntity> downloadList = ((DownloadEntity) adapter.getGroup(i)).getDownloadList();
                if (downloadList != null && downloadList.size() > 0) {
                    for (int j = 0; j < downloadList.size(); j++) {
                        String vid2 = downloadList.get(j).getVid();
                        if (!selectedVids.contains(vid2)) {
                            checkedGroups.set(i, false);
                            break;
                        }
                    }
                }
            }

            boolean allIsChecked = true;
            for (int i = 0; i < checkedGroups.size(); i++) {
                if (!checkedGroups.get(i)) {
                    allIsChecked = false;
                    break;
                }
            }
            updateSelectAllText(allIsChecked);
            updateSelectNumber(selectedVids.size());
            adapter.setCheckedStates(checkedGroups);
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
        } else {
            //非编辑模式下点击
            final DownloadEntity entity = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
            // Outside edit mode the video opens only when its download is complete: total must be
            // nonzero and percent must equal it. For example, percent 100 of total 100 opens,
            // while a total of 0 never does.
            if (entity != null && !(entity.getTotal() == 0) && (entity.getPercent() == entity.getTotal())) {
                Bundle bundle = new Bundle();
                bundle.putString("vid", entity.getVid());
                openActivityWithBundle(PlayLandscapeVideoActivity.class, bundle);
            }
        }
        // Returns false in both modes, so the child click is not reported as handled.
        return false;
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // In edit mode a group click toggles the whole course. A checked group deselects all its
        // children, and an unchecked one adds any of its children that are missing.
        if (adapter.isEditMode()) {
            //编辑模式下点击
            if (checkedGroups.get(groupPosition)) {
                checkedGroups.set(groupPosition, false);

                List<DownloadEntity> downloadList = ((DownloadEntity) adapter.getGroup(groupPosition)).getDownloadList();
                if (downloadList != null && downloadList.size() > 0) {
                    for (int i = 0; i < downloadList.size(); i++) {
                        String vid = downloadList.get(i).getVid();
                        if (selectedVids.contains(vid)) {
                            selectedVids.remove(vid);
                        }
                    }

                }
            } else {
                checkedGroups.set(groupPosition, true);

                List<DownloadEntity> downloadList1 = ((DownloadEntity) adapter.getGroup(groupPosition)).getDownloadList();
                if (downloadList1 != null && downloadList1.size() > 0) {
                    for (int i = 0; i < downloadList1.size(); i++) {
                        String vid = downloadList1.get(i).getVid();
                        if (!selectedVids.contains(vid)) {
                            selectedVids.add(vid);
                            LogUtils.log("添加到删除集合父.." + vid);
                        }
                    }
                }
            }

            boolean selectAll = true;
            for (int i = 0; i < checkedGroups.size(); i++) {
                if (!checkedGroups.get(i)) {
                    selectAll = false;
                    break;
                }
            }

            updateSelectAllText(selectAll);
            updateSelectNumber(selectedVids.size());
            adapter.setCheckedStates(checkedGroups);
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
            // Returning true consumes the click, so the group does not expand or collapse while
            // editing. Outside edit mode, false leaves the default expand behaviour in place.
            return true;
        }
        return false;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is applied before super.onCreate, so it is in place when the base class sets
        // up the activity.
        XUI.initTheme(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                // The button label decides the action. The R.string.edit text enters edit mode,
                // the R.string.success text leaves it, and any other text does nothing.
                String s = rightText.getText().toString();
                if (getResources().getString(R.string.edit).equals(s)) {
                    boolean editMode = setEditMode(true);
                    // setEditMode returns false only when there are no groups, so nothing is
                    // cached.
                    if (!editMode)
                        showToast("暂无缓存的课程");
                    if (editMode) {
                        rightText.setText("完成");
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else if (getResources().getString(R.string.success).equals(s)) {
                    resetEditMode();
                }
                break;
            case R.id.all_select:
                // The current label text decides the direction, and the label is flipped after the
                // selection changes.
                if ("全部选择".equals(allSelect.getText().toString())) {
                    setAllSelected(true);
                    allSelect.setText("取消全选");
                } else {
                    setAllSelected(false);
                    allSelect.setText("全部选择");
                }
                break;
            case R.id.delete_layout:
                // An empty selection is stopped here, before the confirmation dialog is shown.
                if (selectedVids == null || selectedVids.size() <= 0) {
                    showToast("请选择要删除的课程");
                    return;
                }
                new MaterialDialog.Builder(this).content("确认要删除选中的课程吗?").positiveText("删除").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Deletion runs first; exitEditMode then resets the toolbar and bottom bar
                        // and turns off edit mode on the reloaded adapter.
                        deleteSelected();
                        exitEditMode(DownloadListExpandActivity.this);
                    }
                }).show();
                break;
        }
    }

    @Override
    public void initData() {
        // Listeners are registered on the bound views, so this runs only after binding has filled
        // the fields.
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

}
