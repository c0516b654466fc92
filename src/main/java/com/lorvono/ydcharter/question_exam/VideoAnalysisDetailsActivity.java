/*
 * Plays a course video with gesture controls above a comment list, in a presenter-driven screen.
 * initView reads courseId from the intent extras, wires the player and error-view listeners, asks
 * the presenter for the section summary and attaches the comment fragment. The presenter answers
 * through showSectionCourse, which picks the tablet or mobile URL and either calls playVideo or
 * shows the trial-ended layout. playVideo loads only on Wi-Fi or when the stored "netWork"
 * preference allows mobile data; otherwise it shows a preview view and a dialog leading to the
 * settings screen. Swipe callbacks share seekPosition, long-press callbacks share speed, and
 * onStop's result decides whether onResume resumes the player.
 */
package com.lorvono.ydcharter.question_exam;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.course.fragments.CourseCommentFragment;
import com.lorvono.ydcharter.entitys.CourseEntity;
import com.lorvono.ydcharter.entitys.SubjectTestEntity;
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

import app.util.NetworkUtils;
import app.util.DeviceUtils;
import app.util.SpUtils;
import app.course.paper.CoursePaperContract;
import app.course.paper.CoursePaperPresenterImpl;
import app.common.base.polyv.util.ScreenUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * The activity is typed on the paper presenter through BaseActivity and receives the presenter's
 * results through showSectionCourse and showTestPaper.
 */
public class VideoAnalysisDetailsActivity extends BaseActivity<CoursePaperPresenterImpl> implements CoursePaperContract.CoursePaperView {

    /**
     * Set by getPresenter, then used by initView and onActivityResult to request the section
     * summary.
     */
    public CoursePaperPresenterImpl presenter;
    /**
     * onActivityResult reloads the summary only for this code with RESULT_OK; the method's
     * parameter of the same name shadows it, hence the this. prefix there.
     */
    public final int requestCode = 1;
    @BindView(R.id.polyv_video_view)
    public PolyvVideoView videoView;//播放器控件
    @BindView(R.id.polyv_auxiliary_video_view)
    public PolyvAuxiliaryVideoView auxiliaryVideoView;//Teaser加载器控件
    @BindView(R.id.polyv_player_media_controller)
    public PolyvPlayerMediaController mediaController;//控制器
    @BindView(R.id.loading_progress)
    public ProgressBar loadingProgress;//播放器加载控件
    @BindView(R.id.auxiliary_loading_progress)
    public ProgressBar auxiliaryLoadingProgress;//Teaser加载控件
    @BindView(R.id.polyv_marquee_view)
    public PolyvMarqueeView marqueeView;//跑马灯控件
    @BindView(R.id.polyv_player_progress_view)
    public PolyvPlayerProgressView progressView;//快进快退进度条控件
    @BindView(R.id.polyv_cover_view)
    public PolyvPlayerAudioCoverView polyvCoverView;//音频封面控件
    @BindView(R.id.polyv_player_first_start_view)
    public PolyvPlayerPreviewView firstStartView;//第一次播放提示控件
    @BindView(R.id.polyv_player_light_view)
    public PolyvPlayerLightView lightView;//亮度控件
    @BindView(R.id.polyv_player_volume_view)
    public PolyvPlayerVolumeView volumeView;//音量控件
    @BindView(R.id.play_number)
    public TextView playNumber;//视频播放数量
    @BindView(R.id.view_layout)
    public RelativeLayout viewLayout;
    @BindView(R.id.audition_layout)
    public LinearLayout auditionLayout;//试看结束布局
    @BindView(R.id.liji_buy)
    public TextView lijiBuy;//立即购买
    @BindView(R.id.polyv_player_play_error_view)
    public PolyvPlayerPlayErrorView polyvPlayerPlayErrorView;//视频播放出错控件
    @BindView(R.id.polyv_player_play_route_view)
    public PolyvPlayerPlayRouteView polyvPlayerPlayRouteView;//切换播放线路控件
    @BindView(R.id.polyv_player_touch_speed_layout)
    public PolyvTouchSpeedLayout touchSpeedLayout;
    @BindView(R.id.refresh_play_layout)
    public LinearLayout refreshPlayLayout;//重新播放布局

    public CourseCommentFragment commentFragment;//评论
    /**
     * Holds the value onStop got from videoView.onActivityStop(); it starts false, so the first
     * onResume only resumes the controller and not the player.
     */
    public boolean resumeOnStart = false;
    /**
     * Filled by showSectionCourse and passed to setVid; playVideo shows a toast and stops when it
     * is null or empty.
     */
    public String videoUrl;
    public String courseId;
    /**
     * Written at the start of every long press, even when 2x is not applied, so the release branch
     * always restores the speed seen at press start.
     */
    public float speed;//播放速度
    /**
     * Copied from isIsOk(); false shows the trial-ended layout instead of playing.
     */
    public boolean playable;//是否可以播放

    /**
     * Pending seek target in milliseconds shared by both swipe listeners; 0 means no swipe is
     * under way, so the next swipe callback first captures the current position.
     */
    public int seekPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_analysis_details;
    }

    @Override
    public void initData() {
        /*** 播放器控制器设置关闭页面的监听 */
        mediaController.setOnFinishActivityListener(this::finish);
        auditionLayout.setOnClickListener(this);
        refreshPlayLayout.setOnClickListener(this);
        lijiBuy.setOnClickListener(this);
    }

    /**
     * The error view is hidden before changing route, so it does not stay over the video while the
     * new route loads.
     */
    private void setupRouteListener() {
        //切换播放路线
        polyvPlayerPlayRouteView.setChangeRouteListener(routeId -> {
            polyvPlayerPlayErrorView.hide();
            videoView.changeRoute(routeId);
        });
    }

    /**
     * Retry re-runs playVideo, which releases the player and loads the current videoUrl again; the
     * route button opens the route view for this videoView.
     */
    private void bindErrorViewListeners() {
        //重试按钮的点击监听
        polyvPlayerPlayErrorView.setRetryPlayListener(this::playVideo);
        //切换线路按钮的点击监听
        polyvPlayerPlayErrorView.setShowRouteViewListener(() -> polyvPlayerPlayRouteView.show(videoView));
    }

    @Override
    public void initView() {
        // setStatusBarColor exists from API 21, and it only takes effect with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
        // Without extras courseId stays null and is still passed to the presenter and to the
        // comment fragment.
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                courseId = bundle.getString("courseId");
            }
        }
        // Player listeners and controller config are set up before the summary request, whose
        // result can start playback through playVideo.
        initVideoViewListeners();
        bindErrorViewListeners();
        setupRouteListener();
        ScreenUtils.initVideoHeight(this);
        mediaController.changeToPortrait();
        // The answer arrives in showSectionCourse.
        presenter.loadSectionSummary(userId, courseId);
        // The fragment is built once; its arguments carry the course id and a classType tag naming
        // this screen.
        if (commentFragment == null) {
            commentFragment = new CourseCommentFragment();
            Bundle bundle = new Bundle();
            bundle.putString("courseId", courseId);
            bundle.putString("classType", "videoAnalysisDetailsActivity");
            commentFragment.setArguments(bundle);
        }
        // replace keeps a single comment fragment in the container even if initView runs again.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, commentFragment).commit();
    }

    /**
     * 初始化播放器控件的相关监听器
     */
    private void initVideoViewListeners() {
        /*** 将此布局设置为控制器的依附布局 */
        mediaController.initConfig(viewLayout);
        /*** 将此封面控件设置为控制器的音频封面 */
        mediaController.setAudioCoverView(polyvCoverView);
        /*** 将加载器控件设置为Teaser加载器的加载控件 */
        auxiliaryVideoView.setPlayerBufferingIndicator(auxiliaryLoadingProgress);

        /*** 将此控制器设置为播放器控件的控制器*/
        videoView.setMediaController(mediaController);
        /*** 将此配套的Teaser加载器设置为播放器控件的配套Teaser加载器*/
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);
        /*** 将加载器控件设置为播放器控件的加载控件*/
        videoView.setPlayerBufferingIndicator(loadingProgress);

        /*** 设置是否开启广告*/
        videoView.setOpenAd(true);
        /*** 设置是否开启Teaser*/
        videoView.setOpenTeaser(true);
        /*** 设置是否打开视频问答*/
        videoView.setOpenQuestion(true);//开启了视频提问
        /*** 设置是否显示srt字幕*/
        videoView.setOpenSRT(true);//开启SRT字幕
        /*** 设置是否开启预加载*/
        videoView.setOpenPreload(true, 2);
        /*** 是否打开跑马灯*/
        videoView.setOpenMarquee(true);
        /*** 设置是否自动续播*/
        videoView.setAutoContinue(true);
        /*** 设置是否启用手势*/
        videoView.setNeedGestureDetector(true);

        /*** 设置视频加载超时的时间，单位为秒*/
        videoView.setLoadTimeoutSecond(25);
        /*** 设置视频缓冲超时的时间，单位为秒*/
        videoView.setBufferTimeoutSecond(15);

        /*** 播放器准备完成的监听器 */
        videoView.setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                // The progress view takes the real duration here; playVideo reset its maximum
                // before loading, so swipe feedback only scales once the video is prepared.
                mediaController.onVideoPrepared();
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });
        /*** 预加载播放的监听器 */
        videoView.setOnPreloadPlayListener(() -> {

        });
        /*** 播放信息监听，处理缓冲开始与结束 */
        videoView.setOnInfoListener((what, extra) -> {
            // Every info event returns true, whether or not it is a buffering event.
            switch (what) {
                // Buffering start turns the speed layout's buffering state on, and buffering end
                // turns it off.
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    touchSpeedLayout.setBuffering(true);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    videoView.isPausState();
                    touchSpeedLayout.setBuffering(false);
                    break;
            }
            return true;
        });
        /*** 播放、暂停、完成时切换音频封面的动画 */
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onCompletion() {
                // Cover animation runs only while playing: play starts it, pause and completion
                // stop it.
                polyvCoverView.stopAnimation();
            }

            @Override
            public void onPause() {
                if (polyvCoverView != null) {
                    polyvCoverView.stopAnimation();
                }
            }

            @Override
            public void onPlay() {
                polyvCoverView.startAnimation();
            }
        });

        /*** 音视频模式切换监听器 */
        videoView.setOnChangeModeListener(mode -> {
            // Lets the audio cover follow the player when it switches between audio and video
            // mode.
            polyvCoverView.onChangeMode(videoView, mode);
        });

        /*** 视频加载状态监听*/
        videoView.setOnVideoStatusListener(code -> {
            // Status codes below 60 surface as a toast with the code; higher codes are not
            // reported.
            if (code < 60) {
                showToast("状态错误 " + code);
            }
        });

        /*** 视频加载超时监听*/
        videoView.setOnVideoTimeoutListener((code, message) -> showToast("视频加载速度缓慢，请切换到低清晰度的视频或调整网络"));

        /*** 视频播放错误监听*/
        videoView.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) errorCode -> {
            // The error view gets the code and player so its retry and route buttons act on this
            // playback; returning true marks the error as handled here.
            polyvPlayerPlayErrorView.show(errorCode, videoView);
            return true;
        });

        /*** 视频手势操作之向左上滑监听*/
        videoView.setOnGestureLeftUpListener((onlyVoice, slideValue) -> {
            // Each callback raises brightness by 5, capped at 100; from 98 it would be 103,
            // clamped to 100. A locked controller ignores all these gestures.
            if (mediaController.isLocked()) //锁定屏幕不弹出进度条
                return;
            //改变亮度
            int currLight = videoView.getBrightness(this) + 5;
            if (currLight > 100)
                currLight = 100;

            videoView.setBrightness(this, currLight);
            lightView.setLightValue(currLight, slideValue);
        });
        /*** 视频手势操作之向左下滑监听*/
        videoView.setOnGestureLeftDownListener((onlyVoice, slideValue) -> {
            if (mediaController.isLocked()) //锁定屏幕不弹出进度条
                return;
            //改变亮度
            int currLight = videoView.getBrightness(this) - 5;
            if (currLight < 0)
                currLight = 0;

            videoView.setBrightness(this, currLight);
            lightView.setLightValue(currLight, slideValue);
        });
        /*** 视频手势操作之向右上滑监听*/
        videoView.setOnGestureRightUpListener((onlyVoice, slideValue) -> {
            if (mediaController.isLocked()) //锁定屏幕不弹出进度条
                return;
            //改变音量
            int currVolume = videoView.getVolume() + 10;
            if (currVolume > 100)
                currVolume = 100;

            videoView.setVolume(currVolume);
            volumeView.setVolumeValue(currVolume, slideValue);
        });
        /*** 视频手势操作之向右下滑监听*/
        videoView.setOnGestureRightDownListener((onlyVoice, slideValue) -> {
            if (mediaController.isLocked()) //锁定屏幕不弹出进度条
                return;
            //改变音量
            int currVolume = videoView.getVolume() - 10;
            if (currVolume < 0)
                currVolume = 0;

            videoView.setVolume(currVolume);
            volumeView.setVolumeValue(currVolume, slideValue);
        });
        /*** 视频手势操作之向左滑动监听*/
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean onlyVoice, boolean stopTrack) {
                if (mediaController.isLocked()) //锁定屏幕不弹出进度条
                    return;
                // Only the first callback of a swipe reads the current position; later ones keep
                // moving the stored target.
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                // 滑动快退视频
                if (stopTrack) {
                    if (seekPosition < 0) {
                        seekPosition = 0;
                    }
                    videoView.seekTo(seekPosition);
                    if (videoView.isCompletedState()) {
                        // A video that had finished is started again after the backward seek.
                        videoView.start();
                    }
                    seekPosition = 0;
                } else {
                    // Each move steps back 10 s. From 25000 ms: 15000, 5000, then -5000 which
                    // becomes -1. The -1 keeps the value non-zero so the next callback does not
                    // re-read the position, and stopTrack clamps it to 0 before seeking.
                    seekPosition -= 10 * 1000;
                    if (seekPosition <= 0) {
                        seekPosition = -1;
                    }
                }
                // Same progress call as the right swipe except the last argument, false here and
                // true there.
                progressView.setProgressValue(seekPosition, videoView.getDuration(), stopTrack, false);
            }
        });
        /*** 视频手势操作之向右滑动监听*/
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean onlyVoice, boolean stopTrack) {
                if (mediaController.isLocked()) //锁定屏幕不弹出进度条
                    return;
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                // 滑动快进视频
                if (stopTrack) {
                    // Moves step forward 10 s, capped at the duration; with 60000 ms duration,
                    // 55000 becomes 60000.
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                    // A finished video is only restarted when the target is before the end; a
                    // target equal to the duration leaves it finished without seeking.
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(seekPosition);
                    } else if (videoView.isCompletedState() && seekPosition != videoView.getDuration()) {
                        videoView.seekTo(seekPosition);
                        videoView.start();
                    }
                    // Clearing to 0 ends the swipe so the next one captures a fresh position.
                    seekPosition = 0;
                } else {
                    seekPosition += 10 * 1000;
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                }
                progressView.setProgressValue(seekPosition, videoView.getDuration(), stopTrack, true);
            }
        });
        /*** 视频手势操作之单击监听*/
        videoView.setOnGestureClickListener((onlyVoice, stopTrack) -> {
            // Taps toggle the controller only while the player is in a playback state or completed
            // after an exception.
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });
        /*** 视频手势操作之双击监听*/
        videoView.setOnGestureDoubleClickListener(() -> {
            // Double tap toggles play/pause under the same states, but not while the screen is
            // locked.
            if (videoView.isInPlaybackState() || videoView.isExceptionCompleted()) {
                if (mediaController != null) {
                    if (mediaController.isLocked()) {//锁屏
                        return;
                    }
                    mediaController.togglePlayPause();
                }
            }
        });
        /*** 视频手势操作之长按监听*/
        videoView.setOnGestureLongTouchListener((isLongTouch, start, end) -> {
            // When start is true, a playing, unlocked video below 2x jumps to 2x. Otherwise
            // the saved speed is restored.
            if (start) {
                // The assignment inside the condition stores the current speed before the test, so
                // release restores it even when the 2x switch was skipped.
                if ((speed = videoView.getSpeed()) < 2 && videoView.isPlaying() && !mediaController.isLocked()) {
                    // 当前速度未达到最大速度，并且不是锁定屏幕状态
                    videoView.setSpeed(2f);
                    touchSpeedLayout.show();
                }
            } else {
                // 恢复原来的速度
                videoView.setSpeed(speed);
                // The controller takes speed times ten as an int, truncated; 1.5 gives 15, 1.25
                // gives 12.
                mediaController.updateSpeed((int)(speed * 10));
                touchSpeedLayout.hide();
            }
        });
    }

    @Override
    public CoursePaperPresenterImpl getPresenter() {
        presenter = new CoursePaperPresenterImpl();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            presenter.loadSectionSummary(userId, courseId);
        }
    }

    @Override
    public void showSectionCourse(CourseEntity courseEntity) {
        // A null entity changes nothing on screen; the play count label is only updated when the
        // count string is non-empty.
        if (courseEntity != null) {
            String times = courseEntity.getPlayNum();
            if (!TextUtils.isEmpty(times)) {
                playNumber.setText(times + " 次播放");
            }
            // Tablets take the regular video URL, other devices the mobile one.
            if (DeviceUtils.isTablet(this)) {
                videoUrl = courseEntity.getVideoUrl();
            } else {
                videoUrl = courseEntity.getMobileVideoUrl();
            }
            playable = courseEntity.isIsOk();
            // The trial layout is hidden first and shown again only when the course is not
            // playable, which also hides the replay layout and the controller.
            auditionLayout.setVisibility(View.GONE);
            if (playable) {
                playVideo();
            } else {
                auditionLayout.setVisibility(View.VISIBLE);
                refreshPlayLayout.setVisibility(View.GONE);
                if (mediaController != null) {
                    mediaController.hide();
                }
            }
        }
    }

    @Override
    public void showTestPaper(SubjectTestEntity exercises) {

    }

    public void playVideo() {
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("视频地址为空");
            return;
        }
        // Releasing first stops any earlier video before a new vid is set; overlays and loaders
        // are hidden and the progress maximum reset until onPrepared sets it again.
        videoView.release();
        mediaController.hide();
        loadingProgress.setVisibility(View.GONE);
        auxiliaryVideoView.hide();
        auxiliaryLoadingProgress.setVisibility(View.GONE);
        progressView.resetMaxValue();
        if (NetworkUtils.isWifiConnected(this)) {
            videoView.setVid(videoUrl);
        } else {
            // The stored preference defaults to false, so without Wi-Fi nothing loads until the
            // user has allowed mobile-network playback.
            if ((Boolean) SpUtils.get(this, "netWork", false)) {// 没有wifi 开启了移动网络播放
                videoView.setVid(videoUrl);
            } else {
                // The preview callback re-checks both conditions; if neither holds yet, it shows
                // the preview and the settings dialog again.
                firstStartView.setCallback(() -> {
                    if (NetworkUtils.isWifiConnected(this) || (Boolean) SpUtils.get(this, "netWork", false)) {
                        videoView.setVid(videoUrl);
                    } else {
                        firstStartView.show(videoUrl);
                        showWifiSettingDialog();
                    }
                });
                firstStartView.show(videoUrl);
                showWifiSettingDialog();
            }
        }
        // Runs even when loading was deferred; the audio cover is hidden only when the player's
        // priority mode is "video".
        if ("video".equals(videoView.getPriorityMode())) {
            polyvCoverView.hide();
        }
    }

    private void showWifiSettingDialog() {
        // The positive button opens the settings activity; the negative button has no handler of
        // its own.
        new MaterialDialog.Builder(this).content("未设置非WIFI状态下播放或下载课程,是否去设置?").positiveText("设置").negativeText("取消")
                .onPositive((dialog, which) -> {
                    startActivity(new Intent(this, SystemActivity.class));
                }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the buy button opens a screen here; the trial and replay layouts get nothing beyond
        // super.onClick.
        if (v.getId() == R.id.liji_buy) {// 立即购买
            openActivity(BuyMemberActivity.class);
        }
    }

    @Override
    public void onDestroy() {
        // Player and controller resources are released before the base class tears the activity
        // down.
        videoView.destroy();
        polyvCoverView.hide();
        mediaController.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back returns to portrait and consumes the key; it closes the screen only
        // in portrait or without a controller.
        if (keyCode == KeyEvent.KEYCODE_BACK && ScreenUtils.isLandscape(this)) {
            if (mediaController != null) {
                mediaController.changeToPortrait();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The controller is told of every pause; the player itself is handled in onStop.
        mediaController.onActivityPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumeOnStart) {
            videoView.onActivityResume();
        }
        mediaController.onActivityResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player's stop result decides whether the next onResume resumes playback.
        resumeOnStart = videoView.onActivityStop();
    }
}
