// Stand-in for the Polyv VOD SDK (not served; video cloud and native player that can't be had here): the
// downloader fetches the video of a vid from the replacement server, <server>/video/<vid>.mp4 with
// <server> = system property app.server (default http://127.0.0.1:8765), into the download folder set on
// PolyvSDKClient, resuming a partial file. Listeners are told on the main thread.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason.ErrorType;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class PolyvDownloader {
    private final String vid;
    private final int bitrate;
    private final int fileType;
    private volatile int generation;
    private volatile IPolyvDownloaderProgressListener2 progressListener;
    private volatile IPolyvDownloaderStartListener2 startListener;
    private volatile IPolyvDownloaderWaitingListener waitingListener;

    PolyvDownloader(String vid, int bitrate, int fileType) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.fileType = fileType;
    }

    public void setPolyvDownloadProressListener2(IPolyvDownloaderProgressListener2 listener) {
        progressListener = listener;
    }

    public void setPolyvDownloadStartListener2(IPolyvDownloaderStartListener2 listener) {
        startListener = listener;
    }

    public void setPolyvDownloadWaitingListener(IPolyvDownloaderWaitingListener listener) {
        waitingListener = listener;
    }

    public void start(Context context) {
        Boolean runs = PolyvDownloaderManager.enqueue(this);
        if (runs == null) {
            return;
        }
        if (runs) {
            run();
        } else {
            post(() -> {
                IPolyvDownloaderWaitingListener l = waitingListener;
                if (l != null) {
                    l.onEnterWaiting();
                }
            });
        }
    }

    public void stop() {
        generation++;
        PolyvDownloaderManager.remove(this);
    }

    public boolean isDownloading() {
        return PolyvDownloaderManager.isRunning(this);
    }

    /** Stops the download and deletes its file (finished or partial). */
    public boolean deleteVideo() {
        return deleteVideo(vid, bitrate);
    }

    /** Deletes the file (finished or partial) of that vid and bitrate, stopping this download if it is that one. */
    public boolean deleteVideo(String vid, int bitrate) {
        if (TextUtils.equals(this.vid, vid) && this.bitrate == bitrate) {
            stop();
        }
        File file = file(vid, bitrate, fileType);
        if (file == null) {
            return false;
        }
        new File(file.getPath() + ".part").delete();
        return file.delete();
    }

    public boolean delete() {
        return deleteVideo();
    }

    private static File file(String vid, int bitrate, int fileType) {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        return dir == null ? null : new File(dir, vid + "_" + bitrate + (fileType == 0 ? "" : "_" + fileType) + ".mp4");
    }

    void run() {
        int gen = generation;
        post(() -> {
            IPolyvDownloaderStartListener2 l = startListener;
            if (l != null) {
                l.onStart();
            }
        });
        new Thread(() -> download(gen), "polyv-download-" + vid).start();
    }

    /** gen is the run this thread serves; after stop() it no longer matches and the thread ends quietly. */
    private void download(int gen) {
        File file = file(vid, bitrate, fileType);
        if (vid == null || vid.isEmpty()) {
            fail(gen, ErrorType.VID_IS_NULL, null);
            return;
        }
        if (file == null) {
            fail(gen, ErrorType.DOWNLOAD_DIR_IS_NUll, null);
            return;
        }
        File dir = file.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            fail(gen, ErrorType.CAN_NOT_MKDIR, null);
            return;
        }
        if (file.exists()) {
            progress(file.length(), file.length());
            succeed(gen);
            return;
        }
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            String server = System.getProperty("app.server", "http://127.0.0.1:8765");
            // The URL carries only the vid. The bitrate and fileType only pick the local file
            // name, so every definition gets the same server file, whereas the Polyv SDK downloads
            // the definition that was asked for.
            connection = (HttpURLConnection) new URL(server + "/video/" + URLEncoder.encode(vid, "UTF-8") + ".mp4").openConnection();
            long done = part.length();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                fail(gen, ErrorType.VIDEO_NULL, null);
                return;
            }
            if (status == HttpURLConnection.HTTP_FORBIDDEN || status == HttpURLConnection.HTTP_UNAUTHORIZED) {
                fail(gen, ErrorType.NOT_PERMISSION, null);
                return;
            }
            if (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_PARTIAL) {
                fail(gen, ErrorType.VIDEO_STATUS_ERROR, null);
                return;
            }
            if (status == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part, done > 0)) {
                byte[] buffer = new byte[8192];
                long lastStep = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (gen != generation) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Progress is told once per percent, or per 64 KB when the size is not known.
                    long step = total > 0 ? done * 100 / total : done >> 16;
                    if (step != lastStep) {
                        lastStep = step;
                        progress(done, total > 0 ? total : done);
                    }
                }
            }
            if (total > 0 && done != total) {
                fail(gen, ErrorType.VIDEO_LOAD_FAILURE, null);
                return;
            }
            if (!part.renameTo(file)) {
                fail(gen, ErrorType.NOT_CREATE_DIR, null);
                return;
            }
            progress(done, done);
            succeed(gen);
        } catch (IOException e) {
            fail(gen, ErrorType.VIDEO_LOAD_FAILURE, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private void progress(long current, long total) {
        post(() -> {
            IPolyvDownloaderProgressListener2 l = progressListener;
            if (l != null) {
                l.onDownload(current, total);
            }
        });
    }

    private void succeed(int gen) {
        if (gen != generation) {
            return;
        }
        PolyvDownloaderManager.remove(this);
        post(() -> {
            IPolyvDownloaderProgressListener2 l = progressListener;
            if (l != null) {
                l.onDownloadSuccess(bitrate);
            }
        });
    }

    private void fail(int gen, ErrorType type, Throwable cause) {
        if (gen != generation) {
            return;
        }
        Log.w("PolyvDownloader", "download of " + vid + " failed: " + type, cause);
        PolyvDownloaderManager.remove(this);
        post(() -> {
            IPolyvDownloaderProgressListener2 l = progressListener;
            if (l != null) {
                l.onDownloadFail(new PolyvDownloaderErrorReason(type));
            }
        });
    }
}
