/*
 * Adapts a two-level list for an expandable list: each group entity is a course, and the entries
 * from its getDownloadList() are single video downloads. Group rows show the course name, the
 * child count, an expand arrow and, in edit mode, a mark read from checkedStates by group index.
 * Child rows show either a finished summary or a live progress row, and in edit mode a mark read
 * from selectedVids. Child views are cached per download instead of recycled, so the click
 * listener and the downloader's progress, start and waiting listeners can write straight into the
 * row they captured. The progress listener also saves percent and total to the DownloadEntity
 * table and calls notifyDataSetChanged on success, so the row is rebound as finished.
 */
package app.download.expand;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;

import app.database.DatabaseManager;
import app.util.StringUtils;
import app.video.util.DownloadErrorUtils;
import app.video.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载页面expandlistview的adapter
 */
public class DownloadExpandAdapter2 extends BaseExpandableListAdapter {
    /**
     * These texts are shown to the user and are also what DownloadClickListener compares against
     * to find a row's current state, so editing one changes that comparison too.
     */
    public static final String STATE_DOWNLOADING = "下载中";
    public static final String STATE_PAUSED = "暂停中";
    public static final String STATE_WAITING = "等待中";
    public static final String STATE_FAILED = "下载失败";

    public Context context;
    public List<DownloadEntity> entities;
    /**
     * Matched by vid alone, so two children with the same vid but a different bitrate or file type
     * share one selection mark; must be set before edit mode is turned on.
     */
    public List<String> selectedVids;
    /**
     * One flag per group, indexed by group position; read only in edit mode, where a missing or
     * null entry fails when unboxed.
     */
    public List<Boolean> checkedStates; // 每个分组的选中状态
    public Boolean editMode = false;
    /**
     * Keyed by "vid_bitrate_fileType" and cleared only by updateData, so each child view lives as
     * long as the data set it was built for.
     */
    public Map<String, View> childViewCache = new LinkedHashMap<>(); // 视图缓存

    public DownloadExpandAdapter2(Context context, List<DownloadEntity> entities) {
        this.context = context;
        this.entities = entities;
        // Runs before any row is bound, so getGroupCount's null tolerance does not help here: a
        // null list fails in initDownloaders.
        initDownloaders(); // 初始化下载器
    }

    // 初始化所有下载器
    private void initDownloaders() {
        for (DownloadEntity entity : entities) {
            List<DownloadEntity> downloadList = entity.getDownloadList();
            if (downloadList != null && downloadList.size() > 0) {
                for (DownloadEntity downloadEntity : downloadList) {
                    // The returned downloader is discarded; the call only makes the manager hand
                    // out a downloader for every child up front.
                    PolyvDownloaderManager.getPolyvDownloader(
                            downloadEntity.getVid(),
                            downloadEntity.getBitrate(),
                            downloadEntity.getFileType());
                }
            }
        }
    }

    public Boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
    }

    public void setSelectedVids(List<String> selectedVids) {
        this.selectedVids = selectedVids;
    }

    public void setCheckedStates(List<Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }

    /**
     * Does not notify the list itself, so the caller must call notifyDataSetChanged afterwards for
     * the new data to show.
     */
    public void updateData(List<DownloadEntity> data) {
        entities = data;
        // Dropping the cache makes every child get a fresh view; the downloader listeners still
        // point at the old views until each row is bound again.
        childViewCache.clear(); // 清除缓存
    }

    @Override
    public int getGroupCount() {
        // A null or empty list gives zero groups.
        return entities != null && entities.size() > 0 ? entities.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose download list is null or empty reports zero children.
        List<DownloadEntity> downloadList = entities.get(groupPosition).getDownloadList();
        return downloadList != null && downloadList.size() > 0 ? downloadList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return entities.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return entities.get(groupPosition).getDownloadList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups because they are only positions.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Group rows use the usual convertView plus tag holder pattern, unlike child rows, which
        // come from childViewCache.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_expand_group,
                    parent, false);
            holder.setSelectImage(convertView.findViewById(R.id.select_image));
            holder.setTitleView(convertView.findViewById(R.id.name));
            // The count and arrow views are found by ids taken from library R classes, so the
            // group layout must declare views with those ids.
            holder.setCountView(convertView.findViewById(com.xuexiang.xui.R.id.content));
            holder.setExpandIcon(convertView.findViewById(com.czp.library.R.id.image));
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        DownloadEntity entity = entities.get(groupPosition);
        // 设置课程名称
        holder.getTitleView().setText(StringUtils.nullToEmpty(entity.getCourseName()));
        // 设置课程数量
        holder.getCountView().setText("共" + getChildrenCount(groupPosition) + "节课");
        // 设置展开图标
        if (isExpanded) {
            holder.getExpandIcon().setBackgroundResource(R.mipmap.lesson_loading_on);
        } else {
            holder.getExpandIcon().setBackgroundResource(R.mipmap.lesson_loading_off);
        }

        // 设置是否显示选中标识
        if (editMode) {
            holder.getSelectImage().setVisibility(View.VISIBLE);
            // Throws if checkedStates is null, shorter than the group count, or holds a null at
            // this index.
            boolean isChecked = checkedStates.get(groupPosition);
            holder.getSelectImage().setBackgroundResource(
                    isChecked ? R.mipmap.lesson_down_select : R.mipmap.lesson_down_off);
        } else {
            holder.getSelectImage().setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DownloadEntity downloadEntity = entities.get(groupPosition).getDownloadList().get(childPosition);
        // Returning null for a missing entity or an empty vid leaves that position without a view.
        if (downloadEntity == null) {
            return null;
        }
        String vid = downloadEntity.getVid();
        if (TextUtils.isEmpty(vid)) {
            return null;
        }

        // 按vid、码率和文件类型缓存子项视图
        String cacheKey = vid + "_" + downloadEntity.getBitrate() + "_" + downloadEntity.getFileType();
        View itemView = childViewCache.get(cacheKey);
        // convertView is ignored. On a cache miss the row is inflated with no parent, so each
        // download, for example key "abc_1_0", keeps one view its listeners can update while it is
        // off screen.
        if (itemView == null) {
            itemView = View.inflate(parent.getContext(), R.layout.item_download_expand_child, null);
            childViewCache.put(cacheKey, itemView);
        }

        // 获取所有子视图引用
        ImageView selectImage = itemView.findViewById(R.id.select_image);
        LinearLayout downloadedLayout = itemView.findViewById(R.id.downloaded_layout);
        TextView name = itemView.findViewById(R.id.name);
        TextView time = itemView.findViewById(butterknife.R.id.time);
        TextView allSize = itemView.findViewById(R.id.allSize);
        LinearLayout downloadingLayout = itemView.findViewById(R.id.downloading_layout);
        TextView loadingName = itemView.findViewById(R.id.loading_name);
        ProgressBar progressBar = itemView.findViewById(R.id.progressbar);
        TextView state = itemView.findViewById(R.id.state);
        TextView currentProgress = itemView.findViewById(R.id.currentProgress);
        TextView allProgress = itemView.findViewById(R.id.allProgress);
        LinearLayout playStateLayout = itemView.findViewById(R.id.play_state_layout);
        ImageView playState = itemView.findViewById(R.id.play_state);

        // 编辑模式下设置选中状态
        if (editMode) {
            selectImage.setVisibility(View.VISIBLE);
            // 根据子项选中状态设置背景
            if (selectedVids.contains(vid)) {
                selectImage.setBackgroundResource(R.mipmap.lesson_down_select);
            } else {
                selectImage.setBackgroundResource(R.mipmap.lesson_down_off);
            }
        } else {
            selectImage.setVisibility(View.GONE);
        }

        int bitrate = downloadEntity.getBitrate();
        // The entity's percent field holds downloaded bytes, as written by
        // DownloadProgressListener.onDownload, not a percentage.
        long downloadedBytes = downloadEntity.getPercent();
        long totalBytes = downloadEntity.getTotal();
        long fileSize = downloadEntity.getFileSize();
        int fileType = downloadEntity.getFileType();

        // 计算下载进度百分比
        int progress = 0;
        // A total of 0 means nothing has been reported yet and shows 0%; otherwise, for example,
        // 512 of 2048 bytes gives 51200 / 2048 = 25.
        if (totalBytes != 0) {
            progress = (int) (downloadedBytes * 100 / totalBytes);
        }

        // Only exactly 100 counts as finished; integer division keeps 2047 of 2048 at 99, and
        // onDownloadSuccess stores percent equal to total to reach this branch.
        if (progress == 100) {//下载完成
            downloadedLayout.setVisibility(View.VISIBLE);
            downloadingLayout.setVisibility(View.GONE);
            name.setText(downloadEntity.getTitle());
            // The duration string is parsed as a float and multiplied by 1000 before formatting,
            // so "12.5" becomes 12500.
            time.setText("时长 " + TimeUtils.formatDuration((long) (Float.parseFloat(downloadEntity.getDuration()) * 1000)));
            allSize.setText("共 " + Formatter.formatFileSize(context, fileSize));
        } else {
            downloadedLayout.setVisibility(View.GONE);
            downloadingLayout.setVisibility(View.VISIBLE);
            PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);
            loadingName.setText(downloadEntity.getTitle());
            progressBar.setProgress(progress);
            // The current size is estimated from the rounded percentage, not from the byte count:
            // 25% of 2048000 shows 512000 bytes.
            currentProgress.setText(Formatter.formatFileSize(context, progress * fileSize / 100));
            allProgress.setText("/" + Formatter.formatFileSize(context, fileSize));
            // Checked in order: running, then queued, then everything else is shown as paused,
            // including a failed download, since STATE_FAILED is only set by onDownloadFail.
            if (polyvDownloader.isDownloading()) {
                state.setText(STATE_DOWNLOADING);
                state.setTextColor(context.getResources().getColor(R.color.color_main));
                playState.setBackgroundResource(R.mipmap.lesson_loading_play);
            } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate, fileType)) {
                state.setText(STATE_WAITING);
                state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                playState.setBackgroundResource(R.mipmap.lesson_loading_stop);
            } else {
                state.setText(STATE_PAUSED);
                state.setTextColor(context.getResources().getColor(R.color.color_99));
                playState.setBackgroundResource(R.mipmap.lesson_loading_stop);
            }
            // Listeners are rebound on every bind of an unfinished row, each holding this entity
            // and the cached view for its vid, bitrate and file type.
            playStateLayout.setOnClickListener(new DownloadClickListener(downloadEntity, itemView));
            bindDownloadListeners(polyvDownloader, downloadEntity, itemView);
        }
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver clicks on child rows.
        return true;
    }

    /**
     * Group 复用
     */
    public class GroupViewHolder {
        private ImageView selectImage;
        private TextView titleView;
        private TextView countView;
        private ImageView expandIcon;

        public ImageView getSelectImage() {
            return selectImage;
        }

        public void setSelectImage(ImageView selectImage) {
            this.selectImage = selectImage;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleView(TextView titleView) {
            this.titleView = titleView;
        }

        public TextView getCountView() {
            return countView;
        }

        public void setCountView(TextView countView) {
            this.countView = countView;
        }

        public ImageView getExpandIcon() {
            return expandIcon;
        }

        public void setExpandIcon(ImageView expandIcon) {
            this.expandIcon = expandIcon;
        }
    }

    /**
     * 子项点击事件处理类 - 处理下载/暂停操作
     */
    public class DownloadClickListener implements View.OnClickListener {
        public DownloadEntity entity;
        public View itemView;
        public ImageView playStateView;
        public TextView stateView;

        public DownloadClickListener(DownloadEntity entity, View itemView) {
            this.entity = entity;
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            // Views are looked up on each click from the row captured at bind time, so they belong
            // to this download's cached view.
            stateView = itemView.findViewById(R.id.state);
            playStateView = itemView.findViewById(R.id.play_state);

            // 获取下载器实例
            String vid = entity.getVid();
            int bitrate = entity.getBitrate();
            int fileType = entity.getFileType();
            PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);

            // 判断当前状态
            boolean isDownloading = stateView.getText().equals(STATE_DOWNLOADING);
            boolean isWaiting = stateView.getText().equals(STATE_WAITING);

            // Paused and failed both count as inactive here, so a click restarts either one.
            if (!isDownloading && !isWaiting) {
                // 状态转换：暂停/失败 -> 下载中
                stateView.setText(STATE_DOWNLOADING);
                stateView.setTextColor(context.getResources().getColor(R.color.color_main));
                playStateView.setBackgroundResource(R.mipmap.lesson_loading_play);
                // start may only queue the download; the check below switches the label to waiting
                // when the downloader is queued but not running yet.
                polyvDownloader.start(context);

                // 如果未开始下载且处于等待队列中，更新为等待状态
                if (!polyvDownloader.isDownloading() &&
                        PolyvDownloaderManager.isWaitingDownload(vid, bitrate, fileType)) {
                    stateView.setText(STATE_WAITING);
                    stateView.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                    playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
                }
            } else {
                // 状态转换：下载中/等待中 -> 暂停中
                stateView.setText(STATE_PAUSED);
                stateView.setTextColor(context.getResources().getColor(R.color.color_99));
                playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
                // A waiting row is stopped the same way as a running one and shows as paused.
                polyvDownloader.stop();
            }
        }
    }

    /**
     * 绑定下载相关监听器
     */
    public void bindDownloadListeners(PolyvDownloader polyvDownloader, DownloadEntity downloadEntity, View itemView) {
        polyvDownloader.setPolyvDownloadProressListener2(
                new DownloadProgressListener(context, downloadEntity, itemView));
        polyvDownloader.setPolyvDownloadStartListener2(new DownloadStartListener(itemView));
        polyvDownloader.setPolyvDownloadWaitingListener(new DownloadWaitingListener(itemView));
    }

    /**
     * 下载进度监听器
     */
    public class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {
        public DownloadEntity entity;
        public View itemView;
        /**
         * Set by onDownload and reused by onDownloadSuccess; stays 0 if no progress was ever
         * reported.
         */
        public long total;
        public DownloadEntityDao dao;
        public WeakReference<Context> contextRef;
        /**
         * The database row is looked up once by user, vid, app type, course and file type, then
         * reused by later callbacks.
         */
        public DownloadEntity cachedEntity; // 缓存数据库实体

        public DownloadProgressListener(Context context, DownloadEntity entity, View itemView) {
            this.contextRef = new WeakReference<>(context);
            this.entity = entity;
            this.itemView = itemView;
            this.dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        }

        @Override
        public void onDownload(long progress, long total) {
            // 防止无效更新
            if (progress <= 0) return;

            this.total = total;
            // Writing into the entity held in the adapter's list lets a later rebind compute the
            // same percentage.
            entity.setPercent(progress);
            entity.setTotal(total);

            // 使用缓存的实体对象
            if (cachedEntity == null) {
                // greenDAO's unique() returns null when no row matches and throws when more than
                // one row matches these five columns.
                cachedEntity = dao.queryBuilder().where(
                        DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                        DownloadEntityDao.Properties.FileType.eq(entity.getFileType())).build().unique();
            }

            // With no matching row, nothing is saved and the progress views are not updated,
            // although the in-memory entity has already changed.
            if (cachedEntity == null) return;

            // 更新数据库
            cachedEntity.setPercent(progress);
            cachedEntity.setTotal(total);
            // The row is written on every accepted progress callback.
            dao.update(cachedEntity);

            // 更新UI
            ProgressBar progressBar = itemView.findViewById(R.id.progressbar);
            TextView stateView = itemView.findViewById(R.id.state);
            ImageView playState = itemView.findViewById(R.id.play_state);
            TextView currentProgressView = itemView.findViewById(R.id.currentProgress);
            TextView allProgress = itemView.findViewById(R.id.allProgress);

            // For example, progress 300 of total 1200 gives 25, and the shown current size is then
            // 25% of fileSize.
            int precent = (int) (progress * 100 / total);
            progressBar.setProgress(precent);
            // Each progress report forces the downloading label, replacing a waiting or paused
            // label left by a click.
            stateView.setText(STATE_DOWNLOADING);
            stateView.setTextColor(context.getResources().getColor(R.color.color_main));
            playState.setBackgroundResource(R.mipmap.lesson_loading_play);
            long fileSize = entity.getFileSize();
            currentProgressView.setText(Formatter.formatFileSize(context, precent * fileSize / 100));
            allProgress.setText("/" + Formatter.formatFileSize(context, fileSize));
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            TextView stateView = itemView.findViewById(R.id.state);
            ImageView playState = itemView.findViewById(R.id.play_state);
            // Failure is shown only in this row's views; the next bind of the row shows paused or
            // downloading instead.
            stateView.setText(STATE_FAILED);
            stateView.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playState.setBackgroundResource(R.mipmap.lesson_loading_stop);

            // The message is the title, then an error text chosen by error type and file type,
            // then the numeric error code in brackets.
            String failMessage = entity.getTitle() +
                    DownloadErrorUtils.getErrorMessage(
                            errorReason.getType(),
                            entity.getFileType());
            failMessage += "(error code " + errorReason.getType().getCode() + ")";

            AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get());
            builder.setTitle("错误");
            builder.setMessage(failMessage);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }

        @Override
        public void onDownloadSuccess(int ccStatus) {
            // 确保total有值
            if (total == 0) {
                total = 1;
            }

            // Percent equal to total makes getChildView compute exactly 100.
            entity.setPercent(total);
            entity.setTotal(total);

            // 使用缓存的实体对象
            if (cachedEntity == null) {
                cachedEntity = dao.queryBuilder().where(
                        DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                        DownloadEntityDao.Properties.FileType.eq(entity.getFileType())).build().unique();
            }

            if (cachedEntity == null) return;

            // 更新数据库
            cachedEntity.setPercent(total);
            cachedEntity.setTotal(total);
            dao.update(cachedEntity);

            // 显示下载成功提示
            Toast.makeText(contextRef.get(), cachedEntity.getTitle() + "下载成功", Toast.LENGTH_SHORT).show();

            // 刷新列表
            notifyDataSetChanged();
        }
    }

    /**
     * 下载开始监听器
     */
    public class DownloadStartListener implements IPolyvDownloaderStartListener2 {
        public View itemView;

        public DownloadStartListener(View itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onStart() {
            TextView state = itemView.findViewById(R.id.state);
            ImageView playState = itemView.findViewById(R.id.play_state);
            state.setText(STATE_DOWNLOADING);
            state.setTextColor(context.getResources().getColor(R.color.color_main));
            playState.setBackgroundResource(R.mipmap.lesson_loading_play);
        }
    }

    /**
     * 下载等待监听器
     */
    public class DownloadWaitingListener implements IPolyvDownloaderWaitingListener {
        public View itemView;

        public DownloadWaitingListener(View itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onEnterWaiting() {
            TextView state = itemView.findViewById(R.id.state);
            ImageView playState = itemView.findViewById(R.id.play_state);
            state.setText(STATE_WAITING);
            state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playState.setBackgroundResource(R.mipmap.lesson_loading_stop);
        }
    }
}
