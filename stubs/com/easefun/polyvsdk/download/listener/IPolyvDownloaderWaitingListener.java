// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): download queue listener.
package com.easefun.polyvsdk.download.listener;

public interface IPolyvDownloaderWaitingListener {
    void onEnterWaiting();
}
