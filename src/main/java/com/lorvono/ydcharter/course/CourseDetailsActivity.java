/*
 * Plays one course section's video in an embedded Polyv player, with a comment list below it, and
 * lets the user cache the video offline or open the section's test paper. getPresenter builds the
 * presenter before initView, which reads courseId, wires the player's listeners and route
 * switcher, and asks the presenter for the section. The showSectionCourse callback stores the
 * section, picks the tablet or mobile video id, marks an already finished download and calls
 * loadVideo. The swipe handlers share palyPosition as a running seek target, the long press stores
 * playSpeed, and onStop/onResume pass resumeOnStart between them. A SharedPreferences entry keyed
 * by "playRecord" plus appType and userId holds the section's JSON from its first play until it
 * completes.
 */
package com.lorvono.ydcharter.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.fragments.CourseCommentFragment;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.DownloadEntity;
import com.lorvono.ydcharter.entitys.PaperEntity;
import com.lorvono.ydcharter.entitys.PaperInfoEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;
import com.lorvono.ydcharter.greendao.DownloadEntityDao;
import com.lorvono.ydcharter.my.SystemActivity;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerAudioCoverView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerLightView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerMediaController;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerPlayRouteView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerPreviewView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerProgressView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerVolumeView;
import com.lorvono.ydcharter.polyvsdk.view.PolyvTouchSpeedLayout;
import com.lorvono.ydcharter.question_bank.previous_paper_exam.PaperInfoActivity;
import com.lorvono.ydcharter.question_exam.MockReportActivity;

import app.util.DeviceUtils;
import app.util.JsonUtils;
import app.util.NetworkUtils;
import app.util.SpUtils;
import app.course.paper.CoursePaperContract;
import app.course.paper.CoursePaperPresenterImpl;
import app.database.DatabaseManager;
import app.database2.DaoSession;
import app.polyv.PolyvVideoInfoTask;
import app.video.util.DownloadErrorUtils;
import common.app.base.polyv.util.PolyvScreenUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 课程详情
 */
public class CourseDetailsActivity extends BaseActivity<CoursePaperPresenterImpl> implements CoursePaperContract.CoursePaperView {


    @BindView(R.id.polyv_video_view)
    public PolyvVideoView videoView;
    @BindView(R.id.loading_progress)
    public ProgressBar loadingProgress;
    @BindView(R.id.fabButton)
    public FloatingActionButton fabButton;
    @BindView(R.id.play_number)
    public TextView playNumber;
    @BindView(R.id.download_layout)
    public LinearLayout downloadLayout;
    @BindView(R.id.view_layout)
    public RelativeLayout viewLayout;
    @BindView(R.id.download_image)
    public ImageView downloadImage;
    @BindView(R.id.download_text)
    public TextView downloadText;

    @BindView(R.id.polyv_player_media_controller)
    public PolyvPlayerMediaController mediaController;
    @BindView(R.id.polyv_cover_view)
    public PolyvPlayerAudioCoverView polyvCoverView;
    @BindView(R.id.polyv_player_progress_view)
    public PolyvPlayerProgressView progressView;
    @BindView(R.id.polyv_player_first_start_view)
    public PolyvPlayerPreviewView firstStartView;
    @BindView(R.id.polyv_auxiliary_video_view)
    public PolyvAuxiliaryVideoView auxiliaryVideoView;
    @BindView(R.id.auxiliary_loading_progress)
    public ProgressBar auxiliaryLoadingProgress;
    /*** 播放错误提示 **/
    @BindView(R.id.polyv_player_play_error_view)
    public PolyvPlayerPlayErrorView polyvPlayerPlayErrorView;
    /*** 播放路线提示 **/
    @BindView(R.id.polyv_player_play_route_view)
    public PolyvPlayerPlayRouteView polyvPlayerPlayRouteView;
    /*** 触屏滑动辅助视图 **/
    @BindView(R.id.polyv_player_touch_speed_layout)
    public PolyvTouchSpeedLayout touchSpeedLayout;
    /*** 亮度变化视图 **/
    @BindView(R.id.polyv_player_light_view)
    public PolyvPlayerLightView lightView;
    /*** 音量变化视图 **/
    @BindView(R.id.polyv_player_volume_view)
    public PolyvPlayerVolumeView volumeView;
    /*** 滚动字幕 **/
    @BindView(R.id.polyv_marquee_view)
    public PolyvMarqueeView marqueeView;
    /*** 视频地址 **/
    public String videoUrl;
    /**
     * Section id read from the launching intent's extras; it stays null when the intent has no
     * extras, and it is then passed as is to loadSectionCourse and to the comment fragment.
     */
    public String courseId;
    /**
     * Speed saved when a long press begins, so the release can restore it after the temporary 2x
     * boost.
     */
    public float playSpeed;
    /**
     * Stays null until showSectionCourse receives a section; the fab click and finishWithResult
     * check for null, but downloadVideo and onPlay read it directly.
     */
    public CourseEntity courseEntity;
    public CoursePaperPresenterImpl paperPresenter;
    public CourseCommentFragment commentFragment;
    /**
     * Running seek target for the swipe gestures. Zero means no swipe is in progress, so the next
     * swipe callback starts from the current playback position; the handlers set it back to zero
     * when the finger lifts.
     */
    public int palyPosition = 0;
    /**
     * True only until the first onResume, so the first onResume and any onStop before it do not
     * touch the video view's resume/stop handling.
     */
    public boolean isFirstStart = true;
    /**
     * Value returned by videoView.onActivityStop in onStop, which tells onResume whether to call
     * videoView.onActivityResume.
     */
    public boolean resumeOnStart = false;

    @Override
    public void initView() {
        // On API 21 and up, the status bar is drawn black so it matches the player at the top of
        // the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        if (null != getIntent()) {
            Bundle bundle = getIntent().getExtras();
            if (null != bundle) {
                courseId = bundle.getString("courseId");
            }
        }
        //设置播放器
        setupVideoView();
        //设置播放器功能组件的监听器
        initPlayerListeners();
        //设置播放路线切换器
        initRouteListener();
        //设置播放器竖屏
        PolyvScreenUtils.setPortrait(this);
        // Puts the controller in portrait mode together with the screen, so onKeyDown's landscape
        // check and the controller begin in the same state.
        mediaController.changeToPortrait();
        // Starts the section request; the result comes back through showSectionCourse, which sets
        // videoUrl and starts playback.
        paperPresenter.loadSectionCourse(userId, courseId);
        // The fragment is built only once, with courseId and a fixed classType tag as its
        // arguments; replace then puts it into frameLayout.
        if (commentFragment == null) {
            commentFragment = new CourseCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            bundle.putString("classType", "courseDetailsActivity");
            commentFragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, commentFragment).commit();
    }

    private void initPlayerListeners() {
        // The error view's retry button runs the full loadVideo path again, and its route button
        // opens the route chooser for the current video view.
        polyvPlayerPlayErrorView.setRetryPlayListener(() -> loadVideo());
        polyvPlayerPlayErrorView.setShowRouteViewListener(() -> polyvPlayerPlayRouteView.show(videoView));
    }


    /***
     * 初始化播放器配置
     */
    private void setupVideoView() {
        // 初始化媒体控制器
        mediaController.initConfig(viewLayout);
        // The audio cover is given to the controller here, and the play/pause listener below
        // starts and stops its animation.
        mediaController.setAudioCoverView(polyvCoverView);
        // 初始化辅助视频播放的视图
        auxiliaryVideoView.setPlayerBufferingIndicator(auxiliaryLoadingProgress);
        // The controller, auxiliary view and buffering indicator are attached to the video view
        // before any video id is set in loadVideo.
        videoView.setMediaController(mediaController);
        // 把辅助视频的视图加入到播放器中
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);
        videoView.setPlayerBufferingIndicator(loadingProgress);
        // 开启广告
        videoView.setOpenAd(true);
        // 开启片头
        videoView.setOpenTeaser(true);
        // Turns on in-video questions, subtitles and preloading; the 2 passed to setOpenPreload is
        // kept as written.
        videoView.setOpenQuestion(true);
        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);
        // 开启滚动字幕
        videoView.setOpenMarquee(true);
        // Turns on the player's auto-continue option; the listeners registered below then drive
        // the overlay views.
        videoView.setAutoContinue(true);
        // 设置android的手势处理器，主要处理触屏相关的操作
        videoView.setNeedGestureDetector(true);
        // 设置视频加载超时的超时时间，单位是秒
        videoView.setLoadTimeoutSecond(25);
        // 设置视频缓冲超时的超时时间，单位是秒
        videoView.setBufferTimeoutSecond(15);
        // 视频初始化成功事件
        videoView.setOnPreparedListener(() -> {
            // The progress view's maximum is set only after prepare, since the duration is not
            // known before then.
            mediaController.onVideoPrepared();
            //在视频初始化成功后获取视频总时长
            progressView.setViewMaxValue(videoView.getDuration());
        });
        // 预加载播放回调
        videoView.setOnPreloadPlayListener(() -> {
        });
        // 播放卡顿监听器
        videoView.setOnInfoListener((what, extra) -> {
            // Buffering start and end turn the touch-speed overlay's buffering state on and off;
            // the listener returns true for every info code.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    // 缓冲开始
                    touchSpeedLayout.setBuffering(true);
                    break;
                // The result of isPausState is not used here.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    /*** 代表被暂停的状态 **/
                    videoView.isPausState();
                    // 缓冲结束
                    touchSpeedLayout.setBuffering(false);
                    break;
            }
            // Returning true reports the info event as handled.
            return true;
        });
        // 播放/暂停/播放完成事件的监听器
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                // Reads the field into a local and checks it for null before stopping the
                // animation.
                PolyvPlayerAudioCoverView polyvCoverView = CourseDetailsActivity.this.polyvCoverView;
                if (polyvCoverView != null) {
                    polyvCoverView.stopAnimation();
                }
            }

            @Override
            public void onPlay() {
                // On play, the section's JSON is saved as the play record only when none is stored
                // yet, so a paused and resumed play keeps the first record. Example: record is ""
                // → JSON of courseEntity is written; record already holds JSON → nothing changes.
                polyvCoverView.startAnimation();
                String record = (String) SpUtils.get(CourseDetailsActivity.this, "playRecord" + appType + userId, "");
                if (TextUtils.isEmpty(record)) {
                    String json = JsonUtils.toJson(courseEntity);
                    if (!TextUtils.isEmpty(json)) {
                        SpUtils.put(CourseDetailsActivity.this, "playRecord" + appType + userId, json);
                    }
                }
            }

            // On completion, the record is reset to an empty string, which makes the next onPlay
            // write it again.
            @Override
            public void onCompletion() {
                polyvCoverView.stopAnimation();
                // showSectionCourse also clears this same key when a new section arrives.
                SpUtils.put(CourseDetailsActivity.this, "playRecord" + appType + userId, "");
            }
        });

        // 切换模式监听到的事件
        videoView.setOnChangeModeListener(mode -> polyvCoverView.onChangeMode(videoView, mode));
        // 视频超时回调
        videoView.setOnVideoTimeoutListener((what, extra) -> showToast("视频加载速度缓慢，请切换到低清晰度的视频或调整网络"));
        // 视频状态错误回调
        videoView.setOnVideoStatusListener(status -> {
            // Only status codes below 60 are shown to the user; higher codes are ignored.
            String statusMsg = "状态错误 " + status;
            if (status < 60) {
                showToast(statusMsg);
            }
        });
        // 播放网络文件遇到的错误回调
        videoView.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) errorCode -> {
            // Returning true after showing the error view marks the error as handled by this
            // listener.
            polyvPlayerPlayErrorView.show(errorCode, videoView);
            return true;
        });
        // 播放器手势监听器
        videoView.setOnGestureLeftUpListener((x, y) -> {
            // Each gesture handler returns early while the controller is locked, so a locked
            // screen ignores brightness, volume and seek swipes.
            if (mediaController.isLocked()) {
                return;
            }
            // 每次调整5%亮度
            int brightness = videoView.getBrightness(this) + 5;
            if (brightness > 100) {
                brightness = 100;
            }
            videoView.setBrightness(this, brightness);
            lightView.setLightValue(brightness, y);
        });
        // Swipe down on the left lowers brightness by 5 and floors it at 0. Example: 3 - 5 = -2 →
        // 0. The light view then shows the new value at the touch height y.
        videoView.setOnGestureLeftDownListener((x, y) -> {
            if (mediaController.isLocked()) {
                return;
            }
            // 每次调整5%亮度
            int brightness = videoView.getBrightness(this) - 5;
            if (brightness < 0) {
                brightness = 0;
            }
            videoView.setBrightness(this, brightness);
            lightView.setLightValue(brightness, y);
        });
        videoView.setOnGestureRightUpListener((x, y) -> {
            if (mediaController.isLocked()) {
                return;
            }
            // 分10格，每格10%音量
            int volume = videoView.getVolume() + 10;
            if (volume > 100) {
                volume = 100;
            }
            videoView.setVolume(volume);
            volumeView.setVolumeValue(volume, y);
        });
        // Swipe down on the right lowers volume by 10 and floors it at 0. Example: 4 - 10 = -6 →
        // 0.
        videoView.setOnGestureRightDownListener((x, y) -> {
            if (mediaController.isLocked()) {
                return;
            }
            // 分10格，每格10%音量
            int volume = videoView.getVolume() - 10;
            if (volume < 0) {
                volume = 0;
            }
            videoView.setVolume(volume);
            volumeView.setVolumeValue(volume, y);
        });

        // Backward seek by swipe: each move before the finger lifts moves the target back 10000
        // position units. The seek itself happens only when endTouch arrives.
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean isStart, boolean endTouch) {
                if (mediaController.isLocked()) {
                    return;
                }
                // Zero is the no-swipe marker, so the first callback of a swipe loads the current
                // position here.
                if (palyPosition == 0) {
                    palyPosition = videoView.getCurrentPosition();
                }
                if (endTouch) {
                    // The -1 marker from the moving branch becomes 0 here, so the seek goes to the
                    // very start.
                    if (palyPosition < 0) {
                        palyPosition = 0;
                    }
                    videoView.seekTo(palyPosition);
                    // A video that had completed is restarted after the backward seek.
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }
                    palyPosition = 0;
                    /*** 滑动过程中 **/
                } else {
                    // A result at or below zero is stored as -1 rather than 0, because 0 would
                    // make the next callback reload the current position. Example: start 25000 →
                    // 15000 → 5000 → -5000 stored as -1; on lift it seeks to 0.
                    palyPosition -= 10000;
                    if (palyPosition <= 0) {
                        palyPosition = -1;
                    }
                }
                // The progress view gets the running target and the duration on every callback;
                // the last argument tells it the direction, false for backward.
                progressView.setProgressValue(palyPosition, videoView.getDuration(), endTouch, false);
            }
        });
        // Forward seek by swipe: each move adds 10000 to the target and clamps it to the duration,
        // and the seek runs when the finger lifts.
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean isStart, boolean endTouch) {
                if (mediaController.isLocked()) {
                    return;
                }
                if (palyPosition == 0) {
                    palyPosition = videoView.getCurrentPosition();
                }
                if (endTouch) {
                    // The target is clamped to the duration again at lift time.
                    if (palyPosition > videoView.getDuration()) {
                        palyPosition = videoView.getDuration();
                    }
                    // A video that is not completed just seeks. A completed video is sought and
                    // restarted only when the target lies before the end. Example: duration 60000,
                    // target 60000 → no seek and no restart.
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(palyPosition);
                    } else if (videoView.isCompletedState() && palyPosition != videoView.getDuration()) {
                        // 若视频出现已播放完的状态恢复播放
                        videoView.seekTo(palyPosition);
                        videoView.start();
                    }
                    palyPosition = 0;
                    /*** 滑动过程中 **/
                } else {
                    // Example: duration 60000, current 45000 → 55000 → 60000, clamped at the
                    // duration.
                    palyPosition += 10000;
                    if (palyPosition > videoView.getDuration()) {
                        palyPosition = videoView.getDuration();
                    }
                }
                // The last argument true marks the forward direction for the progress view.
                progressView.setProgressValue(palyPosition, videoView.getDuration(), endTouch, true);
            }
        });
        // A single tap toggles the controller only while the video is in a playback state or
        // finished with an exception.
        videoView.setOnGestureClickListener((x, y) -> {
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (null != mediaController) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });
        // A double tap toggles play/pause under the same state check, and not while the controller
        // is locked.
        videoView.setOnGestureDoubleClickListener(() -> {
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (null != mediaController && !mediaController.isLocked()) {
                    mediaController.togglePlayPause();
                }
            }
        });
        // The long press raises the speed to 2x only if it is below 2, playing and unlocked.
        // Release always restores the saved speed and reports it to the controller times ten.
        // Example: 1.5 → controller gets 15.
        videoView.setOnGestureLongTouchListener((first, isStart, last) -> {
            if (isStart) {
                playSpeed = videoView.getSpeed();
                if (playSpeed < 2 && videoView.isPlaying() && !mediaController.isLocked()) {
                    videoView.setSpeed(2f);
                    touchSpeedLayout.show();
                }
            } else {
                videoView.setSpeed(playSpeed);
                mediaController.updateSpeed((int) (playSpeed * 10));
                touchSpeedLayout.hide();
            }
        });
    }

    /**
     * Picking a route hides the error view first, then switches the video view to that route.
     */
    private void initRouteListener() {
        polyvPlayerPlayRouteView.setChangeRouteListener(route -> {
            polyvPlayerPlayErrorView.hide();
            videoView.changeRoute(route);
        });
    }

    /***
     * 下载视频
     */
    private void downloadVideo() {
        // Off Wi-Fi, downloads go ahead only if the "netWork" preference is true; otherwise the
        // settings dialog is offered and nothing starts.
        if (!NetworkUtils.isWifi(this) && !(Boolean) SpUtils.get(this, "netWork", false)) {
            showNetworkSettingDialog();
            return;
        }
        // The task fetches video info for videoUrl and calls back with it, or with null on
        // failure. The callback builds the download record and starts the download.
        new PolyvVideoInfoTask(videoInfoVO -> {
            if (videoInfoVO == null) {
                showToast("获取下载信息失败，请重试");
                return;
            }
            List<PolyvBitRate> bitRateList = PolyvBitRate.getBitRateList(videoInfoVO.getDfNum());
            // The first bitrate in the list for the video's definition count is used; if the list
            // is null or empty, bitrate 2 is used.
            int bitRate = bitRateList != null && bitRateList.size() > 0 ? bitRateList.get(0).getNum() : 2;
            // The record copies the section's ids, names and sort keys from courseEntity, plus
            // size and duration for the chosen bitrate.
            DownloadEntity entity = new DownloadEntity();
            entity.setVid(videoInfoVO.getVid());
            entity.setUserId(userId);
            entity.setSpeed(Video.HlsSpeedType.SPEED_1X.getName());
            entity.setSubjectId(courseEntity.getSubjectId());
            entity.setSubjectName(courseEntity.getSubjectName());
            entity.setCourseId(courseEntity.getCourseId());
            entity.setCourseName(courseEntity.getCourseName());
            entity.setParentId(courseEntity.getParentId());
            entity.setParentName(courseEntity.getParentName());
            entity.setSectionId(courseEntity.getSectionId());
            entity.setTitle(courseEntity.getSectionName());
            entity.setImageUrl(courseEntity.getVideoImg());
            entity.setAppType(appType);
            entity.setType("course");
            entity.setDuration(videoInfoVO.getDuration());
            entity.setTotal(videoInfoVO.getFileSize(bitRate));
            entity.setCourseSort(courseEntity.getCourseSort());
            entity.setParentSort(courseEntity.getParentSort());
            entity.setSectionSort(courseEntity.getSectionSort());
            entity.setFileSize(videoInfoVO.getFileSizeMatchVideoType(bitRate, 1));
            entity.setBitrate(bitRate);
            entity.setFileType(1);
            entity.setAudioType("course");
            // The duplicate check matches user, vid, app type, type, course, file type and audio
            // type; section id is not part of this key.
            DownloadEntityDao downloadDao = DatabaseManager.getInstance().getSession().getDownloadDao();
            //查询是否已在下载队列中
            DownloadEntity downloadEntity = downloadDao.queryBuilder().where(
                    DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                    DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                    DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                    DownloadEntityDao.Properties.Type.eq(entity.getType()),
                    DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                    DownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                    DownloadEntityDao.Properties.AudioType.eq(entity.getAudioType())
            ).build().unique();
            // The progress listener gets the activity and the new record, and is set on the
            // downloader before it starts.
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(videoInfoVO.getVid(), bitRate, entity.getFileType());
            downloader.setPolyvDownloadProressListener2(new DownloadProgressListener(this, entity));
            // A new record is inserted and the download starts only when no matching row exists.
            // If one exists, the user is told it is already queued and nothing else runs.
            if (downloadEntity == null) {
                downloadDao.insertWithoutSettingPk(entity);
                startDownload(downloader);
            } else {
                showToast("已在下载队列,请去" + getResources().getString(R.string.cache_folder) + "中查看!");
            }
            //先开启下载 再显示提示框
        }).execute(videoUrl);
    }

    /*** 查询本节课程的下载记录 **/
    private DownloadEntity queryDownloadEntity(CourseEntity courseEntity) {
        // Clearing the identity scopes makes greenDAO return freshly read rows rather than cached
        // entity objects, so progress saved by the download listener is visible here.
        DaoSession session = DatabaseManager.getInstance().getSession();
        session.clearAllIdentityScopes();
        DownloadEntityDao downloadDao = session.getDownloadDao();
        // Matches this user's course download for the section, with vid equal to the current
        // videoUrl. unique() returns null when no row matches.
        return downloadDao.queryBuilder().where(
                DownloadEntityDao.Properties.UserId.eq(userId),
                DownloadEntityDao.Properties.AppType.eq(appType),
                DownloadEntityDao.Properties.Type.eq("course"),
                DownloadEntityDao.Properties.CourseId.eq(courseEntity.getCourseId()),
                DownloadEntityDao.Properties.SectionId.eq(courseEntity.getSectionId()),
                DownloadEntityDao.Properties.Vid.eq(videoUrl),
                DownloadEntityDao.Properties.FileType.eq(1),
                DownloadEntityDao.Properties.AudioType.eq("course")
        ).build().unique();
    }

    /**
     * Static, and it holds the activity only through a WeakReference, so a running download does
     * not keep a finished activity in memory.
     */
    public static class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {

        /**
         * Set from the activity passed in; onDownloadSuccess casts it back to
         * CourseDetailsActivity to update the download button.
         */
        public WeakReference<Context> context;
        /**
         * The record built in downloadVideo, used here only for its key fields when looking up the
         * stored row.
         */
        public DownloadEntity entity;
        /**
         * Last byte count reported by onDownload, written as both percent and total when the
         * download succeeds.
         */
        public long downloadedSize;
        public DownloadEntityDao downloadDao;
        /**
         * Stored row, looked up once on the first success and then reused for later success
         * callbacks.
         */
        public DownloadEntity downloadEntity;

        public DownloadProgressListener(Context context, DownloadEntity entity) {
            this.context = new WeakReference<>(context);
            this.entity = entity;
            downloadDao = DatabaseManager.getInstance().getSession().getDownloadDao();
        }

        @Override
        public void onDownload(long total, long current) {
            // Only the latest current value is kept; total is not stored here.
            downloadedSize = current;
        }

        @Override
        public void onDownloadSuccess(int fileType) {
            // A zero size is bumped to 1, so the row always ends with equal, non-zero percent and
            // total.
            if (downloadedSize == 0) {
                downloadedSize = 1;
            }
            if (downloadEntity == null) {
                // Looks up the row by the same fields as the duplicate check in downloadVideo,
                // except type.
                downloadEntity = downloadDao.queryBuilder().where(
                        DownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        DownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        DownloadEntityDao.Properties.AppType.eq(entity.getAppType()),
                        DownloadEntityDao.Properties.CourseId.eq(entity.getCourseId()),
                        DownloadEntityDao.Properties.FileType.eq(entity.getFileType()),
                        DownloadEntityDao.Properties.AudioType.eq(entity.getAudioType()))
                        .build().unique();

            }
            // With no matching row there is nothing to update, and the method stops.
            if (downloadEntity == null) {
                return;
            }
            // Percent and total are set to the same value, which is the test showSectionCourse
            // uses to mark the section as downloaded.
            downloadEntity.setPercent(downloadedSize);
            downloadEntity.setTotal(downloadedSize);
            downloadDao.update(downloadEntity);
            // Null once the activity has been collected. The views are also null-checked before
            // being marked selected.
            CourseDetailsActivity downloadActivity = (CourseDetailsActivity) context.get();
            if (downloadActivity != null) {
                if (downloadActivity.downloadImage != null && downloadActivity.downloadText != null) {
                    downloadActivity.downloadText.setSelected(true);
                    downloadActivity.downloadImage.setSelected(true);
                }
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason error) {
            // The message is chosen from the error type and the file type; the toast is shown only
            // while the context is still reachable.
            String errorMsg = DownloadErrorUtils.getErrorMessage(error.getType(), entity.getFileType());
            if (context.get() != null) {
                Toast.makeText(context.get(), errorMsg, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The activity is passed to start as the context, and the toast is shown right after start is
     * called.
     */
    private void startDownload(PolyvDownloader downloader) {
        downloader.start(this);
        showToast("下载任务开始,快去" + getResources().getString(R.string.cache_folder) + "中查看吧!");
    }


    /**
     * The positive button opens SystemActivity, where the "netWork" preference read by loadVideo
     * and downloadVideo is set; cancel only closes the dialog.
     */
    private void showNetworkSettingDialog() {
        new MaterialDialog.Builder(this)
                .content("未设置非WIFI状态下播放或下载课程,是否去设置?")
                .positiveText("设置")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    startActivity(new Intent(this, SystemActivity.class));
                }).show();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_course_details;
    }


    /**
     * The controller's finish action goes through finishWithResult, so it returns the same result
     * as the back key.
     */
    @Override
    public void initData() {
        mediaController.setOnFinishActivityListener(this::finishWithResult);
        downloadLayout.setOnClickListener(this);
        fabButton.setOnClickListener(this);
    }


    /**
     * The first resume skips the video view, since isFirstStart is still true; later resumes call
     * onActivityResume only if onStop returned true.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstStart && resumeOnStart)
            videoView.onActivityResume();
        mediaController.onActivityResume();
        isFirstStart = false;
    }


    /**
     * The fab opens the test paper only when the section has a paper id that parses to a positive
     * number.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.download_layout:
                downloadVideo();
                break;
            case R.id.fabButton:
                // The same paper id check as in showSectionCourse, which decides whether the fab
                // is shown.
                if (courseEntity != null && !TextUtils.isEmpty(courseEntity.getPaperId()) && Long.parseLong(courseEntity.getPaperId()) > 0) {
                    paperPresenter.loadTestPaper(userId, courseEntity.getPaperId());
                }
                break;
            default:
                break;
        }
    }

    /*** 加载并播放视频 **/
    public void loadVideo() {
        // With no video id, only a toast is shown, and the current player state is left as it is.
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("视频地址为空");
            return;
        }
        // The previous video is released and all overlays are reset before a new id is set.
        videoView.release();
        mediaController.hide();
        loadingProgress.setVisibility(View.GONE);
        auxiliaryVideoView.hide();
        auxiliaryLoadingProgress.setVisibility(View.GONE);
        progressView.hide();
        // Playback starts at once on Wi-Fi or when the "netWork" preference allows mobile data.
        // Otherwise a preview is shown whose callback checks the network and preference again
        // before starting.
        if (NetworkUtils.isWifi(this)) {
            videoView.setVid(videoUrl);
        } else {
            if ((Boolean) SpUtils.get(this, "netWork", false)) {
                videoView.setVid(videoUrl);
            } else {
                // If the check in the callback still fails, the preview and the settings dialog
                // are shown again.
                firstStartView.setCallback(() -> {
                    if (NetworkUtils.isWifi(this) || (Boolean) SpUtils.get(this, "netWork", false)) {
                        videoView.setVid(videoUrl);
                    } else {
                        firstStartView.show(videoUrl);
                        showNetworkSettingDialog();
                    }
                });
                firstStartView.show(videoUrl);
                showNetworkSettingDialog();
            }
        }
        // In "video" priority mode the audio cover is hidden.
        if ("video".equals(videoView.getPriorityMode())) {
            polyvCoverView.hide();
        }
    }

    /**
     * Back is sent to finishWithResult; in landscape, onKeyDown has already handled the key.
     */
    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Returns RESULT_OK (-1) with the current section as the "entity" extra when one was loaded;
     * otherwise it finishes without setting a result.
     */
    public void finishWithResult() {
        if (courseEntity != null) {
            Intent mIntent = new Intent();
            mIntent.putExtra("entity", courseEntity);
            setResult(-1, mIntent);
            finish();
        } else {
            finish();
        }
    }


    /**
     * Back in landscape turns the player to portrait and consumes the key; in portrait it falls
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && PolyvScreenUtils.isLandscape(this)) {
            if (mediaController != null) {
                mediaController.changeToPortrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * resumeOnStart is saved only after the first resume, since isFirstStart is still true before
     * that.
     */
    @Override
    public void onStop() {
        super.onStop();
        mediaController.onActivityStop();
        if (!isFirstStart)
            resumeOnStart = videoView.onActivityStop();
    }

    /**
     * Player resources are freed before the base class teardown.
     */
    @Override
    public void onDestroy() {
        videoView.destroy();
        polyvCoverView.hide();
        mediaController.release();
        super.onDestroy();
    }

    @Override
    public CoursePaperPresenterImpl getPresenter() {
        // paperPresenter is assigned only here. initView calls paperPresenter.loadSectionCourse, so
        // this must run before initView.
        paperPresenter = new CoursePaperPresenterImpl();
        paperPresenter.attachView(this);
        return paperPresenter;
    }

    /**
     * A null section leaves the screen unchanged, except that courseEntity is set to null.
     */
    @Override
    public void showSectionCourse(CourseEntity courseEntity) {
        this.courseEntity = courseEntity;
        if (courseEntity != null) {
            // The fab is shown only for a paper id that parses to a positive number; it is never
            // hidden here.
            if (!TextUtils.isEmpty(courseEntity.getPaperId()) && Long.parseLong(courseEntity.getPaperId()) > 0) {
                fabButton.show();
            }
            if (commentFragment != null) {
                commentFragment.bindCourse(courseEntity);
            }
            // Clears the play record, so the first onPlay of this section writes it again.
            SpUtils.put(this, "playRecord" + appType + userId, "");
            String playNum = courseEntity.getPlayNum();
            if (!TextUtils.isEmpty(playNum)) {
                playNumber.setText(playNum + " 次播放");
            }
            // Tablets use the full video id and other devices use the mobile one; downloadVideo,
            // queryDownloadEntity and loadVideo all read this value.
            if (DeviceUtils.isTablet(this)) {
                videoUrl = courseEntity.getVideoUrl();
            } else {
                videoUrl = courseEntity.getMobileVideoUrl();
            }
            downloadLayout.setVisibility(View.VISIBLE);
            // A download row whose percent equals its total, which onDownloadSuccess always leaves
            // that way, marks the download button as done.
            DownloadEntity downloadEntity = queryDownloadEntity(courseEntity);
            if (downloadEntity != null) {
                if (downloadEntity.getPercent() == downloadEntity.getTotal()) {
                    downloadImage.setSelected(true);
                    downloadText.setSelected(true);
                }
            }
            // Playback starts only here, after videoUrl has been set.
            loadVideo();
        }
    }

    /**
     * A positive paper record id opens the report for that attempt. Otherwise the paper info
     * screen opens, but only when both the paper and a non-empty question list are present.
     */
    @Override
    public void showTestPaper(SubjectTestEntity subjectTestEntity) {
        String recordId = subjectTestEntity.getPaperRecordId();
        if (!TextUtils.isEmpty(recordId) && Long.parseLong(recordId) > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("examType", 11);
            bundle.putString("paperRecordId", recordId);
            openActivityWithBundle(MockReportActivity.class, bundle);
        } else {
            PaperEntity paperEntity = subjectTestEntity.getPaper();
            List<PaperInfoEntity> paperInfoEntityList = subjectTestEntity.getPaperMiddleList();
            if (paperEntity != null && paperInfoEntityList != null && paperInfoEntityList.size() > 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("examType", 11);
                bundle.putSerializable("entity", paperEntity);
                // The cast assumes PaperInfoEntity is Parcelable and the list is an ArrayList.
                bundle.putParcelableArrayList("listEntity", (ArrayList<? extends Parcelable>) paperInfoEntityList);
                openActivityWithBundle(PaperInfoActivity.class, bundle);
            }
        }
    }
}
