/*
 * Wires the views of the video-analysis activity's layout into that activity's fields, then clears
 * them again. The one-argument constructor uses the window's decor view as the search root, and
 * the two-argument one looks up nineteen view ids in that root and assigns each to a field of the
 * matching type. unbind nulls those same nineteen fields and the stored activity. Binding must
 * finish before the activity reads these fields, and unbind may run only once.
 */
package com.lorvono.ydcharter.question_exam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.easefun.polyvsdk.marquee.PolyvMarqueeView;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.lorvono.ydcharter.R;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerAudioCoverView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerLightView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerMediaController;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerPlayRouteView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerPreviewView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerProgressView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerVolumeView;
import com.lorvono.ydcharter.polyvsdk.view.PolyvTouchSpeedLayout;

public class VideoAnalysisDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the binding as cleared, which a
     * second unbind call detects.
     */
    public VideoAnalysisDetailsActivity target;

    @UiThread
    public VideoAnalysisDetailsActivity_ViewBinding(VideoAnalysisDetailsActivity target) {
        // Searches from the decor view, so every id is looked up across the whole window; the
        // activity's content view must already be set, or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoAnalysisDetailsActivity_ViewBinding(VideoAnalysisDetailsActivity target, View source) {
        this.target = target;


        // Each required lookup throws if the id is absent from the source tree or the view is not
        // of the given class; the quoted field description goes into that error message, so a
        // layout change that drops or retypes one of these ids fails here rather than later.
        target.viewLayout = Utils.findRequiredViewAsType(source, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.polyv_video_view, "field 'videoView'", PolyvVideoView.class);
        target.polyvCoverView = Utils.findRequiredViewAsType(source, R.id.polyv_cover_view, "field 'polyvCoverView'", PolyvPlayerAudioCoverView.class);
        target.lightView = Utils.findRequiredViewAsType(source, R.id.polyv_player_light_view, "field 'lightView'", PolyvPlayerLightView.class);
        target.volumeView = Utils.findRequiredViewAsType(source, R.id.polyv_player_volume_view, "field 'volumeView'", PolyvPlayerVolumeView.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.polyv_player_progress_view, "field 'progressView'", PolyvPlayerProgressView.class);
        target.touchSpeedLayout = Utils.findRequiredViewAsType(source, R.id.polyv_player_touch_speed_layout, "field 'touchSpeedLayout'", PolyvTouchSpeedLayout.class);
        target.marqueeView = Utils.findRequiredViewAsType(source, R.id.polyv_marquee_view, "field 'marqueeView'", PolyvMarqueeView.class);
        target.mediaController = Utils.findRequiredViewAsType(source, R.id.polyv_player_media_controller, "field 'mediaController'", PolyvPlayerMediaController.class);
        target.loadingProgress = Utils.findRequiredViewAsType(source, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
        target.firstStartView = Utils.findRequiredViewAsType(source, R.id.polyv_player_first_start_view, "field 'firstStartView'", PolyvPlayerPreviewView.class);
        target.auxiliaryVideoView = Utils.findRequiredViewAsType(source, R.id.polyv_auxiliary_video_view, "field 'auxiliaryVideoView'", PolyvAuxiliaryVideoView.class);
        target.auxiliaryLoadingProgress = Utils.findRequiredViewAsType(source, R.id.auxiliary_loading_progress, "field 'auxiliaryLoadingProgress'", ProgressBar.class);
        target.polyvPlayerPlayErrorView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_error_view, "field 'polyvPlayerPlayErrorView'", PolyvPlayerPlayErrorView.class);
        target.polyvPlayerPlayRouteView = Utils.findRequiredViewAsType(source, R.id.polyv_player_play_route_view, "field 'polyvPlayerPlayRouteView'", PolyvPlayerPlayRouteView.class);
        target.refreshPlayLayout = Utils.findRequiredViewAsType(source, R.id.refresh_play_layout, "field 'refreshPlayLayout'", LinearLayout.class);
        target.lijiBuy = Utils.findRequiredViewAsType(source, R.id.liji_buy, "field 'lijiBuy'", TextView.class);
        target.auditionLayout = Utils.findRequiredViewAsType(source, R.id.audition_layout, "field 'auditionLayout'", LinearLayout.class);
        // Order does not matter here: each assignment is independent and none reads another field.
        target.playNumber = Utils.findRequiredViewAsType(source, R.id.play_number, "field 'playNumber'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        VideoAnalysisDetailsActivity target = this.target;
        // Clearing twice throws instead of silently doing nothing, which exposes a duplicate
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is dropped before the fields are cleared, so this binder no longer
        // holds the activity even if a later step fails.
        this.target = null;

        // After these assignments, any activity code that still reads these view fields gets null,
        // so view callbacks must not run past unbind.
        target.viewLayout = null;
        target.videoView = null;
        target.polyvCoverView = null;
        target.lightView = null;
        target.volumeView = null;
        target.progressView = null;
        target.touchSpeedLayout = null;
        target.marqueeView = null;
        target.mediaController = null;
        target.loadingProgress = null;
        target.firstStartView = null;
        target.auxiliaryVideoView = null;
        target.auxiliaryLoadingProgress = null;
        target.polyvPlayerPlayErrorView = null;
        target.polyvPlayerPlayRouteView = null;
        target.refreshPlayLayout = null;
        target.lijiBuy = null;
        target.auditionLayout = null;
        target.playNumber = null;

    }
}
