// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// scrolling-text overlay, a plain view here.
package com.easefun.polyvsdk.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PolyvMarqueeView extends FrameLayout {

    public PolyvMarqueeView(Context context) {
        super(context);
    }

    public PolyvMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
