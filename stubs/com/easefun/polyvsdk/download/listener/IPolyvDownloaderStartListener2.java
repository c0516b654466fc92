// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): download start listener.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderStartListener2 {
    void onStart();
}
