/*
 * A seek tip on the shared tip view, with maxValue kept as a fallback total.
 */
package com.lorvono.ydcharter.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;

import app.video.util.TimeUtils;

/**
 * 视频播放的：左右滑动快退/快进时显示的目标位置和总时长
 */
public class PolyvPlayerProgressView extends PolyvPlayerTipView {

    /** 视频总时长（毫秒），视频准备完成时设置 */
    public int maxValue;

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewMaxValue(int max) {
        maxValue = max;
    }

    public void resetMaxValue() {
        maxValue = 0;
        hide();
    }

    /** position 为 -1 时（已退到开头）按 0 显示 */
    public void setProgressValue(int position, int duration, boolean end, boolean forward) {
        // A non-positive duration falls back to maxValue: duration 0 with maxValue 600000 shows
        // the total from maxValue. Negative positions show as 0.
        int total = duration > 0 ? duration : maxValue;
        showTip((forward ? "快进 " : "快退 ") + TimeUtils.formatTime(Math.max(position, 0)) + " / "
                + TimeUtils.formatTime(total), end);
    }
}
