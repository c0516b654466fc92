/*
 * Shows the training downloads cached on the device for the current user as an expandable list,
 * with one group per course and that course's sections as children, and lets the user select
 * entries and delete them. loadCacheList reads the rows from the local database and builds the
 * groups. The edit button switches the adapter into selection mode through setAllChecked. While
 * selecting, the click handlers keep two lists in step: selectedVids holds the chosen child vids,
 * and checkedStates holds one flag per group that is true only when every child of that group is
 * chosen. Deleting removes the chosen rows and their downloaded files and then reloads the list;
 * outside selection mode a child tap opens the content screen.
 */
package com.lorvono.ydcharter.question_bank.training_b;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.entitys.TextBookEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;

import app.database.DatabaseManager;
import app.download.adapter.DownloadExpandableAdapter;
import app.util.LogUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/*
  * 培训考试缓存列表界面
 *
 */

public class TrainingBCacheActivity extends BaseActivity {

    //标题
    @BindView(R.id.title)
    public TextView title;
    //列表
    @BindView(R.id.expandableListView)
    public ExpandableListView expandableListView;
    //编辑
    @BindView(R.id.right_text)
    public TextView rightText;
    /**
     * Container that the StateView is injected into, so the screen can switch between the list and
     * an empty placeholder.
     */
    @BindView(R.id.linearLayout)
    public LinearLayout linearLayout;
    //返回
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    //右侧编辑布局
    @BindView(R.id.right_layout)
    public LinearLayout rightLayout;
    /**
     * Course rows, one per course, each carrying its section rows through setDownloadList;
     * onChildClick also builds the playback list from it.
     */
    public List<DownloadEntity> downloadEntities;
    public DownloadExpandableAdapter adapter;
    /**
     * One flag per group position, true when all of that group's child vids are in selectedVids.
     * The index-based set calls in the handlers need at least getGroupCount entries here, which
     * setAllChecked(true) creates.
     */
    public List<Boolean> checkedStates;
    //编辑
    //是否全选
    @BindView(R.id.all_select)
    public TextView allSelect;
    //已选数量
    @BindView(R.id.select_number)
    public TextView selectNumber;
    //删除按钮
    @BindView(R.id.delete_layout)
    public LinearLayout deleteLayout;
    //底部布局
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;

    //保存选中的vid
    public List<String> selectedVids;

    @Override
    public int getLayoutId() {
        return R.layout.activity_training_b_cache;
    }

    @Override
    public void initView() {
        // Both selection lists are created here, before loadCacheList or any click handler reads
        // them.
        checkedStates = new ArrayList<>();
        selectedVids = new ArrayList<>();
        title.setText(getResources().getString(R.string.cache_folder));
        rightText.setText(getResources().getString(R.string.edit));
        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        stateView = StateView.inject(linearLayout);
        setStateView(stateView, false);
        loadCacheList();
    }

    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(this);
        expandableListView.setOnChildClickListener(this);
    }

    private void loadCacheList() {
        //课程
        //课程缓存章节列表
        AbstractDao abstractDao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        // The raw condition ends with a group by on COURSE_ID, so the first query yields one row
        // per course, ordered by ParentSort; for example, cached sections for course 7 (three
        // rows) and course 9 (one row) give two group rows.
        QueryBuilder builder = abstractDao.queryBuilder();
        //查询课程列表 添加分组去重 按课程ID
        downloadEntities =
                builder.where(new WhereCondition.StringCondition("USER_ID = " + userId + " and FILE_TYPE = 1 and " + "AUDIO_TYPE = 'trainingB' and APP_TYPE = '" + appType + "' group by " + "COURSE_ID")).orderAsc(DownloadEntityDao.Properties.ParentSort).build().list();
        if (null != downloadEntities && downloadEntities.size() > 0) {
            stateView.showContent();
            for (DownloadEntity entity : downloadEntities) {
                String courseId = entity.getCourseId();
                // The second query fetches every section row of this course, ordered by
                // SectionSort, and these rows become the group's children; in the example above,
                // course 7 gets three children.
                List<DownloadEntity> downloads =
                        abstractDao.queryBuilder().where(new WhereCondition.StringCondition("USER_ID = " + userId + " and FILE_TYPE = 1 and " + "AUDIO_TYPE = 'trainingB' and APP_TYPE = '" + appType + "' and COURSE_ID = " + courseId)).orderAsc(DownloadEntityDao.Properties.SectionSort).build().list();

                entity.setDownloadList(downloads);
            }
            if (adapter == null) {
                adapter = new DownloadExpandableAdapter(this, downloadEntities);
                expandableListView.setAdapter(adapter);
                // Only the first group is expanded, and only when the adapter is first created.
                expandableListView.expandGroup(0);
            } else {
                adapter.setEntities(downloadEntities);
                adapter.notifyDataSetChanged();
                // On a reload while selecting, for example after a delete, the group flags are
                // re-derived from the surviving selectedVids so the remaining choices stay
                // consistent.
                if (adapter.getSelectionMode()) {
                    checkedStates.clear();
                    // Each group starts as checked and is cleared at its first child vid missing
                    // from selectedVids, so a group with no children stays checked; for example,
                    // children a and b with only a selected give false.
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        checkedStates.add(i, true);
                        DownloadEntity entity = (DownloadEntity) adapter.getGroup(i);
                        List<DownloadEntity> children = entity.getDownloadList();
                        if (null != children && children.size() > 0) {
                            for (int j = 0; j < children.size(); j++) {
                                String vid = children.get(j).getVid();
                                if (!selectedVids.contains(vid)) {
                                    checkedStates.set(i, false);
                                    break;
                                }
                            }
                        }
                    }
                    // The all-select label switches to its cancel text only when every group flag
                    // is true.
                    boolean bAll = true;
                    for (int i = 0; i < checkedStates.size(); i++) {
                        if (!checkedStates.get(i)) {
                            bAll = false;
                            break;
                        }
                    }
                    updateAllSelectText(bAll);
                    updateSelectNumber(selectedVids.size());
                    adapter.setCheckedList(checkedStates);
                    adapter.setSelectedVids(selectedVids);
                }
            }
        } else {
            // An existing adapter is still given the empty or null result so that it stops showing
            // groups that were deleted.
            if (null != adapter) {
                adapter.setEntities(downloadEntities);
                adapter.notifyDataSetChanged();
            }
            resetBottomBar(0);
            updateAllSelectText(false);
            stateView.showEmpty();
        }
    }

    /**
     * Static entry point that the delete dialog callback uses, passing in the enclosing activity.
     */
    public static void exitEditMode(TrainingBCacheActivity trainingBCacheActivity) {
        trainingBCacheActivity.resetEditMode();
    }


    /**
     * Leaves selection mode. It restores the edit label and hides the bottom bar; when groups
     * exist, setAllChecked(false) also empties both selection lists and turns the adapter's
     * selection mode off.
     */
    private void resetEditMode() {
        rightText.setText("编辑");
        bottomLayout.setVisibility(View.GONE);
        selectNumber.setText("");
        updateAllSelectText(false);
        setAllChecked(false);
    }

    /**
     * 删除选中
     */
    public void deleteSelected() {
        // Builds a quoted, comma-separated vid list for an IN clause; for example, vids x and y
        // give "x","y" and the condition VID in("x","y").
        if (null != selectedVids && selectedVids.size() > 0) {
            StringBuffer bufferVids = new StringBuffer();
            for (int i = 0; i < selectedVids.size(); i++) {
                if (i == selectedVids.size() - 1) {
                    bufferVids.append("\"" + selectedVids.get(i) + "\"");
                } else {
                    bufferVids.append("\"" + selectedVids.get(i) + "\"" + ",");
                }
            }
            AbstractDao abstractDao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
            List<DownloadEntity> list =
                    abstractDao.queryBuilder().where(new WhereCondition.StringCondition("VID in(" + bufferVids.toString() + ") and FILE_TYPE = 1 and " + "AUDIO_TYPE = 'trainingB'")).build().list();
            // Each matched row is removed from selectedVids, deleted from the database, and its
            // downloaded file is cleared through PolyvDownloaderManager using the row's bitrate;
            // vids with no matching row stay in selectedVids.
            if (null != list && list.size() > 0) {
                for (DownloadEntity entity : list) {
                    String vid = entity.getVid();
                    selectedVids.remove(vid);
                    abstractDao.delete(entity);
                    PolyvDownloaderManager.clearPolyvDownload(vid, entity.getBitrate(), 1).delete();
                }
            }
            // The flags are reset to one false per current group so later index-based updates stay
            // in range; loadCacheList then recomputes them if selection mode is still on.
            checkedStates.clear();
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                checkedStates.add(false);
            }
            updateSelectNumber(selectedVids.size());
            //更新列表
            loadCacheList();
        } else {
            showToast("请选择要删除的课程");
        }
    }

    /**
     * 全选
     *
     * @param all
     */
    public void selectAll(boolean all) {
        // Sets every group flag and adds or removes each child vid, skipping vids already present
        // so the list holds no duplicates. checkedStates must already hold an entry for every
        // group.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            checkedStates.set(i, all);
            DownloadEntity entity = (DownloadEntity) adapter.getGroup(i);
            List<DownloadEntity> children = entity.getDownloadList();
            if (null != children && children.size() > 0) {
                for (int j = 0; j < children.size(); j++) {
                    String vid = children.get(j).getVid();
                    if (all) {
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
        adapter.setCheckedList(checkedStates);
        adapter.setSelectedVids(selectedVids);
        adapter.notifyDataSetChanged();
    }

    /**
     * The label text doubles as state, because the all_select case in onClick reads it back to
     * decide which way to toggle.
     */
    public void updateAllSelectText(boolean all) {
        if (all) {
            allSelect.setText("取消全选");
        } else {
            allSelect.setText("全部选择");
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.right_layout:
                //控制编辑
                String edit = rightText.getText().toString();
                if (getResources().getString(R.string.edit).equals(edit)) {
                    // setAllChecked returns false when there is no adapter or no group, so an
                    // empty cache only shows a toast and edit mode is not entered.
                    boolean ok = setAllChecked(true);
                    if (!ok) {
                        showToast("暂无缓存的课程");
                    }
                    if (ok) {
                        rightText.setText("完成");
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                } else if (getResources().getString(R.string.success).equals(edit)) {
                    resetEditMode();
                }
                break;
            case R.id.all_select:
                String allSelectText = allSelect.getText().toString();
                if ("全部选择".equals(allSelectText)) {
                    selectAll(true);
                    allSelect.setText("取消全选");
                } else {
                    selectAll(false);
                    allSelect.setText("全部选择");
                }
                break;
            case R.id.delete_layout:
                //删除
                if (null != selectedVids && selectedVids.size() > 0) {
                    // Deletion runs only after the user confirms; the callback then leaves edit
                    // mode, which also clears whatever remains of the selection.
                    new MaterialDialog.Builder(this).content("确认要删除选中的课程吗?").positiveText("删除").negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            deleteSelected();
                            exitEditMode(TrainingBCacheActivity.this);
                        }
                    }).show();
                } else {
                    showToast("请选择要删除的课程");
                }
                break;
        }
    }

    /**
     * 进入或退出编辑模式
     *
     * @param edit true 进入编辑模式
     * @return 没有可编辑的数据时返回 false
     */
    public boolean setAllChecked(boolean edit) {
        // Both branches start from empty flags and an empty vid list. Entering edit mode creates
        // one false flag per group so the index-based setters in selectAll and the click handlers
        // stay in range.
        if (null != adapter && adapter.getGroupCount() > 0) {
            checkedStates.clear();
            selectedVids.clear();
            if (edit) {
                if (null != adapter) {
                    for (int i = 0; i < adapter.getGroupCount(); i++) {
                        checkedStates.add(false);
                    }
                    adapter.setSelectionMode(true);
                    adapter.setCheckedList(checkedStates);
                    adapter.setSelectedVids(selectedVids);
                    adapter.notifyDataSetChanged();
                }
            } else {
                if (null != adapter) {
                    adapter.setSelectionMode(false);
                    adapter.notifyDataSetChanged();
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * For example, 3 selected items show the count text with 3, while zero clears the text.
     */
    public void updateSelectNumber(int num) {
        if (num > 0) {
            selectNumber.setText("(已选" + num + ")" + " ");
        } else {
            selectNumber.setText("");
        }
    }

    /**
     * 重置底部操作栏
     */
    public void resetBottomBar(int from) {
        // Unlike resetEditMode, this leaves the adapter's selection mode and both selection lists
        // untouched.
        rightText.setText("编辑");
        bottomLayout.setVisibility(View.GONE);
        selectNumber.setText("");
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // In selection mode a child tap toggles its vid, and then every group flag is recomputed
        // from scratch, because a single child can complete or break its group.
        if (adapter.getSelectionMode()) {
            //删除模式允许选中子集
            DownloadEntity entity = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
            String vid = entity.getVid();
            if (selectedVids.contains(vid)) {
                selectedVids.remove(vid);
            } else {
                selectedVids.add(vid);
            }
            boolean nAll = true;
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                checkedStates.set(i, true);
                DownloadEntity child = (DownloadEntity) adapter.getGroup(i);
                List<DownloadEntity> childGroups = child.getDownloadList();
                if (null != childGroups && childGroups.size() > 0) {
                    for (int j = 0; j < childGroups.size(); j++) {
                        String vvid = childGroups.get(j).getVid();
                        if (!selectedVids.contains(vvid)) {
                            checkedStates.set(i, false);
                            break;
                        }
                    }
                }
            }
            for (int i = 0; i < checkedStates.size(); i++) {
                if (!checkedStates.get(i)) {
                    nAll = false;
                    break;
                }
            }
            updateAllSelectText(nAll);
            updateSelectNumber(selectedVids.size());
            adapter.setCheckedList(checkedStates);
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
        } else {
            //点击列表跳转播放
            DownloadEntity entity = (DownloadEntity) adapter.getChild(groupPosition, childPosition);
            // Only rows whose getPercent equals a nonzero getTotal open the content screen; taps
            // on other rows do nothing.
            if (null != entity && 0 != entity.getTotal() && entity.getPercent() == entity.getTotal()) {
                // The whole cache is converted into TextBookEntity groups, with the vid carried in
                // the audio url field, so the content screen receives every cached section and
                // finds the tapped one by its group and child position.
                List<TextBookEntity> resultData = new ArrayList<>();
                for (DownloadEntity course : downloadEntities) {
                    TextBookEntity textBookEntity = new TextBookEntity();
                    textBookEntity.setSubjectName(course.getCourseName());
                    textBookEntity.setSubjectId(course.getCourseId());
                    List<DownloadEntity> data = course.getDownloadList();
                    if (null != data && data.size() > 0) {
                        List<TextBookEntity> list = new ArrayList<>();
                        for (DownloadEntity child : data) {
                            TextBookEntity child1 = new TextBookEntity();
                            child1.setId(child.getSectionId());
                            child1.setName(child.getTitle());
                            child1.setAudioUrl(child.getVid());
                            child1.setParentSubjectId(child.getCourseId());
                            child1.setParentSubjectName(child.getCourseName());
                            list.add(child1);
                        }
                        textBookEntity.setVipList(list);
                    }
                    resultData.add(textBookEntity);
                }
                Bundle bundle = new Bundle();
                bundle.putBoolean("isCache", true);
                bundle.putParcelableArrayList("cacheList", (ArrayList<? extends Parcelable>) resultData);
                bundle.putInt("groupPosition", groupPosition);
                bundle.putInt("childPosition", childPosition);
                openActivityWithBundle(TrainingBContentActivity.class, bundle);
            }
        }
        // Returning false leaves the child click to the list's default handling.
        return false;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // In selection mode a group tap toggles the group's flag and adds or removes all of its
        // child vids; for example, tapping a checked group with vids a and b removes both.
        if (adapter.getSelectionMode()) {

            //删除模式下点击分组切换该组的选中状态
            boolean checked = checkedStates.get(groupPosition);
            if (checked) {
                checkedStates.set(groupPosition, false);
                DownloadEntity entity = (DownloadEntity) adapter.getGroup(groupPosition);
                List<DownloadEntity> children = entity.getDownloadList();
                if (null != children && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        String vid = children.get(i).getVid();
                        if (selectedVids.contains(vid)) {
                            selectedVids.remove(vid);
                        }
                    }
                }
            } else {
                checkedStates.set(groupPosition, true);
                DownloadEntity entity = (DownloadEntity) adapter.getGroup(groupPosition);
                List<DownloadEntity> children = entity.getDownloadList();
                if (null != children && children.size() > 0) {
                    for (int i = 0; i < children.size(); i++) {
                        String vid = children.get(i).getVid();
                        if (!selectedVids.contains(vid)) {
                            selectedVids.add(vid);
                            LogUtils.log("添加到删除集合父.." + vid);
                        }
                    }
                }
            }
            boolean bAll = true;
            for (int i = 0; i < checkedStates.size(); i++) {
                if (!checkedStates.get(i)) {
                    bAll = false;
                    break;
                }
            }
            updateAllSelectText(bAll);
            updateSelectNumber(selectedVids.size());
            adapter.setCheckedList(checkedStates);
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
            // Returning true consumes the tap, so the group does not expand or collapse while
            // selecting; outside selection mode, returning false keeps normal expand and collapse.
            return true;
        }
        return false;
    }
}
