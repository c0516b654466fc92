// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// player's listener holder. PolyvVideoView tells the prepared and play/pause listeners of its state changes;
// nothing here produces the other events (no media is decoded, no network, no touch gestures), so those
// setters keep nothing.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.listener.IPolyvOnChangeModeListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureDoubleClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLongTouchListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreloadPlayListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoStatusListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoTimeoutListener;

/**
 * Keeps only the prepared and play/pause listeners, which PolyvVideoView reads and posts to on the
 * main thread through mainHandler. Every other setter drops its listener, so those events never
 * arrive, unlike the Polyv SDK, where they are delivered.
 */
public class PolyvVideoViewListenerEvent extends FrameLayout {
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected IPolyvOnPreparedListener2 onPreparedListener;
    protected IPolyvOnPlayPauseListener onPlayPauseListener;

    public PolyvVideoViewListenerEvent(Context context) {
        super(context);
    }

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 l) {
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener l) {
        onPlayPauseListener = l;
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 l) {
    }

    public void setOnInfoListener(IPolyvOnInfoListener2 l) {
    }

    public void setOnVideoStatusListener(IPolyvOnVideoStatusListener l) {
    }

    public void setOnVideoTimeoutListener(IPolyvOnVideoTimeoutListener l) {
    }

    public void setOnChangeModeListener(IPolyvOnChangeModeListener l) {
    }

    public void setOnPreloadPlayListener(IPolyvOnPreloadPlayListener l) {
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener l) {
    }

    public void setOnGestureDoubleClickListener(IPolyvOnGestureDoubleClickListener l) {
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener l) {
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener l) {
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener l) {
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener l) {
    }

    public void setOnGestureLongTouchListener(IPolyvOnGestureLongTouchListener l) {
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener l) {
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener l) {
    }

    protected void clearListeners() {
        onPreparedListener = null;
        onPlayPauseListener = null;
    }
}
