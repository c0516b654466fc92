// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): player listener.
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.video.PolyvPlayErrorReason;

public interface IPolyvOnVideoPlayErrorListener2 {
    boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int playErrorReason);
}
