/*
 * Backs an expandable list of downloaded courses: each group is a course entity and its children
 * are the lessons in its download list, with each lesson's live state taken from the downloader
 * manager by its vid, bitrate and file type. Child rows are cached per vid in viewCache instead of
 * being recycled through convertView, so the listeners built in getChildView keep updating the
 * same row view. Progress callbacks write percent and total into both the in-memory entity and its
 * database row, and completion calls notifyDataSetChanged so the row is rebuilt in its finished
 * layout. Selection mode adds check images driven by checkedList for groups and selectedVids for
 * lessons, and both must be set before selection mode is turned on.
 */
package app.download.adapter;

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

public class DownloadExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * State labels shown in each lesson row; DownloadClickListener compares the on-screen text
     * against DOWNLOADING_TEXT and WAITING_TEXT to decide whether a tap pauses or starts, so these
     * values also drive that decision.
     */
    public static final String DOWNLOADING_TEXT = "下载中";
    public static final String PAUSED_TEXT = "暂停中";
    public static final String WAITING_TEXT = "等待中";
    public static final String FAILED_TEXT = "下载失败";

    /**
     * Course groups; a group's getDownloadList holds its lessons and may be null or empty, which
     * counts as zero children.
     */
    public List<DownloadEntity>  entities;
    public Context               context;
    /**
     * Boxed flag read by getGroupView and getChildView; it is unboxed there, so a null value would
     * throw.
     */
    public Boolean               selectionMode = false;
    /**
     * One flag per group, indexed by group position; read only while selectionMode is true, so it
     * then needs at least getGroupCount entries.
     */
    public List<Boolean>         checkedList;
    /**
     * Vids of checked lessons; getChildView tests membership with contains, so duplicate entries
     * change nothing.
     */
    public List<String>          selectedVids;
    /**
     * One inflated child row per vid, reused on every bind because the listeners attached to a row
     * keep a reference to that View and write to it directly.
     */
    public Map<String, View>     viewCache     = new LinkedHashMap<>();

    /**
     * Calls initDownloaders at once, so entities must be non-null here.
     */
    public DownloadExpandableAdapter(Context context, List<DownloadEntity> entities) {
        this.context = context;
        this.entities = entities;
        initDownloaders();
    }

    /**
     * Asks the manager for each lesson's (vid, bitrate, fileType) downloader and discards the
     * result; groups with a null or empty download list are skipped. getChildView and
     * DownloadClickListener later request the downloader by the same triple.
     */
    private void initDownloaders() {
        for (DownloadEntity entity : entities) {
            List<DownloadEntity> downloadList = entity.getDownloadList();
            if (downloadList == null || downloadList.size() <= 0) continue;
            //初始化下载
            for (DownloadEntity child : downloadList) {
                String vid = child.getVid();
                int bitrate = child.getBitrate();
                int fileType = child.getFileType();
                PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);
            }
        }
    }

    public Boolean getSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setEntities(List<DownloadEntity> entities) {
        // Empties viewCache so no row built for the old list, with its listeners still bound, is
        // handed back for a vid; this method does not notify the list view itself.
        this.entities = entities;
        viewCache.clear();
    }

    public void setCheckedList(List<Boolean> checkedList) {
        this.checkedList = checkedList;
    }

    public void setSelectedVids(List<String> selectedVids) {
        this.selectedVids = selectedVids;
    }

    @Override
    public int getGroupCount() {
        return (entities != null && entities.size() > 0) ? entities.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null or empty download list reports zero children, so the list view requests no child
        // rows for that group.
        List<DownloadEntity> downloadList = entities.get(groupPosition).getDownloadList();
        return (downloadList != null && downloadList.size() > 0) ? downloadList.size() : 0;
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
        // Ids are plain positions and hasStableIds is false, so an id follows the position, not
        // the course.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Holds a group row's four subviews so a recycled convertView skips the findViewById lookups;
     * each setter returns the view it was given.
     */
    public class GroupViewHolder {
        private ImageView selectImage;
        private TextView  titleView;
        private TextView  sizeView;
        private ImageView playImage;

        public TextView getTitleView() {
            return titleView;
        }

        public TextView setTitleView(TextView titleView) {
            this.titleView = titleView;
            return titleView;
        }

        public TextView getSizeView() {
            return sizeView;
        }

        public TextView setSizeView(TextView sizeView) {
            this.sizeView = sizeView;
            return sizeView;
        }

        public ImageView getPlayImage() {
            return playImage;
        }

        public ImageView setPlayImage(ImageView arrowImage) {
            this.playImage = arrowImage;
            return arrowImage;
        }
        public ImageView getSelectImage() {
            return selectImage;
        }

        public ImageView setSelectImage(ImageView selectImage) {
            this.selectImage = selectImage;
            return selectImage;
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Only a null convertView inflates a new row; otherwise the holder stored in its tag is
        // reused.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_download_expand_group, parent, false);
            holder.setSelectImage(convertView.findViewById(R.id.select_image));
            holder.setTitleView(convertView.findViewById(R.id.name));
            holder.setSizeView(convertView.findViewById(com.xuexiang.xui.R.id.content));
            holder.setPlayImage(convertView.findViewById(com.czp.library.R.id.image));
            convertView.setTag(holder);
        }else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        DownloadEntity entity = entities.get(groupPosition);
        holder.getTitleView().setText(StringUtils.toDisplayText(entity.getCourseName()));
        // Lesson count label, e.g. a course with 5 lessons shows 共5节课 and a null download list
        // shows 0.
        holder.getSizeView().setText("共"+ (entity.getDownloadList() == null ? 0 : entity.getDownloadList().size()) + "节课");
        if (isExpanded) {
            holder.getPlayImage().setBackgroundResource(R.mipmap.lesson_loading_on);
        } else {
            holder.getPlayImage().setBackgroundResource(R.mipmap.lesson_loading_off);
        }
        //点击每门已下载课程学科是否出现编辑选项框
        if (selectionMode) {
            holder.getSelectImage().setVisibility(View.VISIBLE);
            // checkedList is read by group position, e.g. the third group reads
            // checkedList.get(2).
            if (checkedList.get(groupPosition)) {
                holder.getSelectImage().setBackgroundResource(R.mipmap.lesson_down_select);
            } else {
                holder.getSelectImage().setBackgroundResource(R.mipmap.lesson_down_off);
            }
        } else {
            holder.getSelectImage().setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {


        final DownloadEntity entity = entities.get(groupPosition).getDownloadList().get(childPosition);
        // Returns null when the lesson or its vid is missing, before any view is touched.
        if (entity == null) return null;
        String vid = entity.getVid();
        if (TextUtils.isEmpty(vid)) return null;

        // convertView is ignored: the row for a vid is always the one cached in viewCache,
        // inflated once without a parent on first sight, so it stays tied to that lesson even when
        // positions shift.
        View itemView = viewCache.get(vid);
        if (itemView == null) {
            //创建view
            itemView = View.inflate(parent.getContext(), R.layout.item_download_expand_child, null);
            viewCache.put(vid, itemView);
        }
            // Cached rows carry no holder, so the subviews are looked up again on every bind.
            ImageView selectImage     = itemView.findViewById(R.id.select_image);
            LinearLayout downloadedLayout = itemView.findViewById(R.id.downloaded_layout);
            TextView nameView = itemView.findViewById(R.id.name);
            TextView timeView = itemView.findViewById(butterknife.R.id.time);
            TextView allSize = itemView.findViewById(R.id.allSize);
            LinearLayout downloadingLayout = itemView.findViewById(R.id.downloading_layout);
            TextView loading_name = itemView.findViewById(R.id.loading_name);
            ProgressBar progressBar = itemView.findViewById(R.id.progressbar);
            TextView state = itemView.findViewById(R.id.state);
            TextView currentProgress = itemView.findViewById(R.id.currentProgress);
            TextView allProgress = itemView.findViewById(R.id.allProgress);
            LinearLayout playLayout = itemView.findViewById(R.id.play_state_layout);
            ImageView playImage = itemView.findViewById(R.id.play_state);
            //是否选择模式
            if (selectionMode) {
                selectImage.setVisibility(View.VISIBLE);
                // Lessons are matched by vid, so two lessons sharing a vid show the same check
                // state.
                if (selectedVids.contains(vid)) {
                    selectImage.setBackgroundResource(R.mipmap.lesson_down_select);
                } else {
                    selectImage.setBackgroundResource(R.mipmap.lesson_down_off);
                }

            } else {
                selectImage.setVisibility(View.GONE);
            }
            int bitrate = entity.getBitrate();
            long percent = entity.getPercent();
            long total = entity.getTotal();
            long fileSize = entity.getFileSize();
            int fileType = entity.getFileType();
            // Integer percent, e.g. percent 3145728 of total 4194304 gives 314572800 / 4194304 =
            // 75; a total of 0 gives 0 and keeps the downloading layout.
            int progress = total != 0 ? (int) (percent * 100 / total) : 0;
            // Only an exact 100 shows the finished layout, and 99.9% truncates to 99; the
            // completion callbacks store percent equal to total, which always gives 100.
            if (progress == 100) {
                // 已下载完成的布局显示

                downloadedLayout.setVisibility(View.VISIBLE);
                downloadingLayout.setVisibility(View.GONE);
                nameView.setText(entity.getTitle());

                // 设置视频时长
                float durationF = Float.parseFloat(entity.getDuration()) * 1000;
                timeView.setText("时长 " + TimeUtils.formatDuration((long) durationF));
                //设置视频大小
                String fileSizeStr = Formatter.formatFileSize(context, fileSize);
                allSize.setText("共 " + fileSizeStr);
            } else {
                //正在下载或未下载 布局显示
                downloadedLayout.setVisibility(View.GONE);
                downloadingLayout.setVisibility(View.VISIBLE);
                PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);
                loading_name.setText(entity.getTitle());
                //设置进度条
                progressBar.setProgress(progress);
                // Downloaded bytes are estimated from the truncated percent, e.g. 75 of 2000000
                // bytes gives 1500000; fileSize is a long, so the product is computed in long
                // arithmetic.
                long currentPro = progress * fileSize / 100;
                currentProgress.setText(Formatter.formatFileSize(context, currentPro));
                allProgress.setText("/" + Formatter.formatFileSize(context, fileSize));
                //下载状态 和 播放键图标
                if (downloader.isDownloading()) {
                    state.setText(DOWNLOADING_TEXT);
                    state.setTextColor(context.getResources().getColor(R.color.color_main));
                    playImage.setBackgroundResource(R.mipmap.lesson_loading_play);
                } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate, fileType)) {
                    state.setText(WAITING_TEXT);
                    state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                    playImage.setBackgroundResource(R.mipmap.lesson_loading_stop);
                } else {
                    state.setText(PAUSED_TEXT);
                    state.setTextColor(context.getResources().getColor(R.color.color_99));
                    playImage.setBackgroundResource(R.mipmap.lesson_loading_stop);
                }
                // A new click listener and new downloader listeners, all holding this itemView,
                // are created on every bind of an unfinished row; finished rows get neither.
                playLayout.setOnClickListener(new DownloadClickListener(entity, itemView));
                bindListeners(downloader, entity, itemView);
            }
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Toggles a lesson's download from a tap on its play area, choosing the action from the state
     * text on screen rather than by asking the downloader.
     */
    public class DownloadClickListener implements View.OnClickListener {

        public ImageView playImage;
        public DownloadEntity entity;
        public View itemView;
        public TextView stateView;

        public DownloadClickListener(DownloadEntity entity, View itemView) {
            this.entity = entity;
            this.itemView = itemView;
        }

        @Override
        public void onClick(View view) {
            // The row's state and icon views are looked up on each click and stored in the fields,
            // which are overwritten every time.
            stateView = itemView.findViewById(R.id.state);
            playImage = itemView.findViewById(R.id.play_state);
            String vid = entity.getVid();
            int bitrate = entity.getBitrate();
            int fileType = entity.getFileType();
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate, fileType);
            LogUtils.log(stateView + "....");
            // Downloading or waiting leads to stop and the paused style; anything else, including
            // FAILED_TEXT and paused, leads to start.
            if (stateView.getText().equals(DOWNLOADING_TEXT) || stateView.getText().equals(WAITING_TEXT)) {
                stateView.setText(PAUSED_TEXT);
                stateView.setTextColor(context.getResources().getColor(R.color.color_99));
                playImage.setBackgroundResource(R.mipmap.lesson_loading_stop);
                downloader.stop();

            } else {
                stateView.setText(DOWNLOADING_TEXT);
                stateView.setTextColor(context.getResources().getColor(R.color.color_main));
                playImage.setBackgroundResource(R.mipmap.lesson_loading_play);
                downloader.start(context);
                // Right after start, a downloader that is not running but is queued is redrawn in
                // the waiting style instead of downloading.
                if (!downloader.isDownloading() && PolyvDownloaderManager.isWaitingDownload(vid, bitrate, fileType)) {
                    stateView.setText(WAITING_TEXT);
                    stateView.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
                    playImage.setBackgroundResource(R.mipmap.lesson_loading_stop);
                }
            }
        }
    }

    /**
     * Redraws the bound row in the waiting style when the downloader reports it has entered
     * waiting.
     */
    public class WaitingStateListener implements IPolyvDownloaderWaitingListener {

        public View itemView;

        public WaitingStateListener(View itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onEnterWaiting() {
            TextView stateView = itemView.findViewById(R.id.state);
            ImageView playImage = itemView.findViewById(R.id.play_state);
            stateView.setText(WAITING_TEXT);
            stateView.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playImage.setBackgroundResource(R.mipmap.lesson_loading_stop);
        }
    }

    /**
     * Redraws the bound row in the downloading style when the downloader reports a start.
     */
    public class StartStateListener implements IPolyvDownloaderStartListener2 {

        public View itemView;

        public StartStateListener(View itemView) {
            this.itemView = itemView;
        }

        @Override
        public void onStart() {
            TextView stateView = itemView.findViewById(R.id.state);
            ImageView playImage = itemView.findViewById(R.id.play_state);
            stateView.setText(DOWNLOADING_TEXT);
            stateView.setTextColor(context.getResources().getColor(R.color.color_main));
            playImage.setBackgroundResource(R.mipmap.lesson_loading_play);
        }
    }

    /**
     * Persists one lesson's progress and updates its row; cachedEntity is the database row matched
     * by user, vid, app type, course, file type and audio type, queried on the first callback that
     * needs it and reused afterwards.
     */
    public class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {

        /**
         * Last total seen by onDownload; stays 0 until a progress callback with current above 0
         * arrives.
         */
        public long                 total;
        public DownloadEntity       cachedEntity;
        /**
         * Held weakly for the toast and the error dialog; labels and colors use the adapter's own
         * context field.
         */
        public WeakReference<Context> contextRef;
        public DownloadEntity       entity;
        public View                 itemView;
        public DownloadEntityDao    dao;

        public DownloadProgressListener(Context context, DownloadEntity entity, View itemView) {
            contextRef = new WeakReference<>(context);
            this.entity = entity;
            this.itemView = itemView;
            dao = DatabaseManager.getInstance().getSession().getDownloadEntityDao();
        }

        /**
         * Marks the lesson complete in memory and in the database, then shows a toast and rebuilds
         * the list so the row switches to its finished layout.
         */
        public void onDownloadComplete() {
            // If no progress callback came first, total is still 0. Raising it to 1 stores
            // percent == total == 1, which computes to progress 100, so the row shows as finished.
            // A total of 0 would compute to progress 0 instead.
            if (total == 0) {
                total = 1;
            }
            entity.setPercent(total);
            entity.setTotal(total);
            if (cachedEntity == null) {
                // greenDAO's unique() returns the single matching row, or null when none matches.
                cachedEntity = dao.queryBuilder().where(
                        DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                        DownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                        DownloadEntityDao.Properties.AudioType.eq(entity.getAudioType()))
                        .build().unique();
            }
            // With no matching database row nothing is persisted and no toast or refresh follows,
            // although entity was already updated above.
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(total);
            cachedEntity.setTotal(total);
            dao.update(cachedEntity);
            Context context = contextRef.get();
            Toast.makeText(context, cachedEntity.getTitle() + "下载成功", Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
        }

        @Override
        public void onDownload(long current, long total) {
            // Callbacks with no bytes yet are ignored, leaving total and the row unchanged.
            if (current <= 0) {
                return;
            }
            // Stores total, not current, so completion callbacks can mark percent == total.
            this.total = total;
            entity.setPercent(current);
            entity.setTotal(total);
            if (cachedEntity == null) {
                cachedEntity = dao.queryBuilder().where(
                        DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                        DownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                        DownloadEntityDao.Properties.AudioType.eq(entity.getAudioType()))
                        .build().unique();
            }
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(current);
            cachedEntity.setTotal(total);
            dao.update(cachedEntity);

            ProgressBar progressBar = itemView.findViewById(R.id.progressbar);
            TextView state = itemView.findViewById(R.id.state);
            ImageView playImage = itemView.findViewById(R.id.play_state);
            TextView currentProgress = itemView.findViewById(R.id.currentProgress);
            TextView allProgress = itemView.findViewById(R.id.allProgress);
            // Same percent formula as getChildView, e.g. current 512000 of total 1024000 gives 50.
            int progress = (int) (current * 100 / total);
            progressBar.setProgress(progress);
            // Every progress callback forces the downloading label and icon, replacing a paused or
            // waiting display on the row.
            state.setText(DOWNLOADING_TEXT);
            state.setTextColor(context.getResources().getColor(R.color.color_main));
            playImage.setBackgroundResource(R.mipmap.lesson_loading_play);
            long fileSize = entity.getFileSize();
            long currentPro = progress * fileSize / 100;
            currentProgress.setText(Formatter.formatFileSize(context, currentPro));
            allProgress.setText("/" + Formatter.formatFileSize(context, fileSize));
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason polyvDownloaderErrorReason) {
            TextView state = itemView.findViewById(R.id.state);
            ImageView playImage = itemView.findViewById(R.id.play_state);
            state.setText(FAILED_TEXT);
            state.setTextColor(context.getResources().getColor(R.color.color_ff7c1f));
            playImage.setBackgroundResource(R.mipmap.lesson_loading_stop);
            String errorDesc = entity.getTitle() + DownloadErrorUtils.getErrorMessage(polyvDownloaderErrorReason.getType(), entity.getFileType());
            String alertText = errorDesc + "(error code " + polyvDownloaderErrorReason.getType().getCode() + ")";
            // The dialog is built on the weakly held context rather than the adapter's context
            // field.
            AlertDialog.Builder builder = new AlertDialog.Builder(contextRef.get());
            builder.setTitle("错误");
            builder.setMessage(alertText);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }

        @Override
        public void onDownloadSuccess(int i) {
            if (total == 0) {
                total = 1;
            }
            entity.setPercent(total);
            entity.setTotal(total);
            if (cachedEntity == null) {
                cachedEntity = dao.queryBuilder().where(
                        DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                        DownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                        DownloadEntityDao.Properties.AudioType.eq(entity.getAudioType()))
                        .build().unique();
            }
            if (cachedEntity == null) {
                return;
            }
            cachedEntity.setPercent(total);
            cachedEntity.setTotal(total);
            dao.update(cachedEntity);
            Context context = contextRef.get();
            Toast.makeText(context, cachedEntity.getTitle() + "下载成功", Toast.LENGTH_SHORT).show();
            notifyDataSetChanged();
        }
    }

    /**
     * Attaches progress, start and waiting listeners, all bound to itemView, to the downloader;
     * getChildView calls this on each bind of an unfinished lesson.
     */
    public void bindListeners(PolyvDownloader downloader, DownloadEntity entity, View itemView) {
        downloader.setPolyvDownloadProressListener2(new DownloadProgressListener(context, entity, itemView));
        downloader.setPolyvDownloadStartListener2(new StartStateListener(itemView));
        downloader.setPolyvDownloadWaitingListener(new WaitingStateListener(itemView));
    }
}
