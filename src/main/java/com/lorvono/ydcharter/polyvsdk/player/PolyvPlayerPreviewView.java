/*
 * A full black overlay with a play prompt, hidden until show records the video id. A tap hides it
 * and then calls the callback, which can read vid.
 */
package com.lorvono.ydcharter.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 视频播放的：未自动播放时（非 WiFi）盖在视频上的预览，点击后交给回调决定是否播放
 */
public class PolyvPlayerPreviewView extends TextView {

    public interface Callback {
        void onClickStart();
    }

    public Callback callback;
    /** 预览的视频 id */
    public String vid;

    public PolyvPlayerPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        setTextColor(Color.WHITE);
        setText("▶ 点击播放");
        // Because the view is hidden before the callback runs, a callback that calls show again
        // leaves it visible.
        setOnClickListener(v -> {
            hide();
            if (callback != null) {
                callback.onClickStart();
            }
        });
        setVisibility(GONE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void show(String vid) {
        this.vid = vid;
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
