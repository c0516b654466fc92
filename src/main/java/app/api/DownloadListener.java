package app.api;

/**
 * Describes the whole download lifecycle. Unlike DownloadCallback, which has empty defaults, an
 * implementer must supply every method.
 */
public interface DownloadListener {

    //下载回调 准备
    void onPrepare();
    //下载回调 开始
    void onStart();
    //下载回调 进度
    void onProgress(long currentByte,long totalByte);
    //下载回调 成功
    void onSuccess(String filePath);
    //下载回调 消息
    void onMessage(String msg);
    //下载回调 失败
    void onFailure(Throwable e);
    //下载回调 重试
    void onRetry(int count,long retryTimeout,boolean isCompleted);
    //下载回调 响应
    void onResponse(Object response);
    //下载回调 完成
    void onFinish();
    //下载回调 取消
    void onCancel();

}
