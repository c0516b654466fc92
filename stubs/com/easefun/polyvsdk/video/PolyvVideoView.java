// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// player is a plain view that decodes nothing. It keeps the state the app asks for (vid, position, playing,
// speed, mode) and tells the prepared and play/pause listeners when that state changes.
// With no media read, the duration is 0 and playback never advances or completes by itself.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private String vid;
    private int position;
    private boolean prepared;
    private boolean playing;
    private boolean paused;
    private boolean autoPlay = true;
    private boolean pausedByStop;
    private float speed = 1f;
    private String priorityMode = "video";

    public PolyvVideoView(Context context) {
        super(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVid(String vid) {
        this.vid = vid;
        position = 0;
        playing = false;
        paused = false;
        prepared = vid != null && !vid.isEmpty();
        if (!prepared) {
            return;
        }
        mainHandler.post(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
        if (autoPlay) {
            start();
        }
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        paused = false;
        mainHandler.post(() -> {
            if (onPlayPauseListener != null) {
                onPlayPauseListener.onPlay();
            }
        });
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        paused = true;
        mainHandler.post(() -> {
            if (onPlayPauseListener != null) {
                onPlayPauseListener.onPause();
            }
        });
    }

    public void seekTo(int msec) {
        position = Math.max(0, msec);
    }

    public int getCurrentPosition() {
        return position;
    }

    /** No media is read, so the length is not known: 0. */
    public int getDuration() {
        return 0;
    }

    /** Nothing is streamed, so nothing is buffered. */
    public int getBufferPercentage() {
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public boolean isPausState() {
        return paused;
    }

    public boolean isCompletedState() {
        return false;
    }

    public boolean isExceptionCompleted() {
        return false;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public String getPriorityMode() {
        return priorityMode;
    }

    public void setPriorityMode(String mode, boolean reload) {
        priorityMode = mode;
    }

    public int getBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        if (value >= 0) {
            return (int) (value * 100);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255) * 100 / 255;
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(params);
    }

    public int getVolume() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        return max == 0 ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / max;
    }

    public void setVolume(int volume) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume * audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100, 0);
    }

    /** Pauses a playing video; answers whether onActivityResume should play it again. */
    public boolean onActivityStop() {
        pausedByStop = playing;
        pause();
        return pausedByStop;
    }

    public void onActivityResume() {
        if (pausedByStop) {
            pausedByStop = false;
            start();
        }
    }

    public void release() {
        pause();
        prepared = false;
    }

    public void destroy() {
        release();
        vid = null;
        clearListeners();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    // Features of the real player that need its cloud or decoder (CDN routes, ads, teasers, questions,
    // subtitles, marquee, preloading, resume points, gestures, timeouts, an on-screen controller): accepted, unused.

    public void changeRoute(int route) {
    }

    public void setMediaController(View controller) {
    }

    public void setPlayerBufferingIndicator(View indicator) {
    }

    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView view) {
    }

    public void setOpenAd(boolean open) {
    }

    public void setOpenTeaser(boolean open) {
    }

    public void setOpenQuestion(boolean open) {
    }

    public void setOpenSRT(boolean open) {
    }

    public void setOpenMarquee(boolean open) {
    }

    public void setOpenPreload(boolean open, int seconds) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setNeedGestureDetector(boolean need) {
    }

    public void clearGestureInfo() {
    }

    public void setLoadTimeoutSecond(int seconds) {
    }

    public void setBufferTimeoutSecond(int seconds) {
    }
}
