/*
 * Shows course groups and their video downloads in an expandable list and keeps each child row in
 * step with its PolyvDownloader. The constructor looks up a downloader for every child.
 * getChildView builds one cached row per vid, bitrate and file type, fills it from the entity's
 * stored progress and, for unfinished items, attaches a ToggleClickListener plus progress, start
 * and waiting listeners that then write straight into that row. ProgressListener also writes
 * percent and total into the entity and its matching DownloadEntityDao row, and on success redraws
 * the list so the row switches to the finished layout. Edit mode reads selection marks from
 * checkedStates by group position and from selectedVids by vid, so both lists must be set before
 * editMode is turned on.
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
import app.util.LogUtils;
import app.util.StringUtils;
import app.video.util.DownloadErrorUtils;
import app.video.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @description: 下载管理适配器
 */

public class DownloadExpandAdapter extends BaseExpandableListAdapter {
    
    /**
     * One entity per group; its getDownloadList holds the child entries, and a group's index in
     * this list is its group position.
     */
    public List<DownloadEntity> groups;
    /**
     * Child rows are cached per vid, bitrate and file type instead of reusing convertView. The listeners bound to a row
     * therefore keep updating the same view while the list scrolls.
     */
    public Map<String, View> viewCache = new LinkedHashMap<>();
    /**
     * Used to inflate group rows, format sizes, read colors and start downloads; the listeners
     * also use it directly.
     */
    public Context context;
    /**
     * Unboxed in every getGroupView and getChildView call, so it must never be set to null.
     */
    public Boolean editMode = false;
    
    //下载状态
    public static final String STATE_DOWNLOADING = "下载中";
    /**
     * These labels are read back by ToggleClickListener to decide between stop and start, so the
     * shown text doubles as the row's state.
     */
    public static final String STATE_PAUSED = "暂停中";
    public static final String STATE_WAITING = "等待中";
    public static final String STATE_FAILED = "下载失败";
    
    
    /**
     * 多选时使用数据
     */
    public List<Boolean> checkedStates;
    /**
     * Child selection is tested by vid alone, so every child that shares a vid shows the same
     * mark.
     */
    public List<String> selectedVids;
    
    //---------组
    public class GroupViewHolder {
        /**
         * Filled once when a group row is inflated and kept as the row's tag, so recycled rows
         * skip findViewById.
         */
        public ImageView expandImage;
        public ImageView selectImage;
        public TextView nameText;
        public TextView contentText;
        
    }
    
    
    /**
     * @description: 准备下载器
     */
    private void prepareDownloaders() {
        
        // Looks up a downloader for each child of each group, skipping groups with a null or empty
        // list; the returned downloaders are not kept here.
        for (DownloadEntity group : groups) {
            List<DownloadEntity> downloadList = group.getDownloadList();
            if (downloadList == null || downloadList.size() <= 0) continue;
            for (DownloadEntity entity : downloadList) {
                PolyvDownloaderManager.getPolyvDownloader(entity.getVid(), entity.getBitrate(), entity.getFileType());
            }
        }
    }
    
    /**
     * Replaces the downloader's progress, start and waiting listeners with new ones bound to this
     * row view, so callbacks reach whichever view is currently cached for the entry.
     */
    public void bindListeners(PolyvDownloader polyvDownloader, final DownloadEntity entity, View itemView){
        
        polyvDownloader.setPolyvDownloadProressListener2(new ProgressListener(context, entity,itemView));
        
        polyvDownloader.setPolyvDownloadStartListener2(new StartListener(itemView));
        
        polyvDownloader.setPolyvDownloadWaitingListener(new WaitingListener(itemView));
    }
    
    public Boolean getEditMode() {
        return editMode;
    }
    
    public void setEditMode(Boolean editMode) {
        this.editMode = editMode;
    }
    
    /**
     * Indexed by group position and read only while editMode is true; it needs at least as many
     * entries as there are groups.
     */
    public void setCheckedStates(List<Boolean> checkedStates) {
        this.checkedStates = checkedStates;
    }
    
    public void setSelectedVids(List<String> selectedVids) {
        this.selectedVids = selectedVids;
    }
    
    /**
     * Does not call notifyDataSetChanged or prepareDownloaders; the caller must trigger the
     * redraw.
     */
    public void updateGroups(List<DownloadEntity> groups) {
        this.groups = groups;
        // Without the clear, views for entries no longer in the list would stay cached and keep
        // their bound listeners.
        viewCache.clear();//得清空view的缓存
    }
    
    
    /**
     * @param context context
     * @param groups  分组的数据
     * @description: 构造
     */
    public DownloadExpandAdapter(Context context, List<DownloadEntity> groups) {
        // groups must be non-null here because prepareDownloaders iterates it, even though
        // getGroupCount tolerates null.
        this.context = context;
        this.groups = groups;
        prepareDownloaders();
    }
    
    @Override
    public int getGroupCount() {
        // A null or empty list yields 0 groups.
        if (groups != null && groups.size() > 0)
            return groups.size();
        return 0;
    }
    
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null download list is treated as a group with no children.
        List<DownloadEntity> entities = groups.get(groupPosition).getDownloadList();
        if (entities == null || entities.size() <= 0) {
            return 0;
        } else {
            return entities.size();
        }
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }
    
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDownloadList().get(childPosition);
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;//参数是组的位置
    }
    
    //---------子
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;//参数是子项的位置
    }
    
    //-----------------------初始化组-----------------------
    
    @Override
    public boolean hasStableIds() {
        // Ids change when positions shift, so the list must not treat them as stable.
        return false;
    }
    
    
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        // Group rows use the normal convertView recycling, unlike child rows.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_expand_group, parent, false);
            holder.selectImage = convertView.findViewById(R.id.select_image);
            holder.nameText = convertView.findViewById(R.id.name);
            holder.contentText = convertView.findViewById(R.id.content);
            holder.expandImage = convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        //判断是否已经打开列表
        DownloadEntity entity = groups.get(groupPosition);
        holder.nameText.setText(StringUtils.safeText(entity.getCourseName()));
        holder.contentText.setText("共" + entity.getDownloadList().size() + "节课");
        // The arrow image follows the expanded state passed in by the list each time the row is
        // drawn.
        if (isExpanded) {
            holder.expandImage.setBackgroundResource(R.mipmap.lesson_loading_on);
        } else {
            holder.expandImage.setBackgroundResource(R.mipmap.lesson_loading_off);
        }
        // In edit mode the mark comes from checkedStates at this group's position; otherwise the
        // select image is removed from layout.
        if (editMode) {
            holder.selectImage.setVisibility(View.VISIBLE);
            if (checkedStates.get(groupPosition)) {
                holder.selectImage.setBackgroundResource(R.mipmap.lesson_down_select);
            } else {
                holder.selectImage.setBackgroundResource(R.mipmap.lesson_down_off);
            }
        } else {
            holder.selectImage.setVisibility(View.GONE);
        }
        return convertView;
    }
    //-------------------------------------------
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Returns null when the entry or its vid is missing, so such a child gets no cached row.
        DownloadEntity entity = (DownloadEntity) groups.get(groupPosition).getDownloadList().get(childPosition);
        if (entity == null) {
            return null;
        }
        String vid = entity.getVid();
        if (TextUtils.isEmpty(vid)) {
            return null;
        }
        // The cache is keyed by vid, bitrate and file type, matching the downloader for the child.
        String cacheKey = vid + "_" + entity.getBitrate() + "_" + entity.getFileType();
        // convertView is ignored; a key such as "v1_2_0" (vid v1, bitrate 2, file type 0) maps to
        // one view for the adapter's lifetime until updateGroups clears the cache.
        View view = viewCache.get(cacheKey);
        if (view == null) {//第一次创建
            // Inflated without a parent, so the row is not attached here.
            view = View.inflate(parent.getContext(), R.layout.item_download_expand_child, null);
            viewCache.put(cacheKey, view);//放入缓存
        }
        ImageView selectImage = view.findViewById(R.id.select_image);
        
        LinearLayout downloadedLayout = view.findViewById(R.id.downloaded_layout);//下载成功layout
        TextView name = view.findViewById(R.id.name);//视频名称
        TextView time = view.findViewById(R.id.time);//视频时长
        TextView allSize = view.findViewById(R.id.allSize);//视频大小
        
        LinearLayout downloadingLayout = view.findViewById(R.id.downloading_layout);//正在下载layout
        TextView loadingName = view.findViewById(R.id.loading_name);//下载视频名称
        ProgressBar progressBar = view.findViewById(R.id.progressbar);//下载进度条
        TextView state = view.findViewById(R.id.state);//下载状态
        TextView currentProgress = view.findViewById(R.id.currentProgress);//当前下载进度
        TextView allProgress = view.findViewById(R.id.allProgress);//视频下载总进度
        LinearLayout playStateLayout = view.findViewById(R.id.play_state_layout);
        ImageView playState = view.findViewById(R.id.play_state);
        if (editMode) {//编辑状态
            selectImage.setVisibility(View.VISIBLE);
            // Selection is decided by whether the vid appears in selectedVids.
            if (selectedVids.contains(vid)) {
                selectImage.setBackgroundResource(R.mipmap.lesson_down_select);
            } else {
                selectImage.setBackgroundResource(R.mipmap.lesson_down_off);
            }
        } else {
            selectImage.setVisibility(View.GONE);
        }
        int bitrate = entity.getBitrate();//获取到下载这个视频的清晰度
        long videoDownloadPercent = entity.getPercent();
        long videoTotalSize = entity.getTotal();
        long fileSize = entity.getFileSize(); //视频大小
        int fileType = entity.getFileType();
        //进度百分比
        int videoProgress = 0;
        if (videoTotalSize != 0) {
            videoProgress = (int) (videoDownloadPercent * 100L / videoTotalSize);
        }
        // Exactly 100 selects the finished layout; onDownloadSuccess makes percent equal total so
        // this case is reached after a redraw.
        if (videoProgress == 100) {
            downloadedLayout.setVisibility(View.VISIBLE);//待播放界面
            downloadingLayout.setVisibility(View.GONE);//进度界面
            name.setText(entity.getTitle());
            // The duration string is parsed as seconds and scaled to milliseconds, e.g. "95.5"
            // becomes 95500; it must be numeric or parsing throws.
            float tempSeconds = Float.parseFloat(entity.getDuration()) * 1000L;
            time.setText("时长 " + TimeUtils.formatDuration((long) tempSeconds));
            allSize.setText("共 " + Formatter.formatFileSize(context, fileSize));
        } else {
            downloadedLayout.setVisibility(View.GONE);//待播放界面
            downloadingLayout.setVisibility(View.VISIBLE);//进度界面
            // Same key as the cache entry, so the row and the downloader refer to the same item.
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);
            loadingName.setText(entity.getTitle());
            progressBar.setProgress(videoProgress);
            // The shown downloaded size comes from the truncated percentage, not from the byte
            // count: progress 25 with fileSize 4000 shows 1000 bytes.
            currentProgress.setText(Formatter.formatFileSize(context, videoProgress * fileSize / 100));
            allProgress.setText("/" + Formatter.formatFileSize(context, fileSize));
            
            // Downloading wins over waiting, and anything else shows as paused; the failed label
            // is never chosen here, so a failed row that is redrawn reads as paused.
            boolean isDownloading = downloader.isDownloading();
            if (isDownloading) {
                state.setText(STATE_DOWNLOADING);
                state.setTextColor(context.getResources().getColor(R.color.color_main));
                playState.setBackgroundResource(R.mipmap.lesson_loading_play);
            } else {
                boolean waitingDownload = PolyvDownloaderManager.isWaitingDownload(vid, bitrate, fileType);
                if (waitingDownload) {
                    state.setText(STATE_WAITING);
                    state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                    playState.setBackgroundResource(R.mipmap.lesson_loading_stop);
                } else {
                    state.setText(STATE_PAUSED);
                    state.setTextColor(context.getResources().getColor(R.color.color_99));
                    playState.setBackgroundResource(R.mipmap.lesson_loading_stop);
                }
            }
            //开始/暂停按钮点击触发
            playStateLayout.setOnClickListener(new ToggleClickListener(entity, view));
            //进行下载进度注册
            bindListeners(downloader, entity, view);
        }
        return view;
    }
    
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    //------------------------内部类-------------------
    
    /**
     * @description: 开始/暂停下载的点击监听器
     */
    public class ToggleClickListener implements View.OnClickListener {
        /**
         * state and playState are looked up again on each click rather than kept from
         * construction.
         */
        public DownloadEntity entity;
        public View itemView;
        public TextView state;
        public ImageView playState;
        
        
        public ToggleClickListener(DownloadEntity entity, View itemView) {
            this.entity = entity;
            this.itemView = itemView;
        }
        
        @Override
        public void onClick(View v) {
            // The choice uses the label currently shown, not the downloader state. A failed row
            // (STATE_FAILED) counts as stopped, so a click restarts it.
            state = itemView.findViewById(R.id.state);
            playState = itemView.findViewById(R.id.play_state);
            String vid = entity.getVid();
            int bitrate = entity.getBitrate();
            int fileType = entity.getFileType();
            // Fetched per click with the entry's vid, bitrate and file type, matching the
            // downloader bound in getChildView.
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);
            LogUtils.log(state + "....");
            //如果正在下载或者是在等待下载，那么用户点击是停止此次下载
            if (state.getText().equals(STATE_DOWNLOADING) || state.getText().equals(STATE_WAITING)) {
                state.setText(STATE_PAUSED);
                state.setTextColor(context.getResources().getColor(R.color.color_99));
                playState.setBackgroundResource(R.mipmap.lesson_loading_stop);
                downloader.stop();
            } else {//用户点击是开始下载
                state.setText(STATE_DOWNLOADING);
                state.setTextColor(context.getResources().getColor(R.color.color_main));
                playState.setBackgroundResource(R.mipmap.lesson_loading_play);
                downloader.start(context);
                boolean downloading = downloader.isDownloading();
                if (!downloading) {
                    // A start that lands in the manager's queue is shown as waiting right away.
                    boolean waitingDownload = PolyvDownloaderManager.isWaitingDownload(vid, bitrate, fileType);
                    if (waitingDownload) {
                        state.setText(STATE_WAITING);
                        state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                        playState.setBackgroundResource(R.mipmap.lesson_loading_stop);
                    }
                }
            }
        }
        
    }
    
    /***
     * @description 进度回调
     *
     */
    public class ProgressListener implements IPolyvDownloaderProgressListener2 {
        /**
         * Last total from onDownload, kept so onDownloadSuccess can mark the entry complete.
         */
        public long total;
        public DownloadEntity entity;
        /**
         * Taken from the shared database session when the listener is created.
         */
        public DownloadEntityDao dao;
        /**
         * Only the error dialog and the success toast use this reference; other UI updates use the
         * adapter's context.
         */
        public WeakReference<Context> contextWeakReference;
        /**
         * The matching database row, looked up on the first progress or success event and reused
         * afterwards.
         */
        public DownloadEntity downEntity;
        public View itemView;
        
        public ProgressListener(Context context, DownloadEntity entity, View itemView) {
            contextWeakReference = new WeakReference<>(context);
            this.entity = entity;
            this.itemView = itemView;
            dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        }
        
        /***
         * @description 下载进度事件
         */
        @Override
        public void onDownload(long current, long total) {
            // Events with no bytes yet are ignored, leaving the entity and row unchanged.
            if (current <= 0) return;
            this.total = total;//找出总大小
            // Updating the in-memory entity lets a later getChildView compute the same progress
            // without a database read.
            entity.setPercent(current);
            entity.setTotal(total);
            if (downEntity == null) {
                // Matches on user, vid, app type, course, file type and audio type; greenDAO's
                // unique returns null for no match and throws if several rows match.
                downEntity = dao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()), DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                                                      DownloadEntityDao.Properties.AppType.eq(entity.getAppType()), DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                                                      DownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                                                      DownloadEntityDao.Properties.AudioType.eq(entity.getAudioType())).build().unique();
            }
            // Without a stored row, neither the database nor the row view is updated.
            if (downEntity == null) return;
            //正在下载的数据库存储
            downEntity.setPercent(current);
            downEntity.setTotal(total);
            // Every progress event writes the row, so the stored percent tracks the download.
            dao.update(downEntity);
            
            ProgressBar progressBar = itemView.findViewById(R.id.progressbar);
            TextView state = itemView.findViewById(R.id.state);
            ImageView playState = itemView.findViewById(R.id.play_state);
            TextView currrentProgress = itemView.findViewById(R.id.currentProgress);
            TextView allProgress = itemView.findViewById(R.id.allProgress);
            // current 45 of total 180 gives 25.
            int progress = (int) (current * 100L / total);
            progressBar.setProgress(progress);
            // Each progress event resets the label to downloading, overriding a paused or waiting
            // label set by a click.
            state.setText(STATE_DOWNLOADING);
            state.setTextColor(context.getResources().getColor(R.color.color_main));
            playState.setBackgroundResource(R.mipmap.lesson_loading_play);
            long fileSize = entity.getFileSize();

            // As in getChildView, the shown size is fileSize scaled by the truncated percentage.
            currrentProgress.setText(Formatter.formatFileSize(context, fileSize * progress / 100));
            allProgress.setText("/" + Formatter.formatFileSize(context, fileSize));
        }
        
        /***
         * @description 下载错误事件
         */
        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason error) {
            TextView state = itemView.findViewById(R.id.state);
            ImageView playState = itemView.findViewById(R.id.play_state);
            // The failed label is treated by ToggleClickListener as stopped, so the next click
            // starts the download again.
            state.setText(STATE_FAILED);
            state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playState.setBackgroundResource(R.mipmap.lesson_loading_stop);
            String videoName = entity.getTitle();
            // The message joins the title, the text DownloadErrorUtils gives for the error type
            // and file type, and the numeric error code.
            String message = videoName + DownloadErrorUtils.getErrorMessage(error.getType(), entity.getFileType());
            message += "(error code " + error.getType().getCode() + ")";
            AlertDialog.Builder builder = new AlertDialog.Builder(contextWeakReference.get());
            builder.setTitle("错误");
            builder.setMessage(message);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
        
        /***
         * @description 下载成功事件
         */
        @Override
        public void onDownloadSuccess(int mediaIndex) {
            // If no progress event recorded a total, 1 is used so percent and total are both 1 and
            // getChildView computes 100.
            if (total == 0) total = 1;
            entity.setPercent(total);
            entity.setTotal(total);
            if (downEntity == null) {
                downEntity = dao.queryBuilder().where(DownloadEntityDao.Properties.UserId.eq(entity.getUserId()), DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                                                      DownloadEntityDao.Properties.AppType.eq(entity.getAppType()), DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                                                      DownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                                                      DownloadEntityDao.Properties.AudioType.eq(entity.getAudioType())).build().unique();
            }
            // Without a stored row there is no toast and no redraw, so the row keeps its progress
            // layout.
            if (downEntity == null) return;
            //下载完成后需要改变数据库存储
            downEntity.setPercent(total);
            downEntity.setTotal(total);
            dao.update(downEntity);
            
            Toast.makeText(contextWeakReference.get(), downEntity.getTitle() + "下载成功", Toast.LENGTH_SHORT).show();
            //刷新界面
            notifyDataSetChanged();
        }
    }
    
    
    /**
     * Switches the bound row to the downloading label when the downloader reports that it started.
     */
    public class StartListener implements IPolyvDownloaderStartListener2 {
        public View itemView;
        
        public StartListener(View itemView) {
            this.itemView = itemView;
        }
        
        @Override
        public void onStart() {
            TextView stateView = itemView.findViewById(R.id.state);
            ImageView playState = itemView.findViewById(R.id.play_state);
            stateView.setText(STATE_DOWNLOADING);
            stateView.setTextColor(context.getResources().getColor(R.color.color_main));
            playState.setBackgroundResource(R.mipmap.lesson_loading_play);
        }
    }
    
    /**
     * Switches the bound row to the waiting label when the downloader enters the queue.
     */
    public class WaitingListener implements IPolyvDownloaderWaitingListener {
        public View itemView;
        
        public WaitingListener(View itemView) {
            this.itemView = itemView;
        }
        
        @Override
        public void onEnterWaiting() {
            TextView stateView = itemView.findViewById(R.id.state);
            ImageView playState = itemView.findViewById(R.id.play_state);
            stateView.setText(STATE_WAITING);
            stateView.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playState.setBackgroundResource(R.mipmap.lesson_loading_stop);
        }
    }
}
