/*
 * Empty default callback that FileDownloader and ProgressResponseBody call; subclasses override
 * only the events they need.
 */
package app.api;

/**
 * 描述：文件下载回调类
 */

public class DownloadCallback {
    public void onSuccess() {
    }

    public void onError(String msg) {
    }

    /**
     * 进度回调
     *
     * @param progress 百分比进度
     */
    public void onProgress(int progress) {
    }

    /**
     * 开始下载的回调
     */
    public void onStart() {
    }

}
