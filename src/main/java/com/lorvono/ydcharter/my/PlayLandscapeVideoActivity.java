/*
 * Plays one video, picked by the vid and playType extras of the launch Intent, in a landscape
 * layout built on the Polyv video view. initView reads the extras, wires the player, error-view
 * and route-view listeners, sets up rotation and the landscape controller, and only then calls
 * loadVideo, so the callbacks are in place before a source is set. Touch gestures on the video
 * view drive brightness, volume, seeking, controller visibility, play/pause and a temporary 2x
 * speed. The lifecycle methods pass pause, stop, resume and destroy on to the player and
 * controller. seekPosition is state shared by the two horizontal swipe handlers.
 */
package com.lorvono.ydcharter.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.application.BaseActivity;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerAudioCoverView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerLightView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerMediaController;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerPlayRouteView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerProgressView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerVolumeView;
import com.lorvono.ydcharter.polyvsdk.view.PolyvTouchSpeedLayout;

import common.tools.app.ui.screen.ScreenRotationUtils;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayLandscapeVideoActivity extends BaseActivity  {

    /**
     * 视频播放的：视频
     */
    @BindView(R.id.polyv_video_view)
    public PolyvVideoView videoView;
    /**
     * 视频播放的：音频背景
     */
    @BindView(R.id.polyv_cover_view)
    public PolyvPlayerAudioCoverView polyvCoverView;
    /**
     * 视频播放的：亮度
     */
    @BindView(R.id.polyv_player_light_view)
    public PolyvPlayerLightView lightView;
    /**
     * 视频播放的：音量
     */
    @BindView(R.id.polyv_player_volume_view)
    public PolyvPlayerVolumeView volumeView;
    /**
     * 视频播放的：滑动的进度
     */
    @BindView(R.id.polyv_player_progress_view)
    public PolyvPlayerProgressView progressView;
    /**
     * 播放速度切换布局
     */
    @BindView(R.id.polyv_player_touch_speed_layout)
    public PolyvTouchSpeedLayout touchSpeedLayout;
    /**
     * 视频播放的：跑马灯
     */
    @BindView(R.id.polyv_marquee_view)
    public PolyvMarqueeView marqueeView;
    /**
     * 视频播放的：视频播放的操作部分
     */
    @BindView(R.id.polyv_player_media_controller)
    public PolyvPlayerMediaController mediaController;
    /**
     * 视频播放的：Loading
     */
    @BindView(R.id.loading_progress)
    public ProgressBar loadingProgress;
    /**
     * 视频播放的：广告，片头，片尾，问答的辅助播放界面
     */
    @BindView(R.id.polyv_auxiliary_video_view)
    public PolyvAuxiliaryVideoView auxiliaryVideoView;
    /**
     * 视频播放的：播放错误界面
     */
    @BindView(R.id.polyv_player_play_error_view)
    public PolyvPlayerPlayErrorView polyvPlayerPlayErrorView;
    /**
     * 视频播放的：线路切换
     */
    @BindView(R.id.polyv_player_play_route_view)
    public PolyvPlayerPlayRouteView polyvPlayerPlayRouteView;

    /**
     * 视频播放的跳转时间
     */
    public int seekPosition = 0;
    /**
     * 记录 onStop 时视频播放器是否需要在 onResume 时恢复
     */
    public boolean resumeOnActivityResume = false;
    /**
     * 播放优先类型（视频播放的：视频/音频）
     */
    public String playType = "video";
    /**
     * 视频id（跳转界面传递过来）
     */
    public String vid;
    /**
     * 长按加速前的播放速度
     */
    public float playbackSpeed;

    /**
     * 视频播放的父布局
     */
    @BindView(R.id.view_layout)
    public RelativeLayout viewLayout;


    /**
     * Order matters here. playType must be read before initVideoViewListeners, because
     * setPriorityMode uses it. loadVideo runs last, so the controller, listeners and landscape
     * layout are ready before setVid starts loading.
     */
    @Override
    public void initView() {

        // 取出活动开启的参数
        Bundle bundle = getIntent().getExtras();
        // vid may be null or empty if the extra is missing; loadVideo then returns without loading
        // anything.
        vid = bundle.getString("vid");
        // Falls back to "video" when the extra is absent.
        playType = bundle.getString("playType", "video");

        // 初始化视频相关监听视频播放器
        initVideoViewListeners();
        // 初始化播放错误界面的监听器
        initErrorViewListeners();
        // 初始化 播放器切换线路 的监听器
        initRouteViewListener();

        // 设置 视频播放的：屏幕旋转工具
        ScreenRotationUtils.init(this);
        mediaController.setLocationPlay(true);
        // 横屏布局
        mediaController.changeToLandscape();
        // Only the exact string "audio" hides the video/audio switch; any other value, including
        // the default, keeps it visible.
        if ("audio".equals(playType)) {
            // 如果是音频界面，则隐藏 切换视频/音频 的按钮
            mediaController.setIsShowChangeMethod(false);
        }
        // 加载开启的视频
        loadVideo(vid);

    }

    /**
     * Player, audio cover and controller are released before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        // 视频播放的视频：停止播放
        videoView.destroy();
        // 视频播放的音频封面
        polyvCoverView.hide();
        // 视频播放的操作部分
        mediaController.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Hides the gesture overlays and clears the player's gesture state, so a swipe cut off by
        // the pause does not leave a progress, volume or brightness panel on screen when the
        // activity returns.
        super.onPause();
        // 生命周期：重置手势控件
        resetGestureViews();
        mediaController.onActivityPause();
    }

    /**
     * The player is resumed only when onStop recorded that it should be; the controller is resumed
     * on every onResume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // 在 onStop 中记录了需要恢复
        if (resumeOnActivityResume) {
            // 视频播放器恢复活动
            videoView.onActivityResume();
        }
        mediaController.onActivityResume();
    }

    @Override
    public void onStop() {
        // Stores onActivityStop's return value in resumeOnActivityResume, where onResume reads it.
        super.onStop();
        // 切换到后台时：记录是否需要在 onResume 时恢复播放
        resumeOnActivityResume = videoView.onActivityStop();

    }

    /**
     * 视频播放器：重置手势
     */
    private void resetGestureViews() {
        // 视频播放的视频：清除手势信息
        videoView.clearGestureInfo();
        // 触摸手势的：视频播放的进度条
        progressView.hide();
        // 触摸手势的：视频播放的音量
        volumeView.hide();
        // 触摸手势的：视频播放的亮度
        lightView.hide();
    }

    /**
     * 视频界面播放错误监听：例如播放错误，播放中断
     */
    private void initErrorViewListeners() {
        // 点击重播
        polyvPlayerPlayErrorView.setRetryPlayListener(() -> {
            // Retry reloads the same vid from scratch through loadVideo, which releases the player
            // first.
            loadVideo(vid);
        });
        // 展示播放线路的菜单
        polyvPlayerPlayErrorView.setShowRouteViewListener(() -> polyvPlayerPlayRouteView.show(videoView));
    }

    /**
     * 视频播放相关监听
     */
    private void initVideoViewListeners() {
        // 初始化 视频播放的操作部分：传递父布局
        mediaController.initConfig(viewLayout);

        // 视频播放的操作部分：设置音频封面
        mediaController.setAudioCoverView(polyvCoverView);

        // 设置横屏
        mediaController.setLandscape(true);
        // 视频播放的视频：绑定视频播放的操作部分
        videoView.setMediaController(mediaController);
        // 视频播放的视频：设置视频缓冲的加载图
        videoView.setPlayerBufferingIndicator(loadingProgress);
        // 视频播放的视频：切换视频/音频
        videoView.setPriorityMode(playType, true);
        // 开启广告
        videoView.setOpenAd(true);
        // 开启 片头
        videoView.setOpenTeaser(true);
        // 开启 问答
        videoView.setOpenQuestion(true);
        // 开启加载字幕
        videoView.setOpenSRT(true);
        // 开启预加载
        videoView.setOpenPreload(true, 2);
        // 开启跑马灯
        videoView.setOpenMarquee(true);
        // 开启续播
        videoView.setAutoContinue(true);
        // 视频播放的视频：开启手势
        videoView.setNeedGestureDetector(true);
        // 视频播放的视频监听：准备完成
        videoView.setOnPreparedListener(() -> {
            // 视频播放的操作部分：准备完成
            mediaController.onVideoPrepared();
            // 视频播放的滑动进度：设置最大值
            progressView.setViewMaxValue(videoView.getDuration());
        });
        // 视频播放的视频监听：预加载播放
        videoView.setOnPreloadPlayListener(() -> {
        });
        // 视频播放的视频监听：缓冲信息
        videoView.setOnInfoListener((what, extra) -> {
            // Only buffering start and end are handled: they turn the buffering flag of the speed
            // overlay on and off. Every code, handled or not, returns true.
            switch (what) {
                // 缓冲开始
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    touchSpeedLayout.setBuffering(true);
                    break;
                // 缓冲结束
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    videoView.isPausState();
                    touchSpeedLayout.setBuffering(false);
                    break;
                default:
                    break;
            }
            return true;
        });

        // 视频播放器监听：当播放或暂停的时候，对音频封面布局的操作
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            // 视频播放的音频封面：当播放结束时
            @Override
            public void onCompletion() {
                // The cover animation runs only while playing. Pause and completion both stop it.
                polyvCoverView.stopAnimation();
            }
            // 视频播放的音频封面：当播放暂停时
            @Override
            public void onPause() {
                if (polyvCoverView != null) {
                    polyvCoverView.stopAnimation();
                }
            }
            // 视频播放的音频封面：当播放开始时
            @Override
            public void onPlay() {
                polyvCoverView.startAnimation();
            }
        });
        // 视频播放的视频监听：设置切换模式的监听
        videoView.setOnChangeModeListener(mode -> polyvCoverView.onChangeMode(videoView, mode));

        // 视频播放的视频监听：播放状态的监听（>=60）
        videoView.setOnVideoStatusListener(videoStatusLetv -> {
            // Status codes below 60 are shown in a toast together with the code; 60 and above pass
            // silently.
            if (videoStatusLetv < 60) {
                showToast("状态错误 " + videoStatusLetv);
            }
        });

        // 视频播放的视频监听：视频播放的错误监听，显示播放错误界面
        videoView.setOnVideoPlayErrorListener((IPolyvOnVideoPlayErrorListener2) (videoStatusLetv) -> {
            // The cast picks the IPolyvOnVideoPlayErrorListener2 overload for this lambda. The
            // status code it receives goes, with the player, to the error view.
            polyvPlayerPlayErrorView.show(videoStatusLetv, videoView);
            return true;
        });

        // 左侧上滑：增加亮度
        videoView.setOnGestureLeftUpListener((isOnInfoStart, isOnInfoEnd) -> {
            // 视频播放的操作部分：锁定时不响应手势
            if (mediaController.isLocked()) {
                // While the controller is locked, the brightness, volume and seek gestures return
                // without changing anything.
                return;
            }
            // Brightness moves 5 per event and is clamped to 0..100. For example, 97 + 5 = 102
            // becomes 100. The clamped value and isOnInfoEnd are then passed to the light view.
            int brightness = videoView.getBrightness(PlayLandscapeVideoActivity.this) + 5;
            brightness = brightness > 100 ? 100 : brightness;
            videoView.setBrightness(PlayLandscapeVideoActivity.this, brightness);
            // 视频播放的亮度控制布局：进行控制
            lightView.setLightValue(brightness, isOnInfoEnd);
        });
        // 左侧下滑：降低亮度
        videoView.setOnGestureLeftDownListener((isOnInfoStart, isOnInfoEnd) -> {
            if (mediaController.isLocked()) {
                return;
            }
            // Steps down by the same 5, clamped at 0. For example, 3 - 5 = -2 becomes 0.
            int brightness = videoView.getBrightness(PlayLandscapeVideoActivity.this) - 5;
            brightness = brightness < 0 ? 0 : brightness;
            videoView.setBrightness(PlayLandscapeVideoActivity.this, brightness);
            lightView.setLightValue(brightness, isOnInfoEnd);
        });
        // 右侧上滑：增加音量
        videoView.setOnGestureRightUpListener((isOnInfoStart, isOnInfoEnd) -> {
            if (mediaController.isLocked()) {
                return;
            }
            // Volume moves 10 per event within 0..100. For example, 95 + 10 = 105 becomes 100, and
            // the volume view shows the clamped value.
            int currVolume = videoView.getVolume() + 10;
            currVolume = currVolume > 100 ? 100 : currVolume;
            videoView.setVolume(currVolume);
            volumeView.setVolumeValue(currVolume, isOnInfoEnd);
        });
        // 右侧下滑：降低音量
        videoView.setOnGestureRightDownListener((isOnInfoStart, isOnInfoEnd) -> {
            if (mediaController.isLocked()) {
                return;
            }
            // Clamped at 0. For example, 4 - 10 = -6 becomes 0.
            int currVolume = videoView.getVolume() - 10;
            currVolume = currVolume < 0 ? 0 : currVolume;
            videoView.setVolume(currVolume);
            volumeView.setVolumeValue(currVolume, isOnInfoEnd);
        });

        // 左滑：后退
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean isOnInfoStart, boolean isOnInfoEnd) {

                // 视频播放的操作界面：锁定时不响应手势
                if (mediaController.isLocked()) {
                    return;
                }
                // 视频播放的跳转位置为 0
                if (seekPosition == 0) {
                    // 视频播放的当前视频位置
                    seekPosition = videoView.getCurrentPosition();
                }
                // seekPosition builds up across move events and is applied only on the end event.
                // Example: starting at position 25000, moves give 15000, 5000, then -5000, which
                // is stored as -1. The end event clamps -1 to 0, seeks there, restarts playback if
                // it had completed, and resets seekPosition to 0 so the next swipe starts from the
                // live position.
                if (isOnInfoEnd) {
                    seekPosition = seekPosition < 0 ? 0 : seekPosition;
                    // 视频播放的视频：跳转到滑动的位置
                    videoView.seekTo(seekPosition);
                    // 视频播放的视频：已播放结束时重新开始播放
                    if (videoView.isCompletedState()) {
                        videoView.start();
                    }

                    seekPosition = 0;
                } else {
                    // Each move steps back 10000, in the same units as getCurrentPosition and
                    // getDuration.
                    seekPosition -= 10000;
                    if (seekPosition <= 0) {
                        // 不能设为 0，否则下次滑动会重新取当前位置
                        seekPosition = -1;
                    }
                }
                // 视频播放的滑动进度条
                progressView.setProgressValue(seekPosition, videoView.getDuration(), isOnInfoEnd, false);
            }
        });

        // The forward swipe mirrors the backward one and shares seekPosition with it. It steps
        // 10000 per move and caps at the duration, where the backward swipe floors below zero.
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean isOnInfoStart, boolean isOnInfoEnd) {
                if (mediaController.isLocked()) {
                    return;
                }
                if (seekPosition == 0) {
                    seekPosition = videoView.getCurrentPosition();
                }
                // On the end event, an unfinished video simply seeks. A completed video seeks and
                // restarts only when the target is before the end. Example: with duration 60000, a
                // finished video swiped to a target capped at 60000 stays stopped.
                if (isOnInfoEnd) {
                    seekPosition = seekPosition > videoView.getDuration() ? videoView.getDuration() : seekPosition;
                    if (!videoView.isCompletedState()) {
                        videoView.seekTo(seekPosition);
                    } else if (videoView.isCompletedState() && seekPosition != videoView.getDuration()) {
                        videoView.seekTo(seekPosition);
                        videoView.start();
                    }
                    seekPosition = 0;
                } else {
                    seekPosition += 10000;
                    if (seekPosition > videoView.getDuration()) {
                        seekPosition = videoView.getDuration();
                    }
                }

                // true marks the forward direction for the progress view; the backward swipe
                // passes false.
                progressView.setProgressValue(seekPosition, videoView.getDuration(), isOnInfoEnd, true);
            }
        });

        // A single tap toggles controller visibility while the player is in a playback state,
        // whether or not the controller is locked.
        videoView.setOnGestureClickListener((isOnInfoStart, isOnInfoEnd) -> {
            if (videoView.isInPlaybackState() && mediaController != null) {
                if (mediaController.isShowing()) {
                    mediaController.hide();
                } else {
                    mediaController.show();
                }
            }
        });

        videoView.setOnGestureDoubleClickListener(() -> {
            // A double tap toggles play/pause while playing or after an exceptional completion,
            // and only when the controller is unlocked.
            if ((videoView.isInPlaybackState() || videoView.isExceptionCompleted()) && mediaController != null && !mediaController.isLocked()) {
                mediaController.togglePlayPause();
            }
        });
        // 长按：临时以 2 倍速播放，松开后恢复原速度
        videoView.setOnGestureLongTouchListener((isOnInfoStart, isLongTouch, isOnInfoEnd) -> {
            // On press, the current speed is always saved. 2x is applied only when the speed is
            // below 2.0, the video is playing and the controller is unlocked. On release, the
            // saved speed is restored and given to the controller in tenths, so 1.5 becomes 15.
            if (isLongTouch) {
                playbackSpeed = videoView.getSpeed();
                if ((playbackSpeed < 2.0f) && videoView.isPlaying() && !mediaController.isLocked()) {
                    videoView.setSpeed(2.0f);
                    touchSpeedLayout.show();
                }
            } else {
                videoView.setSpeed(playbackSpeed);
                mediaController.updateSpeed((int) (playbackSpeed * 10));
                touchSpeedLayout.hide();
            }
        });

    }

    /**
     * 视频播放：监听 播放线路切换
     */
    private void initRouteViewListener() {
        // Picking a route hides the error view before the player switches to that route.
        polyvPlayerPlayRouteView.setChangeRouteListener(routeType -> {
            polyvPlayerPlayErrorView.hide();
            videoView.changeRoute(routeType);
        });
    }

    /**
     * 视频播放的视频：加载视频
     *
     * @param vid 视频 id
     */
    public void loadVideo(String vid) {
        // A null or empty vid leaves the current player and views untouched.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // 视频播放的视频：重置状态和数据源，对整个视频播放的控件进行重置
        videoView.release();
        // 视频播放的操作布局：不显示
        mediaController.hide();
        // Loading 的布局：不显示
        loadingProgress.setVisibility(View.GONE);
        // 视频播放的：广告、片头、片尾、问答的辅助播放界面：不显示
        auxiliaryVideoView.hide();
        // 重置滑动进度
        progressView.resetMaxValue();
        // 视频播放的视频：设置视频的 ID
        videoView.setVid(vid);
        // The audio cover is hidden only when the player prefers video; with audio priority it
        // stays.
        if ("video".equals(videoView.getPriorityMode())) {
            // 如果优先播放视频，则隐藏音频封面
            polyvCoverView.hide();
        }
    }

    @Override
    public void initData() {

        // The controller's finish callback closes this activity.
        mediaController.setOnFinishActivityListener(() -> finish());
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id looked up in the ViewBinding class, or binding fails.
        return R.layout.activity_play_landscape_video;
    }
}
