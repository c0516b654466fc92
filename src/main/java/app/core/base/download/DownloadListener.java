package app.core.base.download;

/**
 * Progress of a DownloadManager download.
 */
public interface DownloadListener {

    /** @param progress percent, 0 to 100 */
    void onProgress(int progress);

    void onCompleted();

    void onError(String error);
}
