/*
 * Shows the brightness percentage through the shared tip view: setLightValue(40, true) shows "亮度
 * 40%" and hides it half a second later.
 */
package com.lorvono.ydcharter.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 视频播放的：手势调节亮度时显示的亮度百分比
 */
public class PolyvPlayerLightView extends PolyvPlayerTipView {

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLightValue(int brightness, boolean end) {
        showTip("亮度 " + brightness + "%", end);
    }
}
