/*
 * Builds a black, vertical, centred panel with a message line and two text buttons, and keeps it
 * hidden until show fills in the error code. Retry hides the panel before it calls its listener.
 * The route button only calls its listener and leaves the panel up under whatever it opens. Either
 * listener may be null, and then its button does nothing more.
 */
package com.lorvono.ydcharter.polyvsdk.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * 视频播放的：播放出错时盖在视频上的提示，可重试或切换线路
 */
public class PolyvPlayerPlayErrorView extends LinearLayout {

    public interface RetryPlayListener {
        void onRetry();
    }

    public interface ShowRouteViewListener {
        void onShow();
    }

    public TextView message;
    public RetryPlayListener retryPlayListener;
    public ShowRouteViewListener showRouteViewListener;

    public PolyvPlayerPlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.BLACK);
        // Clickable, so taps on the panel are consumed and do not reach the player views beneath
        // it.
        setClickable(true);
        message = button(context, "");
        // The helper gives every view the same style; the message line is set back to
        // non-clickable because it is not a button.
        message.setClickable(false);
        TextView retry = button(context, "重试");
        retry.setOnClickListener(v -> {
            hide();
            if (retryPlayListener != null) {
                retryPlayListener.onRetry();
            }
        });
        TextView route = button(context, "切换线路");
        route.setOnClickListener(v -> {
            if (showRouteViewListener != null) {
                showRouteViewListener.onShow();
            }
        });
        setVisibility(GONE);
    }

    private TextView button(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // 8dp padding converted to pixels.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setRetryPlayListener(RetryPlayListener listener) {
        retryPlayListener = listener;
    }

    public void setShowRouteViewListener(ShowRouteViewListener listener) {
        showRouteViewListener = listener;
    }

    /** 显示错误码；视频停在出错的位置 */
    public void show(int errorCode, PolyvVideoView videoView) {
        // Error code 5, for example, gives "视频播放失败（错误码 5），请重试或切换线路".
        message.setText("视频播放失败（错误码 " + errorCode + "），请重试或切换线路");
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
