/*
 * Connects the activity's view fields to views found by id, and clears them again, in the form
 * ButterKnife's Unbinder expects. Construction looks up thirteen views in a root view, by default
 * the window's decor view, and assigns each to its field on the activity. unbind sets the same
 * fields and the stored activity to null. The binding can be cleared once only: a second unbind
 * throws.
 */
package com.lorvono.ydcharter.my;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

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
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerProgressView;
import com.lorvono.ydcharter.polyvsdk.player.PolyvPlayerVolumeView;
import com.lorvono.ydcharter.polyvsdk.view.PolyvTouchSpeedLayout;

public class PlayLandscapeVideoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null as the marker that the bindings
     * are already cleared.
     */
    public PlayLandscapeVideoActivity activity;

    @UiThread
    public PlayLandscapeVideoActivity_ViewBinding(PlayLandscapeVideoActivity activity) {
        // Uses the window's decor view as the search root, so every id must be present somewhere
        // in the activity's window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public PlayLandscapeVideoActivity_ViewBinding(PlayLandscapeVideoActivity activity, View view) {
        this.activity = activity;
        // findRequiredViewAsType throws an exception naming the field when the id is not found or
        // the view has another type, so a layout missing any of these ids stops binding here.
        activity.videoView = Utils.findRequiredViewAsType(view, R.id.polyv_video_view, "field 'videoView'", PolyvVideoView.class);
        activity.polyvCoverView = Utils.findRequiredViewAsType(view, R.id.polyv_cover_view, "field 'polyvCoverView'", PolyvPlayerAudioCoverView.class);
        activity.lightView = Utils.findRequiredViewAsType(view, R.id.polyv_player_light_view, "field 'lightView'", PolyvPlayerLightView.class);
        activity.volumeView = Utils.findRequiredViewAsType(view, R.id.polyv_player_volume_view, "field 'volumeView'", PolyvPlayerVolumeView.class);
        activity.progressView = Utils.findRequiredViewAsType(view, R.id.polyv_player_progress_view, "field 'progressView'", PolyvPlayerProgressView.class);
        activity.touchSpeedLayout = Utils.findRequiredViewAsType(view, R.id.polyv_player_touch_speed_layout, "field 'touchSpeedLayout'", PolyvTouchSpeedLayout.class);
        activity.marqueeView = Utils.findRequiredViewAsType(view, R.id.polyv_marquee_view, "field 'marqueeView'", PolyvMarqueeView.class);
        activity.mediaController = Utils.findRequiredViewAsType(view, R.id.polyv_player_media_controller, "field 'mediaController'", PolyvPlayerMediaController.class);
        activity.loadingProgress = Utils.findRequiredViewAsType(view, R.id.loading_progress, "field 'loadingProgress'", ProgressBar.class);
        activity.auxiliaryVideoView = Utils.findRequiredViewAsType(view, R.id.polyv_auxiliary_video_view, "field 'auxiliaryVideoView'", PolyvAuxiliaryVideoView.class);
        activity.polyvPlayerPlayErrorView = Utils.findRequiredViewAsType(view, R.id.polyv_player_play_error_view, "field 'polyvPlayerPlayErrorView'", PolyvPlayerPlayErrorView.class);
        activity.polyvPlayerPlayRouteView = Utils.findRequiredViewAsType(view, R.id.polyv_player_play_route_view, "field 'polyvPlayerPlayRouteView'", PolyvPlayerPlayRouteView.class);
        activity.viewLayout = Utils.findRequiredViewAsType(view, R.id.view_layout, "field 'viewLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayLandscapeVideoActivity target = this.activity;
        // A null activity means unbind already ran, so a second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clears the binding's own reference first, then sets each bound field on the activity
            // to null. Using any of these fields afterwards raises a NullPointerException.
            this.activity = null;
            target.videoView = null;
            target.polyvCoverView = null;
            target.lightView = null;
            target.volumeView = null;
            target.progressView = null;
            target.touchSpeedLayout = null;
            target.marqueeView = null;
            target.mediaController = null;
            target.loadingProgress = null;
            target.auxiliaryVideoView = null;
            target.polyvPlayerPlayErrorView = null;
            target.polyvPlayerPlayRouteView = null;
            target.viewLayout = null;
        }
    }
}
