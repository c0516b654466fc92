// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// view that plays ads and teasers; none are played here, so it is a plain view that can be hidden.
package com.easefun.polyvsdk.video.auxiliary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class PolyvAuxiliaryVideoView extends FrameLayout {

    public PolyvAuxiliaryVideoView(Context context) {
        super(context);
    }

    public PolyvAuxiliaryVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerBufferingIndicator(View indicator) {
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
