/*
 * A long-press speed tip on the shared tip view. It never schedules its own hide, so the caller
 * must hide it.
 */
package com.lorvono.ydcharter.polyvsdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerTipView;

/**
 * 长按临时 2 倍速播放时显示的提示；缓冲中时改为显示缓冲提示
 */
public class PolyvTouchSpeedLayout extends PolyvPlayerTipView {

    public boolean buffering;

    public PolyvTouchSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        showTip(buffering ? "缓冲中..." : "2x 快进中", false);
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
        // The text is refreshed only while the tip is visible, so a change in buffering never
        // makes the tip pop up by itself.
        if (getVisibility() == VISIBLE) {
            show();
        }
    }
}
