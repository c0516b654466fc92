/*
 * Lists video downloads that are still in progress, grouped by course, and keeps each lesson row
 * in step with its downloader for that vid and bitrate. The constructor asks the manager for a
 * downloader for every listed lesson. getChildView draws the saved progress and the downloader's
 * current state, then attaches progress, start and waiting listeners that redraw that same row
 * view as events arrive. ProgressListener writes loaded and total bytes into the in-memory entity
 * and into the matching database record, and on success it notifies the
 * OnDownloadCompletedListener. ChildClickListener pauses or resumes based on the state label the
 * row is showing, and select mode needs setSelectedVids and setCheckedGroups to be called first.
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
import app.video.util.DownloadErrorUtils;
import app.util.LogUtils;
import app.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Expandable list of downloads still in progress: each group is a course and its children come
 * from getDownloadingList(). Child rows are not recycled through convertView. They are kept one
 * per vid, bitrate and file type in viewCache, so the downloader listeners bound to a row keep
 * updating that same view.
 */
public class DownloadingExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<DownloadEntity> data;
    /**
     * When true, both group and child rows show a check image whose picture comes from
     * checkedGroups or selectedVids.
     */
    public boolean selectMode = false;// 是否处于选择模式
    /**
     * Tested against each child's vid while selectMode is on, so it must be non-null before select
     * mode is enabled.
     */
    public List<String> selectedVids;
    /**
     * Read by group position in getGroupView during select mode, so it needs a non-null entry for
     * every group in data.
     */
    public List<Boolean> checkedGroups;
    /**
     * Keys are vid, bitrate and file type joined by underscores. The cache is cleared only in
     * setData, so its row views outlive scrolling.
     */
    public Map<String, View> viewCache = new LinkedHashMap<>();
    /**
     * These labels are shown in each row's state TextView, and ChildClickListener reads the label
     * back to decide between pausing and starting, so the text doubles as row state.
     */
    public final static String STATE_WAITING = "等待中";
    public final static String STATE_DOWNLOADING = "下载中";
    public final static String STATE_PAUSED = "暂停中";
    public final static String STATE_FAILED = "下载失败";
    /**
     * Called after a successful download has been written to the database. It may stay null.
     */
    public OnDownloadCompletedListener downloadCompletedListener;


    /**
     * data must be non-null here, because initDownloaders iterates it before any other call can
     * set it.
     */
    public DownloadingExpandableAdapter(Context context, List<DownloadEntity> data) {
        this.context = context;
        this.data = data;
        this.initDownloaders();
    }

    //为每个正在缓存的视频预先创建下载器
    private void initDownloaders() {
        // The returned downloader is discarded. The call is made only for its effect inside the
        // manager. Groups whose downloading list is null or empty are skipped.
        for (DownloadEntity downloadEntity : data) {
            List<DownloadEntity> children = downloadEntity.getDownloadingList();
            if (children != null && children.size() > 0) {
                for (DownloadEntity child : children) {
                    int bitrate = child.getBitrate();
                    String vid = child.getVid();
                    PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
                }
            }
        }
    }

    //自定义 formatSize 方法
    public String formatSize(double  kb) {
        // The thresholds are decimal while the divisions are by 1024. For example, 1500 becomes
        // 1500/1024 = "1.46M", 2,000,000 becomes "1.91G", and exactly 1000 stays "1000.00K".
        String size;
        if (kb > 1000000) {
            size = String.format("%.2f", kb / 1024 / 1024);
            size += "G";
        } else if (kb > 1000) {
            size = String.format("%.2f", kb / 1024);
            size += "M";
        } else {
            size = String.format("%.2f", kb);
            size += "K";
        }
        return size;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setCheckedGroups(List<Boolean> checkedGroups) {
        this.checkedGroups = checkedGroups;
    }

    public void setSelectedVids(List<String> selectedVids) {
        this.selectedVids = selectedVids;
    }

    // 返回索引为 groupPosition 的组中包含的孩子数。
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null list and an empty list both count as zero children.
        List<DownloadEntity> children = data.get(groupPosition).getDownloadingList();
        if (children != null && children.size() > 0) {
            return children.size();
        }
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group's downloading list is non-null, which holds whenever getChildrenCount
        // reported children for it.
        return data.get(groupPosition).getDownloadingList().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        DownloadEntity entity = data.get(groupPosition).getDownloadingList().get(childPosition);
        // Rows without an entity or a vid get no view, since both the cache key and the downloader
        // lookup need the vid.
        if (entity == null) {
            return null;
        }
        String vid = entity.getVid();
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        // convertView is ignored. Reusing the view cached for this row keeps the row that the live
        // listeners hold, even when the list scrolls or rebinds.
        String cacheKey = vid + "_" + entity.getBitrate() + "_" + entity.getFileType();
        // The same vid at another bitrate or file type gets its own row view and listener set. For
        // example, vid "abc" at bitrate 2 and file type 0 uses the key "abc_2_0".
        View view = viewCache.get(cacheKey);
        if (view == null) {
            // Inflated without a parent so the cached view can be returned to whichever position
            // asks for this key later.
            view = View.inflate(parent.getContext(), R.layout.item_downloading_child, null);
            viewCache.put(cacheKey, view);
        }
        ImageView selectImage = view.findViewById(R.id.select_image);
        TextView name = view.findViewById(R.id.name);
        ProgressBar progressbar = view.findViewById(R.id.progressbar);
        TextView state = view.findViewById(R.id.state);
        TextView currentProgress = view.findViewById(R.id.currentProgress);
        TextView allProgress = view.findViewById(R.id.allProgress);
        LinearLayout playStateLayout = view.findViewById(R.id.play_state_layout);
        ImageView playStateView = view.findViewById(R.id.play_state);
        final int bitrate = entity.getBitrate();

        if (selectMode) {
            selectImage.setVisibility(View.VISIBLE);
            // Needs selectedVids set. A child counts as selected when its vid is in the list.
            if (selectedVids.contains(vid))
                selectImage.setBackgroundResource(R.mipmap.lesson_down_select);
            else
                selectImage.setBackgroundResource(R.mipmap.lesson_down_off);
        } else {
            selectImage.setVisibility(View.GONE);
        }

        // percent holds loaded bytes, as written by ProgressListener.onDownload. With 2,500,000
        // loaded of 10,000,000, progress becomes 25. A total of 0 leaves it at 0 rather than
        // dividing.
        int progress = 0;
        long percent = entity.getPercent();
        long total = entity.getTotal();
        long fileSize = entity.getFileSize();
        if (total != 0)
            progress = (int) (percent * 100 / total);
        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
        name.setText(entity.getTitle());
        progressbar.setProgress(progress);
        // Derived from the truncated percentage, not from the loaded bytes. For example, 25% of a
        // fileSize of 8,000,000 shows 2,000,000. The product is computed as a long.
        currentProgress.setText(Formatter.formatFileSize(context, progress * fileSize / 100));
        allProgress.setText("/" + Formatter.formatFileSize(context, fileSize));

        // Priority is downloading, then queued, then paused. The failed label is never chosen
        // here; only ProgressListener.onDownloadFail sets it.
        if (polyvDownloader.isDownloading()) {
            state.setText(STATE_DOWNLOADING);
            state.setTextColor(context.getResources().getColor(R.color.color_main));
            playStateView.setBackgroundResource(R.mipmap.lesson_loading_play);
        } else {//没有在下载
            if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {//是否在等待队列中
                state.setText(STATE_WAITING);
                state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
            } else {//没有等待中
                state.setText(STATE_PAUSED);
                state.setTextColor(context.getResources().getColor(R.color.color_99));
                playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
            }
        }
        // A new click listener is created on every bind, holding this row's entity and its cached
        // view.
        ChildClickListener listener = new ChildClickListener(entity, view);
        playStateLayout.setOnClickListener(listener);
        // Rebinding on every getChildView call points the downloader's callbacks at this row's
        // cached view.
        bindListeners(polyvDownloader, entity, view);
        return view;
    }

    /**
     * Installs fresh progress, start and waiting listener objects on the downloader through its
     * setters, all aimed at the given row view.
     */
    public void bindListeners(PolyvDownloader polyvDownloader, DownloadEntity entity, View view) {
        polyvDownloader.setPolyvDownloadProressListener2(new ProgressListener(context, entity, view));
        polyvDownloader.setPolyvDownloadStartListener2(new StartListener(view));
        polyvDownloader.setPolyvDownloadWaitingListener(new WaitingListener(view));
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Null-safe, so the adapter can be shown before data is filled in.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Group rows use the usual convertView and holder reuse, unlike child rows, because they
        // receive no downloader callbacks.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_downloading_group, parent, false);
            holder.selectImage = convertView.findViewById(R.id.select_image);
            holder.name = convertView.findViewById(R.id.name);
            holder.content = convertView.findViewById(R.id.content);
            holder.image = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        DownloadEntity group = data.get(groupPosition);
        holder.name.setText(StringUtils.toDisplayText(group.getCourseName()));
        // Needs the group's downloading list to be non-null, or this call throws.
        holder.content.setText("正在缓存" + group.getDownloadingList().size() + "节课");
        if (isExpanded) {
            holder.image.setBackgroundResource(R.mipmap.lesson_loading_on);
        } else {
            holder.image.setBackgroundResource(R.mipmap.lesson_loading_off);
        }

        if (selectMode) {
            holder.selectImage.setVisibility(View.VISIBLE);
            // Unboxes the Boolean for this group position, so a missing or null entry throws.
            if (checkedGroups.get(groupPosition))
                holder.selectImage.setBackgroundResource(R.mipmap.lesson_down_select);
            else
                holder.selectImage.setBackgroundResource(R.mipmap.lesson_down_off);
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Clearing the cache drops the old row views, so the next getChildView inflates new ones and
     * rebinds listeners to them. The list is not refreshed here, so callers trigger that
     * themselves.
     */
    public void setData(List<DownloadEntity> data) {
        this.data = data;
        viewCache.clear();
    }

    public void setDownloadCompletedListener(OnDownloadCompletedListener downloadCompletedListener) {
        this.downloadCompletedListener = downloadCompletedListener;
    }

    /**
     * Fired by ProgressListener only after the database record has been found and updated.
     */
    public interface OnDownloadCompletedListener {
        void onCompleted();
    }

    /**
     * Caches the group row's child views so getGroupView skips findViewById when a row is reused.
     */
    public class GroupViewHolder {
        public ImageView selectImage;
        public TextView name;
        public TextView content;
        public ImageView image;
    }

    /**
     * Turns downloader events into updates of the row view and the stored record. The weak
     * reference is used for the toast and the dialog, while resource and size formatting use the
     * adapter's context directly.
     */
    public class ProgressListener implements IPolyvDownloaderProgressListener2 {
        public DownloadEntity entity;
        public View view;
        public WeakReference<Context> contextRef;
        /**
         * Last total reported by onDownload, or 0 if no progress event with loaded bytes has
         * arrived.
         */
        public long total;
        /**
         * Database row for this download, looked up lazily on the first event and reused after
         * that.
         */
        public DownloadEntity downloadEntity;
        public DownloadEntityDao dao;

        public ProgressListener(Context context, DownloadEntity entity, View itemView) {
            contextRef = new WeakReference<>(context);
            this.entity = entity;
            view = itemView;
            dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        }

        @Override
        public void onDownload(long loaded, long total) {
            // Events with no loaded bytes are dropped, so neither the stored progress nor the row
            // changes.
            if (loaded <= 0)
                return;
            this.total = total;
            entity.setPercent(loaded);
            entity.setTotal(total);
            if (downloadEntity == null) {
                // Matches on user, vid, app type and course. unique() yields null when nothing
                // matches, and the next event then queries again.
                downloadEntity = dao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            // Without a matching record the method returns before redrawing, so the row's progress
            // bar does not move either.
            if (downloadEntity == null)
                return;
            downloadEntity.setPercent(loaded);
            downloadEntity.setTotal(total);
            dao.update(downloadEntity);

            ProgressBar progressbar = view.findViewById(R.id.progressbar);
            TextView state = view.findViewById(R.id.state);
            ImageView playStateView = view.findViewById(R.id.play_state);
            TextView currentProgress = view.findViewById(R.id.currentProgress);
            TextView allProgress = view.findViewById(R.id.allProgress);
            // Uses this event's loaded and total bytes. For example, 3,000,000 of 12,000,000 gives
            // 25.
            int progress = (int) (loaded * 100 / total);
            LogUtils.log(progress + "...." + loaded);
            progressbar.setProgress(progress);
            state.setText(STATE_DOWNLOADING);
            state.setTextColor(context.getResources().getColor(R.color.color_main));
            playStateView.setBackgroundResource(R.mipmap.lesson_loading_play);

            long fileSize = entity.getFileSize();
            currentProgress.setText(Formatter.formatFileSize(context, progress * fileSize / 100));
            allProgress.setText("/" + Formatter.formatFileSize(context, fileSize));
        }

        /**
         * Marks the download complete by making percent equal to total, so getChildView would
         * compute 100. A total of 0 is raised to 1, giving 1*100/1 = 100 instead of a zero
         * division.
         */
        public void finish() {
            if (total == 0) {
                total = 1;
            }
            entity.setPercent(total);
            entity.setTotal(total);
            if (downloadEntity == null) {
                downloadEntity = dao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            // With no database record, the toast and the completion callback are both skipped.
            if (downloadEntity == null)
                return;
            downloadEntity.setPercent(total);
            downloadEntity.setTotal(total);
            dao.update(downloadEntity);
            Toast.makeText(contextRef.get(), downloadEntity.getTitle() + "下载成功", Toast.LENGTH_SHORT).show();
            if (downloadCompletedListener!=null){
                downloadCompletedListener.onCompleted();
            }
        }

        @Override
        public void onDownloadSuccess(int bitrate) {
            // Same completion steps as finish: percent equals total, and a zero total becomes 1 so
            // the stored ratio reads 100%.
            if (total == 0) {
                total = 1;
            }
            entity.setPercent(total);
            entity.setTotal(total);
            if (downloadEntity == null) {
                downloadEntity = dao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())).build().unique();
            }
            if (downloadEntity == null)
                return;
            downloadEntity.setPercent(total);
            downloadEntity.setTotal(total);
            dao.update(downloadEntity);
            // The toast uses the weakly held context. The completion callback fires only after the
            // record has been updated.
            Toast.makeText(contextRef.get(), downloadEntity.getTitle() + "下载成功", Toast.LENGTH_SHORT).show();
            if (downloadCompletedListener!=null){
                downloadCompletedListener.onCompleted();
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
            // The row shows the failed label. ChildClickListener treats that label as not
            // downloading, so the next tap calls start.
            TextView state = view.findViewById(R.id.state);
            ImageView playStateView = view.findViewById(R.id.play_state);
            state.setText(STATE_FAILED);
            state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
            // The message is the lesson title, then the error text for this error type and file
            // type, then the numeric error code in brackets.
            String msg = DownloadErrorUtils.getErrorMessage(errorReason.getType(), entity.getFileType());
            msg = entity.getTitle() + msg;
            msg = msg + "(error code " + errorReason.getType().getCode() + ")";
            AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get());
            builder.setTitle("错误");
            builder.setMessage(msg);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Switches the row to the downloading label and icon. It leaves the progress bar and size text
     * alone until progress events arrive.
     */
    public class StartListener implements IPolyvDownloaderStartListener2 {
        public View view;

        public StartListener(View view) {
            this.view = view;
        }

        @Override
        public void onStart() {
            TextView state = view.findViewById(R.id.state);
            ImageView playStateView = view.findViewById(R.id.play_state);
            state.setText(STATE_DOWNLOADING);
            state.setTextColor(context.getResources().getColor(R.color.color_main));
            playStateView.setBackgroundResource(R.mipmap.lesson_loading_play);
        }
    }

    /**
     * Switches the row to the waiting label and stop icon when the downloader is queued.
     */
    public class WaitingListener implements IPolyvDownloaderWaitingListener {
        public View view;

        public WaitingListener(View view) {
            this.view = view;
        }

        @Override
        public void onEnterWaiting() {
            TextView state = view.findViewById(R.id.state);
            ImageView playStateView = view.findViewById(R.id.play_state);
            state.setText(STATE_WAITING);
            state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
        }
    }

    /**
     * Decides between pause and start from the label shown in the row, not by asking the
     * downloader.
     */
    public class ChildClickListener implements View.OnClickListener {
        public DownloadEntity entity;
        public View itemView;
        public TextView stateView;
        public ImageView playStateView;

        public ChildClickListener(DownloadEntity entity, View view) {
            this.entity = entity;
            itemView = view;
        }

        @Override
        public void onClick(View v) {
            // Looked up on each click from the view captured at bind time, which is the cached
            // view for this row's key.
            stateView = itemView.findViewById(R.id.state);
            playStateView = itemView.findViewById(R.id.play_state);

            String vid = entity.getVid();
            int bitrate = entity.getBitrate();
            PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
            LogUtils.log(stateView + "....");
            // A downloading or waiting label pauses the download. Paused, failed or any other
            // label starts it.
            if (stateView.getText().equals(STATE_DOWNLOADING) || stateView.getText().equals(STATE_WAITING)) {
                stateView.setText(STATE_PAUSED);
                stateView.setTextColor(context.getResources().getColor(R.color.color_99));
                playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
                polyvDownloader.stop();
            } else {
                stateView.setText(STATE_DOWNLOADING);
                stateView.setTextColor(context.getResources().getColor(R.color.color_main));
                playStateView.setBackgroundResource(R.mipmap.lesson_loading_play);
                // The row is first set to downloading. If the downloader is not running right
                // after start but is in the waiting queue, the label is corrected to waiting.
                // Otherwise the listeners update it later.
                polyvDownloader.start(context);
                if (polyvDownloader.isDownloading()) {
                } else {//没有在下载
                    if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {//是否在等待队列中
                        stateView.setText(STATE_WAITING);
                        stateView.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                        playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
                    }

                }
            }
        }
    }
}
