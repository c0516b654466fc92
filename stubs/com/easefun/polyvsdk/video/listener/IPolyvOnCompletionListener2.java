// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): player listener.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnCompletionListener2 {
    void onCompletion();
}
