/*
 * Lists the downloaded audio or video lessons under one parent item, read from the local greenDAO
 * store. In edit mode the user can tick entries, and ticked entries are deleted together with
 * their Polyv downloads. initView reads the "entity" extra that scopes every query, reloadList
 * queries the store and feeds the DownloadAdapter, and initData wires the click listeners.
 * selectedVids is the one selection list shared by the adapter, the select-all button, item clicks
 * and deleteSelected, and each change is pushed back through setSelectedVids and
 * notifyDataSetChanged. Outside edit mode, tapping a fully downloaded item opens the player.
 */
package com.lorvono.ydcharter.course;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.github.nukc.stateview.StateView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.my.PlayLandscapeVideoActivity;

import app.course.download.adapter.DownloadAdapter;
import app.database.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

/**
 * 下载音视频
 */
public class DownloadVAActivity extends BaseActivity implements AdapterView.OnItemClickListener {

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
    @BindView(R.id.listView)
    public ListView listView;
    @BindView(R.id.all_select)
    public TextView allSelect;
    @BindView(R.id.select_number)
    public TextView selectNumber;
    @BindView(R.id.delete_layout)
    public LinearLayout deleteLayout;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;
    /**
     * Overlay injected over linearLayout; reloadList switches it between the list content and the
     * empty state.
     */
    public StateView downloadStateView;
    /**
     * Entity passed in by the launching intent. Its subject, course, parent and file type fix
     * which rows reloadList loads, and its parent name becomes the title.
     */
    public DownloadEntity currentEntity;
    /**
     * Rows from the latest query, in the same order the adapter shows them; select-all compares
     * its size with selectedVids.
     */
    public List<DownloadEntity> entities;

    public DownloadAdapter adapter;
    /**
     * Vids of the ticked rows. The same list instance is handed to the adapter, and the add paths
     * check contains first so no vid is listed twice.
     */
    public List<String> selectedVids;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download_av;
    }

    @Override
    public void initView() {
        selectedVids = new ArrayList<>();

        // The "entity" extra is required; without it currentEntity is null and the title line
        // throws.
        currentEntity = (DownloadEntity) getIntent().getSerializableExtra("entity");
        title.setText(currentEntity.getParentName());

        rightLayout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("编辑");

        // The state view must exist before reloadList, which calls showContent or showEmpty on it.
        downloadStateView = StateView.inject(linearLayout);
        reloadList();
    }

    private void reloadList() {
        // Selects rows of the current user and app type with type "course" that match all five
        // scope fields of currentEntity, sorted by course, parent and then section order so the
        // list reads in lesson order.
        entities = DatabaseManager.getInstance().getSession().getDownloadEntityDao().queryBuilder()
                .where(DownloadEntityDao.Properties.UserId.eq(userId),
                        DownloadEntityDao.Properties.AppType.eq(appType),
                        DownloadEntityDao.Properties.Type.eq("course"),
                        DownloadEntityDao.Properties.SubjectId.eq(currentEntity.getSubjectId()),
                        DownloadEntityDao.Properties.CourseId.eq(currentEntity.getCourseId()),
                        DownloadEntityDao.Properties.ParentId.eq(currentEntity.getParentId()),
                        DownloadEntityDao.Properties.FileType.eq(currentEntity.getFileType()))
                .orderAsc(DownloadEntityDao.Properties.CourseSort, DownloadEntityDao.Properties.ParentSort, DownloadEntityDao.Properties.SectionSort)
                .build()
                .list();
        if (null != entities && entities.size() > 0) {
            downloadStateView.showContent();
            // The first non-empty load creates the adapter. Later loads reuse it but also leave
            // edit mode and clear the selection, so no vid stays ticked after a delete.
            if (adapter == null) {
                adapter = new DownloadAdapter(DownloadVAActivity.this, listView, entities);
                listView.setAdapter(adapter);
            } else {
                selectedVids.clear();
                adapter.setSelectionMode(false);
                adapter.setSelectedVids(selectedVids);
                adapter.updateEntities(entities);
                adapter.notifyDataSetChanged();
            }
        } else {
            // On an empty result an existing adapter gets the empty list so deleted rows vanish.
            // If the list was empty from the start the adapter stays null, which the edit button
            // checks for.
            if (adapter != null) {
                adapter.updateEntities(entities);
                adapter.notifyDataSetChanged();
            }
            downloadStateView.showEmpty();
        }
    }


    @Override
    public void initData() {
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        allSelect.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    /**
     * Runs after the delete dialog is confirmed. For each listed entity whose vid is ticked, it
     * deletes the database row and clears the Polyv downloader for that vid and bitrate, deleting
     * the video when a downloader comes back. It then reloads and resets the edit controls.
     */
    public void deleteSelected() {
        if (null != selectedVids && selectedVids.size() > 0) {
            AbstractDao downloadEntityDao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
            if (null != entities && entities.size() > 0) {
                for (DownloadEntity downloadEntity : entities) {
                    String vid = downloadEntity.getVid();
                    if (selectedVids.contains(vid)) {
                        selectedVids.remove(vid);

                        downloadEntityDao.delete(downloadEntity);

                        PolyvDownloader clearPolyvDownload = PolyvDownloaderManager.clearPolyvDownload(vid, downloadEntity.getBitrate());
                        if (null != clearPolyvDownload) {
                            clearPolyvDownload.deleteVideo();
                        }
                    }
                }
            }
            // reloadList already clears the selection and turns selection mode off; the next two
            // lines hide the bottom bar and restore the button label to match.
            reloadList();
            bottomLayout.setVisibility(View.GONE);
            rightText.setText("编辑");
        } else {
            showToast("请选择要删除的课程");
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.left_layout:
                finish();
                break;
            // Toggles edit mode. The selection is cleared before the empty check, and nothing else
            // happens when there is no adapter or no rows. Entering edit mode resets the counter
            // and the select-all label.
            case R.id.right_layout:
                if (null == adapter) {
                    return;
                }
                selectedVids.clear();
                if (null == entities || entities.size() <= 0) {
                    return;
                }
                if (adapter.getSelectionMode()) {
                    rightText.setText("编辑");
                    adapter.setSelectionMode(false);
                    bottomLayout.setVisibility(View.GONE);
                } else {
                    rightText.setText("完成");
                    adapter.setSelectionMode(true);
                    bottomLayout.setVisibility(View.VISIBLE);
                    selectNumber.setText("");
                    allSelect.setText("全部选择");
                }
                adapter.setSelectedVids(selectedVids);
                adapter.notifyDataSetChanged();
                break;
            case R.id.all_select:
                // Equal sizes mean every row is ticked, so the press clears all. Otherwise the
                // missing vids are added: with 5 rows and 2 ticked, 3 are added and the counter
                // reads "(已选5) ".
                if (selectedVids.size() == entities.size()) {
                    selectedVids.clear();
                    selectNumber.setText("");
                    allSelect.setText("全部选择");
                } else {
                    for (DownloadEntity downloadEntity : entities) {
                        if (!selectedVids.contains(downloadEntity.getVid())) {
                            selectedVids.add(downloadEntity.getVid());
                        }
                    }
                    selectNumber.setText("(已选" + selectedVids.size() + ") ");
                    allSelect.setText("取消全选");
                }
                adapter.setSelectedVids(selectedVids);
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete_layout:
                // Deletion only happens through the confirm dialog, whose positive button calls
                // deleteSelected.
                if (null != selectedVids && selectedVids.size() > 0) {
                    new MaterialDialog.Builder(this)
                            .content("确认要删除选中的课程吗?")
                            .positiveText("删除")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> deleteSelected())
                            .show();

                } else {
                    showToast("请选择要删除的课程");
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap toggles the row's vid. The counter and label then follow three cases:
        // all ticked, some ticked, or none ticked.
        if (adapter.getSelectionMode()) {
            DownloadEntity downloadEntity = (DownloadEntity) adapter.getItem(position);
            String vid = downloadEntity.getVid();
            if (selectedVids.contains(vid)) {
                selectedVids.remove(vid);
            } else {
                selectedVids.add(vid);
            }
            if (selectedVids.size() > 0 && selectedVids.size() == entities.size()) {
                selectNumber.setText("(已选" + selectedVids.size() + ") ");
                allSelect.setText("取消全选");
            } else if (selectedVids.size() > 0) {
                selectNumber.setText("(已选" + selectedVids.size() + ") ");
                allSelect.setText("全部选择");
            } else {
                selectNumber.setText("");
                allSelect.setText("全部选择");
            }
            adapter.setSelectedVids(selectedVids);
            adapter.notifyDataSetChanged();
        } else {
            DownloadEntity downloadEntity = (DownloadEntity) adapter.getItem(position);
            // Playback needs a finished download: total must be non-zero and percent equal to it.
            // For example, percent 100 of total 100 opens the player, while a total of 0 never
            // does.
            if (null != downloadEntity && 0 != downloadEntity.getTotal() && downloadEntity.getPercent() == downloadEntity.getTotal()) {
                Bundle bundle = new Bundle();
                bundle.putString("vid", downloadEntity.getVid());

                // fileType 1 is sent as playType "audio"; any other type sends no playType.
                if (downloadEntity.getFileType() == 1) {
                    bundle.putString("playType", "audio");
                }
                openActivityWithBundle(PlayLandscapeVideoActivity.class, bundle);
            }
        }
    }
}
