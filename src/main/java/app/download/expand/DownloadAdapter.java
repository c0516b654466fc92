/*
 * Shows each download record as a list row with its title, progress bar, byte counts and a
 * downloading, waiting, paused or failed state, and lets a tap pause or resume the PolyV
 * downloader for that video and bitrate. getView builds or reuses a cached row, paints its state
 * from the downloader, then attaches progress, start and waiting listeners so the downloader's
 * callbacks rewrite that same row directly. The progress listener also writes the downloaded and
 * total sizes back to the matching database record and, on success, shows a toast and notifies the
 * DownloadCompletedListener. The tap handler reads the state back from the row's state text, so
 * every path that changes state must set that text to one of the STATE_ constants.
 */
package app.download.expand;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends BaseAdapter {

    public Context context;
    //下载
    public static final String STATE_DOWNLOADING = "下载中";
    //暂停
    public static final String STATE_PAUSED = "暂停中";
    //等待
    public static final String STATE_WAITING = "等待中";
    //失败
    public static final String STATE_FAILED = "下载失败";
    /**
     * Held by reference and indexed by list position; replace it through setEntities so the row
     * cache is cleared at the same time.
     */
    public List<DownloadEntity> entities;
    /**
     * When true, getView reads selectedVids, so setSelectedVids must be called with a non-null
     * list before this is switched on.
     */
    public boolean selectMode = false;
    public List<Boolean> selectedStates; // 需要在外部设置
    public List<String> selectedVids; // 需要在外部设置
    /**
     * Maps "vid_bitrate_fileType" to its inflated row; entries stay until setEntities clears the
     * map.
     */
    public Map<String,View> viewCache = new LinkedHashMap<>();
    //下载完成回调
    public DownloadCompletedListener completedListener;

    /**
     * Looks up a downloader for each entry ahead of time and discards the result; the list must be
     * non-null here, since the for-each loop throws on null even though getCount tolerates it.
     */
    public DownloadAdapter(Context context, List<DownloadEntity> entities) {
        this.context = context;
        this.entities = entities;

        // 预先获取每个视频的下载器
        for(DownloadEntity entity: entities){
            PolyvDownloaderManager.getPolyvDownloader(entity.getVid(),entity.getBitrate());
        }
    }

    /**
     * Treats the input as kilobytes: above 1000 it divides by 1024 once for M, above 1000*1000
     * twice for G. For example 1500 gives "1.46M" and 2000000 gives "1.91G". String.format uses
     * the default locale, so the decimal separator may be a comma.
     */
    public String formatSize(double size){
        if (size > 1000 * 1000) {
            // 按G显示
            return String.format("%.2fG", size / 1024 / 1024);
        } else if (size > 1000) {   // 大于1K，就按M显示
            return String.format("%.2fM", size / 1024);
        } else {  // 按K显示
            return String.format("%.2fK", size);
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectedStates(List<Boolean> selectedStates) {
        this.selectedStates = selectedStates;
    }

    public void setSelectedVids(List<String> selectedVids) {
        this.selectedVids = selectedVids;
    }

    /**
     * Returns 0 for both a null and an empty list, so the view shows no rows instead of throwing.
     */
    public int getCount() {
        return entities != null && entities.size() > 0 ? entities.size() : 0;
    }

    public Object getItem(int position) {
        return entities.get(position);
    }

    public long getItemId(int position) {
        // The id is just the position, so ids do not follow an item after the list is replaced.
        return position;
    }

    /**
     * Returns null for a null entry or an entry with an empty vid; otherwise it returns the cached
     * row for that entry, refreshed from the entry's stored progress and the downloader's live
     * state.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadEntity entity = entities.get(position);
        if(entity == null){
            return null;
        }
        String vid = entity.getVid();
        if(TextUtils.isEmpty(vid)){
            return null;
        }

        // One View is kept per vid, bitrate and file type and convertView is never reused, so the
        // listeners bound to that View keep updating the same row while it is off screen. The
        // cache must be cleared whenever the list changes (see setEntities).
        String cacheKey = vid + "_" + entity.getBitrate() + "_" + entity.getFileType();
        View view = viewCache.get(cacheKey);
        if(view == null){
            view = View.inflate(parent.getContext(), R.layout.item_downloading_child, null);
            viewCache.put(cacheKey,view);
        }

        ImageView select_image = view.findViewById(R.id.select_image);
        TextView nameText = view.findViewById(R.id.name);
        ProgressBar progressBar = view.findViewById(R.id.progressbar);
        TextView stateText = view.findViewById(R.id.state);
        TextView currentProgressText = view.findViewById(R.id.currentProgress);
        TextView allProgressText = view.findViewById(R.id.allProgress);
        LinearLayout playStateLayout = view.findViewById(R.id.play_state_layout);
        ImageView playStateImage = view.findViewById(R.id.play_state);

        //选择/取消按钮
        if (selectMode) {
            select_image.setVisibility(View.VISIBLE);
            // Selection is matched by vid alone, so entries sharing a vid at different bitrates
            // show the same selection mark.
            if (selectedVids.contains(vid)) {
                select_image.setBackgroundResource(R.mipmap.lesson_down_select);
            } else {
                select_image.setBackgroundResource(R.mipmap.lesson_down_off);
            }
        } else {
            select_image.setVisibility(View.GONE);
        }

        //polyv 文件码率
        int bitrate = entity.getBitrate();

        //polyv 文件下载进度
        long percent = entity.getPercent();
        long total = entity.getTotal();

        long fileSize = entity.getFileSize();
        // The entry's percent field holds downloaded bytes, not a percentage; for example percent
        // 512 and total 1024 give 512*100/1024 = 50. A total of 0 leaves the bar at 0 instead of
        // dividing by zero.
        int percentData = 0;
        if (total != 0) {
            percentData = (int)(percent * 100 / total);
        }
        // The downloaded size shown is percentData * fileSize / 100, so it is rounded down to a
        // whole percent; at 50% of a 200 MB file it shows 100 MB.
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
        //设置界面上的标题
        nameText.setText(entity.getTitle());

        /*
          polyv加载视频下载中的进度
         */
        //设置进度
        progressBar.setProgress(percentData);
        //进度
        currentProgressText.setText(Formatter.formatFileSize(context, percentData * fileSize / 100));
        //总大小
        allProgressText.setText("/" + Formatter.formatFileSize(context, fileSize));

        // Downloading takes precedence over waiting, and anything else is shown as paused, so a
        // row rebuilt after a failure shows paused rather than failed.
        if (downloader.isDownloading()) {
            stateText.setText(STATE_DOWNLOADING);
            stateText.setTextColor(context.getResources().getColor(R.color.color_main));
            playStateImage.setBackgroundResource(R.mipmap.lesson_loading_play);
        } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {
            stateText.setText(STATE_WAITING);
            stateText.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playStateImage.setBackgroundResource(R.mipmap.lesson_loading_stop);
        } else {
            stateText.setText(STATE_PAUSED);
            stateText.setTextColor(context.getResources().getColor(R.color.color_99));
            playStateImage.setBackgroundResource(R.mipmap.lesson_loading_stop);
        }

        /*
          设置监听事件
         */
        playStateLayout.setOnClickListener(new DownloadClickListener(entity,view));
        // Runs on every getView call, so fresh listener objects are attached to the downloader
        // each time; a new progress listener starts with no database record and queries it again
        // on its next callback.
        bindDownloadListeners(downloader, entity, view);
        return view;
    }


    /**
     * Clearing the cache forces new rows to be inflated, so listeners already bound to old rows no
     * longer update anything that is shown.
     */
    public void setEntities(List<DownloadEntity> entities) {
        this.entities = entities;
        //清除缓存数据
        viewCache.clear();
    }

    /*
     polyv 监听设置下载的各种状态
     */
    public void bindDownloadListeners(PolyvDownloader downloader, DownloadEntity entity, View itemView) {
        // Each listener keeps a reference to the row view it was created for, so callbacks update
        // that view whether or not it is currently on screen.
        downloader.setPolyvDownloadProressListener2(new DownloadProgressListener(context, entity, itemView));
        downloader.setPolyvDownloadStartListener2(new DownloadStartListener(itemView));
        downloader.setPolyvDownloadWaitingListener(new DownloadWaitingListener(itemView));
    }


    public class ViewHolder {
        public ImageView selectImage;
        public ImageView playStateImage;
        public TextView stateText;
        public TextView sizeText;
    }

    /**
     * Repaints the row as downloading with the same text, color and icon that getView uses for a
     * running downloader.
     */
    public class DownloadStartListener implements IPolyvDownloaderStartListener2 {
        public View itemView;

        public DownloadStartListener(View view) {
            this.itemView = view;
        }

        @Override
        public void onStart() {
            TextView stateText = itemView.findViewById(R.id.state);
            ImageView playStateImage = itemView.findViewById(R.id.play_state);

            stateText.setText(STATE_DOWNLOADING);
            stateText.setTextColor(context.getResources().getColor(R.color.color_main));
            playStateImage.setBackgroundResource(R.mipmap.lesson_loading_play);
        }

    }

    /**
     * Repaints the row as waiting, matching the waiting branch in getView and in the tap handler.
     */
    public class DownloadWaitingListener implements IPolyvDownloaderWaitingListener {
        public View itemView;

        public DownloadWaitingListener(View view) {
            this.itemView = view;
        }

        @Override
        public void onEnterWaiting() {
            TextView stateText = itemView.findViewById(R.id.state);
            ImageView playStateImage = itemView.findViewById(R.id.play_state);

            stateText.setText(STATE_WAITING);
            stateText.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playStateImage.setBackgroundResource(R.mipmap.lesson_loading_stop);
        }
    }

    public void setDownloadCompletedListener(DownloadCompletedListener listener){
        this.completedListener = listener;
    }

    /**
     * Called after a download succeeds and its database record has been updated; it is not called
     * when no record matches.
     */
    public interface DownloadCompletedListener{
        void onDownloadCompleted();
    }

    public class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {
        /**
         * Used only for the toast and the error dialog; get() may return null once the context is
         * gone. Resources come from the adapter's own context field instead.
         */
        public WeakReference<Context> weakContext;
        /**
         * cachedEntity is the database row, and entity is the object shown in the list. Both are
         * kept in sync.
         */
        public DownloadEntity cachedEntity; //下载数据库存储
        public DownloadEntity entity; //列表数据
        public DownloadEntityDao entityDao;
        public View itemView;
        /**
         * Last total size reported by onDownload; it stays 0 until a progress call arrives with
         * current above 0.
         */
        public long total;

        public DownloadProgressListener(Context context, DownloadEntity entity, View itemView) {
            weakContext = new WeakReference<>(context);
            this.entity = entity;
            this.itemView = itemView;
            entityDao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        }

        // 与 onDownloadSuccess 相同：将记录标记为已下载完成并通知
        public void markDownloadComplete() {
            if (total == 0) {
                total = 1;
            }
            entity.setPercent(total);
            entity.setTotal(total);

            if (null == cachedEntity) {
                // Looks the record up by user, vid, app type and course, but not by bitrate.
                // greenDAO's unique() returns null when nothing matches and throws when more than
                // one record matches. The result is kept, so the query runs again only while it is
                // still null.
                cachedEntity = entityDao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                                DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                                DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                                DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()))
                        .build().unique();
            }
            // With no stored record it returns after updating only the in-memory entry, so there
            // is no toast and no completion callback.
            if (cachedEntity == null) {
                return;
            }

            cachedEntity.setPercent(total);
            cachedEntity.setTotal(total);
            entityDao.update(cachedEntity);

            Toast.makeText(weakContext.get(), (cachedEntity.getTitle() + "下载成功"), Toast.LENGTH_SHORT).show();
            if(completedListener != null){
                completedListener.onDownloadCompleted();
            }
        }

        /**
         * Calls with current at or below 0 are ignored, so the entry and the database keep their
         * last non-zero progress.
         */
        public void onDownload(long current, long total) {
            //current: 已下载大小, total: 总大小
            if (current <= 0) {
                return;
            }

            this.total = total;

            entity.setPercent(current);
            entity.setTotal(total);

            if (null == cachedEntity) {
                cachedEntity = entityDao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                                DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                                DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                                DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()))
                        .build().unique();
            }
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(current);
            cachedEntity.setTotal(total);
            entityDao.update(cachedEntity);
            //设置进度条
            ProgressBar progressBar = itemView.findViewById(R.id.progressbar);
            TextView stateText = itemView.findViewById(R.id.state);
            ImageView playStateImage = itemView.findViewById(R.id.play_state);

            TextView currentProgressText = itemView.findViewById(R.id.currentProgress);
            TextView allProgressText = itemView.findViewById(R.id.allProgress);

            // For example current 30 MB of total 120 MB gives 30*100/120 = 25.
            int percentData = (int) (current * 100 / total);

            LogUtils.log(percentData + "...." + current);

            progressBar.setProgress(percentData);
            stateText.setText(STATE_DOWNLOADING);
            stateText.setTextColor(context.getResources().getColor(R.color.color_main));
            playStateImage.setBackgroundResource(R.mipmap.lesson_loading_play);
            //进度
            long fileSize = entity.getFileSize(); //总大小

            // Derived from the rounded percentage and the entry's file size, not from current, so
            // it matches what getView shows for the same entry.
            currentProgressText.setText(Formatter.formatFileSize(context, percentData * fileSize / 100));
            //总大小
            allProgressText.setText("/" + Formatter.formatFileSize(context, fileSize));
        }

        @Override
        public void onDownloadSuccess(int bitRate) {
            // A success without any prior progress call leaves total at 0. Forcing it to
            // 1 makes percent == total with a non-zero total, e.g. percent 1 / total 1, so the row
            // reads as 100% rather than hitting the total == 0 branch.
            if (total == 0) {
                total = 1;
            }
            // Percent is set equal to total, which is how both getView and the database record
            // mark a finished download.
            entity.setPercent(total);
            entity.setTotal(total);

            if (null == cachedEntity) {
                cachedEntity = entityDao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                                DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                                DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                                DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()))
                        .build().unique();
            }
            // Same lookup and early return as in onDownload, so a missing record suppresses the
            // toast and the completion callback.
            if (cachedEntity == null) {
                return;
            }

            cachedEntity.setPercent(total);
            cachedEntity.setTotal(total);
            entityDao.update(cachedEntity);

            Toast.makeText(weakContext.get(), (cachedEntity.getTitle() + "下载成功"), Toast.LENGTH_SHORT).show();
            if(completedListener != null){
                completedListener.onDownloadCompleted();
            }

        }

        /**
         * Marks the row as failed and shows a dialog whose message is the title, the text for the
         * error type and file type, and the numeric error code. The dialog is built on the weakly
         * held context.
         */
        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            //设置错误状态文字提示
            TextView stateText = itemView.findViewById(R.id.state);
            ImageView playStateImage = itemView.findViewById(R.id.play_state);

            // A tap on a failed row restarts the download.
            stateText.setText(STATE_FAILED);
            stateText.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playStateImage.setBackgroundResource(R.mipmap.lesson_loading_stop);

            //base polyv error info
            String errorBase = entity.getTitle() + DownloadErrorUtils.getErrorMessage(reason.getType(), entity.getFileType());
            // For example the text becomes "<title><message>(error code N)", where N is the code
            // of the reason's type.
            String error = errorBase + "(error code " + reason.getType().getCode() + ")";
            //AlertDialog show error info
            AlertDialog.Builder dialog = new AlertDialog.Builder(weakContext.get());
            dialog.setTitle("错误");
            dialog.setMessage(error);
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }


    }

    /**
     * Toggles a download by reading the row's current state text rather than asking the
     * downloader, so the label and the action always agree.
     */
    public class DownloadClickListener implements View.OnClickListener {
        public DownloadEntity entity;
        public View itemView;
        public TextView stateView;
        public ImageView playStateView;

        public DownloadClickListener(DownloadEntity entity, View view) {
            this.entity = entity;
            this.itemView = view;
        }

        public void onClick(View view) {
            stateView = itemView.findViewById(R.id.state);
            playStateView = itemView.findViewById(R.id.play_state);

            String vid = entity.getVid();
            int bitrate = entity.getBitrate();

            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);

            LogUtils.log(stateView + "....");
            // Downloading or waiting means the tap pauses; paused or failed means the tap starts
            // the download again.
            if (stateView.getText().equals(STATE_DOWNLOADING) || stateView.getText().equals(STATE_WAITING)) {
                //暂停
                stateView.setText(STATE_PAUSED);
                stateView.setTextColor(context.getResources().getColor(R.color.color_99));
                playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
                // The row is relabeled before stopping, so it reads paused straight away even
                // though no callback reports the stop.
                downloader.stop();

            } else {
                //开始
                stateView.setText(STATE_DOWNLOADING);
                stateView.setTextColor(context.getResources().getColor(R.color.color_main));
                playStateView.setBackgroundResource(R.mipmap.lesson_loading_play);
                // The row is marked downloading first; if after start the downloader is not
                // running but is queued, the check below switches the row to waiting. Running the
                // check before start would always find a stopped downloader.
                downloader.start(context);

                if (downloader.isDownloading() == false && (PolyvDownloaderManager.isWaitingDownload(vid, bitrate) == true)) {
                    stateView.setText(STATE_WAITING);
                    stateView.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                    playStateView.setBackgroundResource(R.mipmap.lesson_loading_stop);
                }
            }
        }
    }


}
