/*
 * download blocks until the body is fully written. It asks the server for the file from
 * startPosition on with a Range header and writes through a RandomAccessFile at the offset the
 * server actually honoured. It reports progress only when the whole percent changes, then finishes
 * with onCompleted or onError. Every call through the singleton shares one OkHttpClient.
 */
package app.core.base.download;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file on the calling thread (the update service's worker thread), from byte
 * startPosition on, into dir/fileName.
 */
public class DownloadManager {
    public static DownloadManager instance;
    public final OkHttpClient client = new OkHttpClient();

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void download(long startPosition, String url, String dir, String fileName, DownloadListener listener) {
        Request.Builder request = new Request.Builder().url(url);
        // A zero or negative start asks for the whole file.
        if (startPosition > 0) {
            request.header("Range", "bytes=" + startPosition + "-");
        }
        try (Response response = client.newCall(request.build()).execute()) {
            ResponseBody body = response.body();
            // A failed status or a missing body ends the download before anything on disk is
            // touched.
            if (!response.isSuccessful() || body == null) {
                listener.onError("HTTP " + response.code());
                return;
            }
            File folder = new File(dir);
            if (!folder.isDirectory() && !folder.mkdirs()) {
                listener.onError("can't create " + dir);
                return;
            }
            // A server that ignores the range sends the whole file, which is then written from 0.
            long start = response.code() == 206 ? startPosition : 0;
            // Example: resuming at 40 000 bytes, a 206 response with a 60 000-byte body gives a
            // total of 100 000. After the first 8 192 bytes, progress is 48200 * 100 / 100000 =
            // 48.
            long total = start + body.contentLength();
            long done = start;
            int reported = -1;
            try (InputStream in = body.byteStream();
                 RandomAccessFile out = new RandomAccessFile(new File(folder, fileName), "rw")) {
                out.seek(start);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // The product is taken in long, so large files don't overflow before the
                    // division.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != reported) {
                        reported = progress;
                        listener.onProgress(progress);
                    }
                }
                // Cuts the file at the last byte written, so a longer leftover from an earlier
                // attempt keeps no trailing bytes.
                out.setLength(done);
            }
            listener.onCompleted();
        } catch (IOException e) {
            // Network and file errors both reach onError with the exception's message, which can
            // be null.
            listener.onError(e.getMessage());
        }
    }
}
