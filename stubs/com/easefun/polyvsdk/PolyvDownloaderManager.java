// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): one
// downloader per (vid, bitrate, file type); at most the queue count run at once, the rest wait in order.
package com.easefun.polyvsdk;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PolyvDownloaderManager {
    private static final Map<String, PolyvDownloader> downloaders = new HashMap<>();
    private static final Set<PolyvDownloader> running = new HashSet<>();
    private static final ArrayDeque<PolyvDownloader> waiting = new ArrayDeque<>();
    private static int queueCount = 3;

    private static String key(String vid, int bitrate, int fileType) {
        return vid + "_" + bitrate + "_" + fileType;
    }

    public static synchronized void setDownloadQueueCount(int count) {
        queueCount = Math.max(1, count);
    }

    public static PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        return getPolyvDownloader(vid, bitrate, 0);
    }

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate, int fileType) {
        PolyvDownloader downloader = downloaders.get(key(vid, bitrate, fileType));
        if (downloader == null) {
            downloader = new PolyvDownloader(vid, bitrate, fileType);
            downloaders.put(key(vid, bitrate, fileType), downloader);
        }
        return downloader;
    }

    public static boolean isWaitingDownload(String vid, int bitrate) {
        return isWaitingDownload(vid, bitrate, 0);
    }

    public static synchronized boolean isWaitingDownload(String vid, int bitrate, int fileType) {
        return waiting.contains(downloaders.get(key(vid, bitrate, fileType)));
    }

    /** Stops the downloader and forgets it; answers it so that its file can be deleted. */
    public static PolyvDownloader clearPolyvDownload(String vid, int bitrate) {
        return clearPolyvDownload(vid, bitrate, 0);
    }

    public static PolyvDownloader clearPolyvDownload(String vid, int bitrate, int fileType) {
        PolyvDownloader downloader = getPolyvDownloader(vid, bitrate, fileType);
        downloader.stop();
        synchronized (PolyvDownloaderManager.class) {
            downloaders.remove(key(vid, bitrate, fileType));
        }
        return downloader;
    }

    /** Runs the downloader now if a place is free (true), else queues it (false); null if already in. */
    static synchronized Boolean enqueue(PolyvDownloader downloader) {
        if (running.contains(downloader) || waiting.contains(downloader)) {
            return null;
        }
        if (running.size() < queueCount) {
            running.add(downloader);
            return true;
        }
        waiting.add(downloader);
        return false;
    }

    static synchronized boolean isRunning(PolyvDownloader downloader) {
        return running.contains(downloader);
    }

    /** Takes the downloader out of the queue and, if it ran, starts the next waiting one. */
    static void remove(PolyvDownloader downloader) {
        PolyvDownloader next = null;
        synchronized (PolyvDownloaderManager.class) {
            waiting.remove(downloader);
            if (running.remove(downloader) && !waiting.isEmpty()) {
                next = waiting.poll();
                running.add(next);
            }
        }
        if (next != null) {
            next.run();
        }
    }
}
