/*
 * Shows a list of course video and audio downloads and lets the user start, pause or select each
 * one. getView picks one of two row layouts by file type and fills it from the entry's stored
 * progress and the downloader's current state. It then attaches a ClickListener for the
 * start/pause button and three downloader callbacks that keep the row current while it is on
 * screen. The progress callback writes percent and total back to both the in-memory entry and its
 * database row. The row's state label is shared state: getView and the callbacks write it, and
 * ClickListener reads it to decide whether a tap stops or starts the download.
 */
package app.course.download.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;

import app.database.DatabaseManager;
import app.util.StringUtils;
import app.video.util.DownloadErrorUtils;
import app.video.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 下载适配器
 */
public class DownloadAdapter extends BaseAdapter {

    private Context context;
    private ListView listView;
    private List<DownloadEntity> entities;
    /**
     * Vids of the entries the user has ticked; getView reads it only while selection mode is on,
     * matching by vid alone, so it must be set through setSelectedVids before that mode is turned
     * on.
     */
    private List<String> selectedVids;
    /**
     * Boxed flag, unboxed in getView, so setSelectionMode must not be given null.
     */
    private Boolean selectionMode = false;

    public DownloadAdapter(Context context, ListView listView, List<DownloadEntity> entities) {
        this.context = context;
        this.listView = listView;
        this.entities = entities;
        // Runs before any row is drawn so each entry's downloader can be looked up by getView and
        // ClickListener with the same vid, bitrate and file type key.
        prepareDownloaders();
    }

    public Boolean getSelectionMode() {
        return selectionMode;
    }

    //提前实例化每个条目的downloader
    private void prepareDownloaders() {
        // The returned downloader is discarded; only the lookup for each entry's key matters here.
        for (DownloadEntity entity : entities)
            PolyvDownloaderManager.getPolyvDownloader(entity.getVid(), entity.getBitrate(), entity.getFileType());
    }

    public void updateEntities(List<DownloadEntity> entities) {
        // Does not notify the list; the caller must call notifyDataSetChanged for rows to redraw
        // with the new entries.
        this.entities = entities;
        prepareDownloaders();
    }

    public void setSelectionMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem, getItemViewType and getView still index the
        // list directly.
        return (entities != null && entities.size()>0) ? entities.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable when updateEntities reorders or
        // replaces entries.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts: file type 0 is a video row and any other value is an audio row.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with the inflate choice in getView so a recycled convertView always carries
        // the matching layout and holder.
        return entities.get(position).getFileType() == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        DownloadEntity entity = entities.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Only video rows have a cover and a duration view; in an audio row's holder these
            // stay null, which is why later code touches them only when the file type is 0.
            if (entity.getFileType() == 0) {
                convertView = View.inflate(parent.getContext(), R.layout.item_download_video, null);
                viewHolder.setCover(convertView.findViewById(R.id.draweeView));
                viewHolder.setDuration(convertView.findViewById(R.id.time));
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.item_download_audio, null);
            }
            viewHolder.setSelectImage(convertView.findViewById(R.id.select_image));
            viewHolder.setName(convertView.findViewById(R.id.name));
            viewHolder.setCurrentSize(convertView.findViewById(R.id.currentSize));
            viewHolder.setAllSize(convertView.findViewById(R.id.allSize));
            viewHolder.setPlayStateLayout(convertView.findViewById(R.id.play_state_layout));
            viewHolder.setState(convertView.findViewById(R.id.state));
            viewHolder.setPlayStateIcon(convertView.findViewById(R.id.play_state));
            // The holder rides in the view's tag so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //获取相应的数据：视频id、清晰度、下载进度和文件大小
        String vid = entity.getVid();
        int bitrate = entity.getBitrate();
        long percent = entity.getPercent();
        long total = entity.getTotal();
        long fileSize = entity.getFileSize();
        int fileType = entity.getFileType();

        if(selectionMode) {
            viewHolder.getSelectImage().setVisibility(View.VISIBLE);
            // Ticked entries show the selected icon and others the unselected one; every row gets
            // one of the two so a recycled row keeps no stale icon.
            if (selectedVids.contains(vid)) {
                viewHolder.getSelectImage().setBackgroundResource(R.mipmap.lesson_down_select);
            } else {
                viewHolder.getSelectImage().setBackgroundResource(R.mipmap.lesson_down_off);
            }
        } else {
            viewHolder.getSelectImage().setVisibility(View.GONE);
        }

        // Duration is stored as seconds in text form and must parse as a number; for example
        // "12.5" becomes 12500 ms.
        long durationMs = (long) (Float.parseFloat(entity.getDuration()) * 1000);
        if (fileType == 0) {
            Uri uri = Uri.parse(StringUtils.fixUrl(entity.getImageUrl()));
            viewHolder.getCover().setImageURI(uri);
            viewHolder.getDuration().setText(TimeUtils.formatDuration(durationMs));
        }

        viewHolder.getName().setText(entity.getTitle());
        // Percent is read against total as a 0–100 value, with the multiply done in long; percent
        // 450 and total 1000 give 45, and a total of 0 gives 0.
        int progress = (total != 0)? (int)(percent * 100 / total) : 0;
        // Same key as prepareDownloaders, so this finds the downloader for this entry.
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);
        // Only an exact 100 counts as finished; anything lower takes the in-progress branch.
        if(progress == 100) {
            //文件已经下载完成
            viewHolder.getCurrentSize().setText("");
            viewHolder.getAllSize().setText(Formatter.formatFileSize(context, fileSize));
            // A finished video is labelled completed, while a finished audio row shows its length
            // in that label instead.
            if (fileType == 0) {
                viewHolder.getState().setText("已完成");
            } else {
                viewHolder.getState().setText("时长 " + TimeUtils.formatDuration(durationMs));
            }
            viewHolder.getState().setTextColor(context.getResources().getColor(R.color.color_main));
            viewHolder.getPlayStateIcon().setBackgroundResource(R.mipmap.down_play);
            // A recycled row drops the previous entry's listener. Not clickable, a tap on it
            // reaches the list's item click, which opens the finished download.
            viewHolder.getPlayStateLayout().setOnClickListener(null);
            viewHolder.getPlayStateLayout().setClickable(false);
        } else {
            //文件没有下载完成
            viewHolder.getCurrentSize().setText(Formatter.formatFileSize(context, fileSize * progress / 100));
            viewHolder.getAllSize().setText("/"+Formatter.formatFileSize(context, fileSize));
            // Checked in this order: actively downloading, then queued in the manager, else
            // paused.
            if (downloader.isDownloading()) {
                //正在下载
                viewHolder.getState().setText("下载中");
                viewHolder.getState().setTextColor(context.getResources().getColor(R.color.color_91c534));
                viewHolder.getPlayStateIcon().setBackgroundResource(R.mipmap.down_down);
            } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {
                //等待下载
                viewHolder.getState().setText("等待中");
                viewHolder.getState().setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                viewHolder.getPlayStateIcon().setBackgroundResource(R.mipmap.down_stop);
            } else {//暂停
                viewHolder.getState().setText("暂停中");
                viewHolder.getState().setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                viewHolder.getPlayStateIcon().setBackgroundResource(R.mipmap.down_stop);
            }

            //点击相应的 开始｜暂停 按钮
            final DownloadEntity finalEntity = entity;
            final TextView finalStateText = viewHolder.getState();
            final ImageView finalStateIcon = viewHolder.getPlayStateIcon();
            // A new listener is set on each bind so a recycled row acts on the entry it now shows,
            // not the one it showed before.
            viewHolder.getPlayStateLayout().setOnClickListener(new ClickListener(finalEntity, finalStateIcon, finalStateText));

            //绑定进度、开始和等待监听
            viewHolder.bindListeners(downloader, entity, position);
        }
        return convertView;
    }

    public void setSelectedVids(List<String> selectedVids) {
        // The list is kept by reference, so the caller's later changes to it show on the next
        // redraw.
        this.selectedVids = selectedVids;
    }

    /**
     * Chooses what a tap does from the row's current label text, so the label must stay in step
     * with the real state written by getView and the listeners.
     */
    private class ClickListener implements View.OnClickListener {
        private DownloadEntity entity;
        private ImageView stateIcon;
        private TextView stateText;

        ClickListener(DownloadEntity entity, ImageView stateIcon, TextView stateText) {
            this.entity = entity;
            this.stateIcon = stateIcon;
            this.stateText = stateText;
        }

        @Override
        public void onClick(View v) {
            //获取相应的数据：视频id和清晰度
            String vid = entity.getVid();
            int bitrate = entity.getBitrate();
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, entity.getFileType());
            // Taps on a row labelled completed do nothing.
            if (!stateText.getText().equals("已完成")) {
                // Downloading or waiting means stop; any other label, including paused and the
                // failed label, means start.
                if (stateText.getText().equals("下载中") || stateText.getText().equals("等待中")) {
                    //正在下载或等待中，则停止下载
                    stateText.setText("暂停中");
                    stateText.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                    stateIcon.setBackgroundResource(R.mipmap.down_stop);
                    // The label and icon change before stop is called, so the row shows paused at
                    // once.
                    downloader.stop();
                } else {
                    //其他状态则开始下载
                    stateText.setText("下载中");
                    stateText.setTextColor(context.getResources().getColor(R.color.color_91c534));
                    stateIcon.setBackgroundResource(R.mipmap.down_down);
                    // The row is first shown as downloading, then start is asked for.
                    downloader.start(context);

                    // If start only queued the download instead of running it, the label is
                    // corrected to waiting right away.
                    if (!downloader.isDownloading() && PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {
                        stateText.setText("等待中");
                        stateText.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                        stateIcon.setBackgroundResource(R.mipmap.down_stop);
                    }
                }
            }
        }
    }

    /**
     * Caches one row's views; cover and duration are filled only for video rows.
     */
    private class ViewHolder {
        SimpleDraweeView cover;
        TextView duration;
        ImageView selectImage;
        TextView name;
        TextView currentSize;
        TextView allSize;
        LinearLayout playStateLayout;
        TextView state;
        ImageView playStateIcon;
        RelativeLayout layout;

        public void bindListeners(PolyvDownloader downloader, DownloadEntity entity, int position) {
            // Context, list and holder are handed to the listeners, which keep only weak
            // references to them.
            downloader.setPolyvDownloadProressListener2(new ProgressListener(context, listView, this, entity, position));
            downloader.setPolyvDownloadStartListener2(new StartListener(listView, this, position));
            downloader.setPolyvDownloadWaitingListener(new WaitingListener(listView, this, position));
        }

        public SimpleDraweeView getCover() {
            return cover;
        }

        public void setCover(SimpleDraweeView cover) {
            this.cover = cover;
        }

        public TextView getDuration() {
            return duration;
        }

        public void setDuration(TextView duration) {
            this.duration = duration;
        }

        public ImageView getSelectImage() {
            return selectImage;
        }

        public void setSelectImage(ImageView selectImage) {
            this.selectImage = selectImage;
        }

        public TextView getName() {
            return name;
        }

        public void setName(TextView name) {
            this.name = name;
        }

        public TextView getCurrentSize() {
            return currentSize;
        }

        public void setCurrentSize(TextView currentSize) {
            this.currentSize = currentSize;
        }

        public TextView getAllSize() {
            return allSize;
        }

        public void setAllSize(TextView allSize) {
            this.allSize = allSize;
        }

        public LinearLayout getPlayStateLayout() {
            return playStateLayout;
        }

        public void setPlayStateLayout(LinearLayout playStateLayout) {
            this.playStateLayout = playStateLayout;
        }

        public TextView getState() {
            return state;
        }

        public void setState(TextView state) {
            this.state = state;
        }

        public ImageView getPlayStateIcon() {
            return playStateIcon;
        }

        public void setPlayStateIcon(ImageView playStateIcon) {
            this.playStateIcon = playStateIcon;
        }
    }

    /**
     * Switches a row to the waiting state when the downloader reports it was queued.
     */
    private class WaitingListener implements IPolyvDownloaderWaitingListener {

        /**
         * Weak references keep the downloader's listener from holding the list or row views in
         * memory.
         */
        private WeakReference<ViewHolder> holderRef;
        private WeakReference<ListView> listViewRef;
        private int position;

        WaitingListener(ListView listView, ViewHolder holder, int position) {
            listViewRef = new WeakReference<>(listView);
            holderRef = new WeakReference<>(holder);
            this.position = position;
        }

        private boolean isItemVisible() {
            ListView listView = listViewRef.get();
            // The row counts as visible when both references are alive and the list has a child at
            // position minus the first visible position; position 12 with first visible 10 checks
            // child 2, and a row scrolled away gives null.
            return !(listView == null || holderRef.get() == null || listView.getChildAt(position - listView.getFirstVisiblePosition()) == null);
        }

        @Override
        public void onEnterWaiting() {
            // Off-screen rows are skipped; getView rebuilds their state from the downloader when
            // they scroll back.
            if (isItemVisible()) {
                ViewHolder holder = holderRef.get();
                if (holder != null) {
                    holder.getState().setText("等待中");
                    holder.getState().setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                    holder.getPlayStateIcon().setBackgroundResource(R.mipmap.down_stop);
                }
            }
        }
    }

    /**
     * Switches a row to the downloading state when the downloader reports a start.
     */
    private class StartListener implements IPolyvDownloaderStartListener2 {

        private WeakReference<ViewHolder> holderRef;
        private WeakReference<ListView> listViewRef;
        private int position;

        StartListener(ListView listView, ViewHolder holder, int position) {
            listViewRef = new WeakReference<>(listView);
            holderRef = new WeakReference<>(holder);
            this.position = position;
        }

        private boolean isItemVisible() {
            ListView listView = listViewRef.get();
            return !(listView == null || holderRef.get() == null || listView.getChildAt(position - listView.getFirstVisiblePosition()) == null);
        }

        @Override
        public void onStart() {
            // Same visibility rule as the waiting listener; hidden rows are left for getView to
            // redraw.
            if (isItemVisible()) {
                ViewHolder holder = holderRef.get();
                if (holder != null) {
                    holder.getState().setText("下载中");
                    holder.getState().setTextColor(context.getResources().getColor(R.color.color_91c534));
                    holder.getPlayStateIcon().setBackgroundResource(R.mipmap.down_down);
                }
            }
        }
    }

    /**
     * Handles progress, failure and success for one entry, saving progress to the database and
     * updating the row when it is visible.
     */
    private class ProgressListener implements IPolyvDownloaderProgressListener2 {

        private WeakReference<Context> contextRef;
        private WeakReference<ViewHolder> holderRef;
        private WeakReference<ListView> listViewRef;
        private DownloadEntity entity;
        /**
         * The entry's database row, looked up on first use and then reused so each progress event
         * needs only one update.
         */
        private DownloadEntity cachedEntity; //缓存数据库查询结果
        private DownloadEntityDao dao;
        private int position;
        /**
         * Last total seen in a progress event; onDownloadSuccess uses it to mark the entry
         * complete.
         */
        private long totalSize;

        ProgressListener(Context context, ListView listView, ViewHolder holder, DownloadEntity entity, int position) {
            contextRef = new WeakReference<>(context);
            listViewRef = new WeakReference<>(listView);
            holderRef = new WeakReference<>(holder);
            this.entity = entity;
            this.position = position;
            dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        }

        private boolean isItemVisible() {
            ListView listView = listViewRef.get();
            return !(listView == null || holderRef.get() == null || listView.getChildAt(position - listView.getFirstVisiblePosition()) == null);
        }

        @Override
        public void onDownload(long percent, long total) {
            // Events with no progress are dropped, so neither the entry nor the database is
            // written with zero.
            if(percent <= 0)
                return;

            totalSize = total;
            // The in-memory entry is updated first so getView shows the new progress even if no
            // database row is found.
            entity.setPercent(percent);
            entity.setTotal(total);

            if (cachedEntity == null) {
                // The row is matched on user, app type, course type, vid, subject, course, parent
                // and file type; unique() yields null when none match and fails when more than one
                // does.
                cachedEntity = dao.queryBuilder().where(
                        DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.Type.eq("course"),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.SubjectId.eq(entity.getSubjectId()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                        DownloadEntityDao.Properties.ParentId.eq(entity.getParentId()),
                        DownloadEntityDao.Properties.FileType.eq(entity.getFileType())
                ).build().unique();
            }

            // With no stored row, neither the database nor the visible row is updated for this
            // event.
            if (cachedEntity == null)
                return;

            cachedEntity.setPercent(percent);
            cachedEntity.setTotal(total);

            // 即使item不可见，也更新数据库中的进度
            dao.update(cachedEntity);

            if (isItemVisible()) {
                ViewHolder holder = holderRef.get();
                if(holder != null) {
                    // Same 0–100 calculation as getView, from this event's values; percent 30 of
                    // total 60 gives 50.
                    int progress = (int) (percent * 100 / total);
                    holder.getState().setText("下载中");
                    holder.getState().setTextColor(context.getResources().getColor(R.color.color_91c534));
                    holder.getPlayStateIcon().setBackgroundResource(R.mipmap.down_down);
                    long fileSize = entity.getFileSize();
                    // As in getView, the downloaded size is the file size scaled by the
                    // percentage.
                    holder.getCurrentSize().setText(Formatter.formatFileSize(context, fileSize * progress / 100));
                    holder.getAllSize().setText("/" + Formatter.formatFileSize(context, fileSize));
                }
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
            // Failures for rows off screen change nothing and show no dialog; the row keeps its
            // last state.
            if (isItemVisible()) {
                ViewHolder holder = holderRef.get();
                if (holder == null)
                    return;
                holder.getState().setText("下载失败");
                holder.getState().setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                holder.getPlayStateIcon().setBackgroundResource(R.mipmap.down_stop);

                Context context = contextRef.get();
                if (context != null) {
                    // The message joins the entry title, a text chosen by error type and file
                    // type, and the numeric error code.
                    String msg = entity.getTitle() + DownloadErrorUtils.getErrorMessage(reason.getType(), entity.getFileType());
                    msg += "(error code " + reason.getType().getCode() + ")";
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("错误");
                    builder.setMessage(msg);
                    // The single button only closes the dialog; retrying is left to the row's
                    // start button.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }
            }
        }

        @Override
        public void onDownloadSuccess(int i) {
            // If no progress event ever arrived, total is still 0; using 1 keeps percent equal to
            // total so getView computes 100 and shows the entry as finished.
            if (totalSize == 0) totalSize = 1;
            // Percent equal to total is what marks the entry complete, e.g. 1 of 1 or 5,000,000 of
            // 5,000,000.
            entity.setPercent(totalSize);
            entity.setTotal(totalSize);
            if (cachedEntity == null) {
                // Same eight-column lookup as in onDownload, in case no progress event ran it
                // first.
                cachedEntity = dao.queryBuilder().where(
                        DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.Type.eq("course"),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.SubjectId.eq(entity.getSubjectId()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                        DownloadEntityDao.Properties.ParentId.eq(entity.getParentId()),
                        DownloadEntityDao.Properties.FileType.eq(entity.getFileType())
                ).build().unique();
            }
            // With no stored row, the database is not updated and no toast or refresh follows.
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(totalSize);
            cachedEntity.setTotal(totalSize);
            dao.update(cachedEntity);

            // The toast and refresh happen only for a visible row; a hidden one picks up its
            // completed state from the entry the next time getView runs.
            if (isItemVisible()) {
                Context context = contextRef.get();
                if (context == null)
                    return;

                Toast.makeText(context, cachedEntity.getTitle() + "下载成功", Toast.LENGTH_SHORT).show();
                prepareDownloaders();
                // The redraw moves the row into the completed branch, which removes its
                // start/pause click listener.
                notifyDataSetChanged();
            }
        }
    }

}
