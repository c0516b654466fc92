/*
 * Shows the volume percentage through the shared tip view: setVolumeValue(70, true) shows "音量 70%"
 * and hides it half a second later.
 */
package com.lorvono.ydcharter.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 视频播放的：手势调节音量时显示的音量百分比
 */
public class PolyvPlayerVolumeView extends PolyvPlayerTipView {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVolumeValue(int volume, boolean end) {
        showTip("音量 " + volume + "%", end);
    }
}
