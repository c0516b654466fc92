/*
 * Builds an overlay over the video from code alone: a top bar and a bottom bar of text buttons.
 * The fields showing, locked, landscape, locationPlay and showChangeMethod hold the display state.
 * updateViews alone turns them, together with the video's play state, position and mode, into
 * visibility and labels. show starts a refresh once a second and a 5-second auto-hide, and hide
 * stops both. The video is found lazily among the children of the parent layout. initConfig must
 * run before a fullscreen switch, or the parent's height is neither changed nor restored.
 */
package com.lorvono.ydcharter.polyvsdk.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

import app.common.base.polyv.util.ScreenUtils;
import app.video.util.TimeUtils;

/**
 * 视频播放的操作部分：顶部返回，底部播放/暂停、时间、倍速、视频/音频切换、锁屏、全屏。点击空白处显示或隐藏，
 * 显示 5 秒后自动隐藏；锁定时只显示锁屏按钮。所控制的视频是父布局中的 PolyvVideoView
 */
public class PolyvPlayerMediaController extends FrameLayout {

    public interface OnFinishActivityListener {
        void onFinish();
    }

    /**
     * The speed button cycles through these: 1x, 1.2x, 1.5x, 2x, then back to 1x.
     */
    private static final float[] SPEEDS = {1f, 1.2f, 1.5f, 2f};

    public ViewGroup parentLayout;
    /**
     * Height from the parent layout's params, captured in initConfig and restored when leaving
     * fullscreen; 0 means nothing was captured and nothing is restored.
     */
    public int portraitHeight;
    public PolyvVideoView videoView;
    public PolyvPlayerAudioCoverView audioCoverView;
    public OnFinishActivityListener onFinishActivityListener;
    public LinearLayout topBar;
    public LinearLayout bottomBar;
    public TextView playButton;
    public TextView timeText;
    public TextView speedButton;
    public TextView modeButton;
    public TextView lockButton;
    public TextView screenButton;
    public boolean showing;
    public boolean locked;
    public boolean landscape;
    /** 本地（已下载）视频的播放：返回直接关闭界面 */
    public boolean locationPlay;
    public boolean showChangeMethod = true;
    /**
     * Both runnables are fixed instances, so removeCallbacks cancels exactly the posts that show
     * made.
     */
    private final Runnable hideRunnable = this::hide;
    /**
     * Refreshes the labels and reposts itself every second, but only while the controls are shown,
     * so the time text advances with no listener on the video.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            updateViews();
            if (showing) {
                postDelayed(this, 1000);
            }
        }
    };

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        topBar = bar(Gravity.TOP);
        TextView back = button(topBar, "返回");
        back.setOnClickListener(v -> back());
        bottomBar = bar(Gravity.BOTTOM);
        playButton = button(bottomBar, "播放");
        playButton.setOnClickListener(v -> togglePlayPause());
        timeText = button(bottomBar, "");
        ((LinearLayout.LayoutParams) timeText.getLayoutParams()).weight = 1;
        speedButton = button(bottomBar, "1.0x");
        speedButton.setOnClickListener(v -> nextSpeed());
        modeButton = button(bottomBar, "音频");
        modeButton.setOnClickListener(v -> changeMode());
        lockButton = button(bottomBar, "锁定");
        lockButton.setOnClickListener(v -> setLocked(!locked));
        screenButton = button(bottomBar, "全屏");
        screenButton.setOnClickListener(v -> {
            if (landscape) {
                changeToPortrait();
            } else {
                changeToLandscape();
            }
        });
        // 点击空白处：显示/隐藏
        setOnClickListener(v -> {
            if (showing) {
                hide();
            } else {
                show();
            }
        });
        // Starts hidden and fills in every label and visibility once.
        hide();
    }

    private LinearLayout bar(int gravity) {
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // Half-transparent black behind each bar.
        bar.setBackgroundColor(0x80000000);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return bar;
    }

    private TextView button(LinearLayout bar, String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 10dp padding converted to pixels with the screen density.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        bar.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** 传入视频的父布局：横竖屏切换时改变它的高度，所控制的视频在其中 */
    public void initConfig(ViewGroup parentLayout) {
        this.parentLayout = parentLayout;
        // Without layout params the height is recorded as 0, and that later turns off the restore
        // in changeToPortrait.
        portraitHeight = parentLayout.getLayoutParams() != null ? parentLayout.getLayoutParams().height : 0;
    }

    public void setAudioCoverView(PolyvPlayerAudioCoverView audioCoverView) {
        this.audioCoverView = audioCoverView;
    }

    public void setOnFinishActivityListener(OnFinishActivityListener listener) {
        onFinishActivityListener = listener;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
        updateViews();
    }

    public void setLocationPlay(boolean locationPlay) {
        this.locationPlay = locationPlay;
        updateViews();
    }

    /** 是否显示 视频/音频 切换按钮 */
    public void setIsShowChangeMethod(boolean show) {
        showChangeMethod = show;
        updateViews();
    }

    private PolyvVideoView video() {
        // Searches parentLayout if it is set, otherwise this view's own parent. If several
        // PolyvVideoView children exist, the last one wins; it stays cached until release clears
        // it.
        ViewGroup parent = parentLayout != null ? parentLayout : getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        if (videoView == null && parent != null) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof PolyvVideoView) {
                    videoView = (PolyvVideoView) parent.getChildAt(i);
                }
            }
        }
        return videoView;
    }

    private Activity activity() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity appears and returns null when the chain
        // ends without one; changeToLandscape then skips the orientation and fullscreen flags.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        // Showing the controls makes the new lock state appear at once through the posted tick,
        // and it restarts the 5-second timer.
        show();
    }

    public void show() {
        showing = true;
        // Removing before posting keeps a single tick chain and a single hide timer, however often
        // show is called.
        removeCallbacks(tick);
        post(tick);
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 5000);
    }

    public void hide() {
        showing = false;
        removeCallbacks(tick);
        removeCallbacks(hideRunnable);
        updateViews();
    }

    private void updateViews() {
        // When locked, only the bottom bar stays. Its buttons other than lock turn INVISIBLE,
        // which keeps their space, so the lock button does not move.
        topBar.setVisibility(showing && !locked ? VISIBLE : GONE);
        bottomBar.setVisibility(showing ? VISIBLE : GONE);
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            View child = bottomBar.getChildAt(i);
            if (child != lockButton) {
                child.setVisibility(locked ? INVISIBLE : VISIBLE);
            }
        }
        // These GONE overrides must come after the loop, because the loop sets every non-lock
        // button back to VISIBLE on each pass.
        if (!showChangeMethod) {
            modeButton.setVisibility(GONE);
        }
        if (locationPlay) {
            screenButton.setVisibility(GONE);
        }
        lockButton.setText(locked ? "解锁" : "锁定");
        screenButton.setText(landscape ? "竖屏" : "全屏");
        PolyvVideoView video = video();
        if (video != null) {
            playButton.setText(video.isPlaying() ? "暂停" : "播放");
            timeText.setText(TimeUtils.formatTime(video.getCurrentPosition()) + " / " + TimeUtils.formatTime(video.getDuration()));
            // The button names the mode it switches to, so audio priority shows "视频".
            modeButton.setText("audio".equals(video.getPriorityMode()) ? "视频" : "音频");
        }
    }

    /** 视频准备完成：显示操作部分 */
    public void onVideoPrepared() {
        show();
    }

    public void togglePlayPause() {
        PolyvVideoView video = video();
        if (video == null) {
            return;
        }
        if (video.isPlaying()) {
            video.pause();
        } else {
            video.start();
        }
        // Each tap resets the auto-hide timer.
        show();
    }

    private void nextSpeed() {
        PolyvVideoView video = video();
        if (video == null) {
            return;
        }
        // If the current speed matches none of SPEEDS, next stays 0 and playback returns to 1x; at
        // 2x the modulo wraps back to index 0.
        int next = 0;
        for (int i = 0; i < SPEEDS.length; i++) {
            if (SPEEDS[i] == video.getSpeed()) {
                next = (i + 1) % SPEEDS.length;
            }
        }
        video.setSpeed(SPEEDS[next]);
        // Passes ten times the speed, so 1.5f becomes 15 and shows as "1.5x".
        updateSpeed((int) (SPEEDS[next] * 10));
        show();
    }

    /** 倍速按钮的文字；speed 为倍速的十倍，如 15 为 1.5x */
    public void updateSpeed(int speed) {
        // Integer division gives the whole part and the remainder gives the tenth: 20 becomes
        // "2.0x" and 12 becomes "1.2x".
        speedButton.setText(speed / 10 + "." + speed % 10 + "x");
    }

    private void changeMode() {
        PolyvVideoView video = video();
        if (video == null) {
            return;
        }
        // Flips between "audio" and "video" based on the video's current priority mode. The cover
        // view follows, so it shows, spins or hides to match.
        String mode = "audio".equals(video.getPriorityMode()) ? "video" : "audio";
        video.setPriorityMode(mode, true);
        if (audioCoverView != null) {
            audioCoverView.onChangeMode(video, mode);
        }
        show();
    }

    /** 返回：横屏时回到竖屏（本地播放除外），否则关闭界面 */
    private void back() {
        // Local playback skips the portrait step, so back in fullscreen closes the screen through
        // the listener; with no listener nothing happens.
        if (landscape && !locationPlay) {
            changeToPortrait();
        } else if (onFinishActivityListener != null) {
            onFinishActivityListener.onFinish();
        }
    }

    /** 横屏全屏：视频父布局占满屏幕的短边 */
    public void changeToLandscape() {
        landscape = true;
        Activity activity = activity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (parentLayout != null && parentLayout.getLayoutParams() != null) {
            // The short side of the display as measured when this runs, e.g. 1080 on a 1080 by
            // 2340 screen.
            parentLayout.getLayoutParams().height = Math.min(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            parentLayout.requestLayout();
        }
        updateViews();
    }

    /** 竖屏：视频父布局恢复原来的高度 */
    public void changeToPortrait() {
        landscape = false;
        ScreenUtils.setPortrait(activity());
        // Restores only when initConfig recorded a non-zero height.
        if (parentLayout != null && parentLayout.getLayoutParams() != null && portraitHeight != 0) {
            parentLayout.getLayoutParams().height = portraitHeight;
            parentLayout.requestLayout();
        }
        updateViews();
    }

    public void onActivityResume() {
        // Restarts the refresh tick and the 5-second hide only when the controls were left
        // showing.
        if (showing) {
            show();
        }
    }

    public void onActivityPause() {
        hide();
    }

    public void onActivityStop() {
        hide();
    }

    public void release() {
        hide();
        // Dropping the cached video makes video() search the parent again the next time it is
        // used.
        videoView = null;
        audioCoverView = null;
    }
}
