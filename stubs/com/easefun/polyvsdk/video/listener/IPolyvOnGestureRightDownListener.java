// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): player gesture listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightDownListener {
    void callback(boolean start, boolean end);
}
