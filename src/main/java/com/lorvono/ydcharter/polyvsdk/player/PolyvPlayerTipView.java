/*
 * Centres one white label on a rounded, half-transparent background and keeps it hidden until
 * showTip. Subclasses only format the text. showTip cancels any pending hide before showing, so a
 * stream of gesture updates keeps the tip up, and only a call with end set schedules the hide 500
 * ms later.
 */
package com.lorvono.ydcharter.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 播放器上居中显示的提示（亮度、音量、滑动进度、倍速）：默认隐藏，手势结束后稍后隐藏
 */
public class PolyvPlayerTipView extends FrameLayout {

    public TextView label;
    private final Runnable hideRunnable = this::hide;

    public PolyvPlayerTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setTextSize(15);
        // 12dp side padding, with half of that used top and bottom and as the corner radius.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        label.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(padding / 2f);
        label.setBackground(background);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    /** 显示提示文字；end 为手势结束，此时提示在半秒后隐藏 */
    public void showTip(CharSequence text, boolean end) {
        removeCallbacks(hideRunnable);
        label.setText(text);
        setVisibility(VISIBLE);
        if (end) {
            postDelayed(hideRunnable, 500);
        }
    }

    public void hide() {
        removeCallbacks(hideRunnable);
        setVisibility(GONE);
    }
}
