/*
 * Draws a white note glyph centred in the frame and spins it with one endless animator. The media
 * controller calls onChangeMode when the priority mode flips, and the play state drives
 * startAnimation and stopAnimation. The spin depends on visibility: startAnimation does nothing
 * while the cover is hidden, and hide cancels the animator so that the next start begins again
 * from 0 degrees.
 */
package com.lorvono.ydcharter.polyvsdk.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 视频播放的：音频模式下盖在视频上的封面，播放时封面图标旋转。视频优先时由界面隐藏
 */
public class PolyvPlayerAudioCoverView extends FrameLayout {

    public TextView disc;
    public ObjectAnimator rotation;

    public PolyvPlayerAudioCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        disc = new TextView(context);
        disc.setText("♪");
        disc.setTextColor(Color.WHITE);
        disc.setTextSize(48);
        addView(disc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // One full turn from 0 to 360 degrees every 8 seconds at constant speed, repeating until
        // cancelled.
        rotation = ObjectAnimator.ofFloat(disc, "rotation", 0f, 360f);
        rotation.setDuration(8000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
    }

    /** 播放时：封面旋转（封面显示时） */
    public void startAnimation() {
        if (getVisibility() != VISIBLE) {
            return;
        }
        // A paused animator resumes at its current angle, and one never started or cancelled by
        // hide starts anew. A running one is left alone, so repeated calls change nothing.
        if (rotation.isPaused()) {
            rotation.resume();
        } else if (!rotation.isStarted()) {
            rotation.start();
        }
    }

    /** 暂停或播放完成时：封面停止旋转 */
    public void stopAnimation() {
        rotation.pause();
    }

    public void hide() {
        rotation.cancel();
        setVisibility(GONE);
    }

    /** 切换视频/音频模式：音频时显示封面（正在播放则旋转），视频时隐藏 */
    public void onChangeMode(PolyvVideoView videoView, String mode) {
        if ("audio".equals(mode)) {
            setVisibility(VISIBLE);
            if (videoView.isPlaying()) {
                startAnimation();
            }
        } else {
            hide();
        }
    }
}
