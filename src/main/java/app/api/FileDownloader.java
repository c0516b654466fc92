/*
 * Downloads one file through Retrofit and RxJava and copies it to disk, reporting to a single
 * DownloadCallback. The constructor hands that callback to an OkHttp interceptor and builds
 * Retrofit on the base URL. download() fires onStart and fetches the body on an io thread. It then
 * copies the body's byte stream to the path on a computation thread via writeFile, and sends
 * request errors to the main thread. writeFile reports the outcome of the copy itself.
 */
package app.api;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import app.util.LogUtils;

/**
 * 描述：文件下载类
 */
public class FileDownloader {
    /**
     * Built once in the constructor; download() makes a new ApiService proxy from it on each call.
     */
    public Retrofit retrofit;
    public DownloadCallback callback;
    /**
     * Used only as the connect timeout; read and write timeouts keep the client's defaults.
     */
    public static final int TIMEOUT_SECONDS = 15;

    public FileDownloader(String baseUrl, DownloadCallback callback) {
        this.callback = callback;
        DownloadInterceptor interceptor = new DownloadInterceptor(callback);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        //构造Retrofit
        retrofit = new Retrofit.Builder()
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build();
    }


    /**
     * 下载
     * @param url
     * @param path 存储路径+文件名
     */
    public void download(@NonNull String url, final String path) {
        // Called synchronously before the request is subscribed, so it comes before every other
        // event of this download.
        callback.onStart();
        retrofit.create(ApiService.class)
                .downloadFile(url)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<ResponseBody, InputStream>() {
                    @Override
                    public InputStream call(ResponseBody responseBody) {
                        return responseBody.byteStream(); //获取到数据流
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Action1<InputStream>() {
                    @Override
                    public void call(InputStream inputStream) {//转换完成后写文件
                        // Runs on a computation thread because of the preceding observeOn, so
                        // onSuccess and onError from writeFile reach the callback off the main
                        // thread.
                        writeFile(inputStream, path);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<InputStream>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request and stream-mapping errors arrive here on the main thread; I/O
                        // errors during the copy are caught in writeFile instead.
                        callback.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(InputStream inputStream) {
                    }
                });
    }

    /**
     * 写文件，根据路径创建目录
     *
     * @param inputStream
     * @param filePath
     */
    private void writeFile(InputStream inputStream, String filePath) {
        File file = new File(filePath);
        // Creates any missing parent directories so the output stream below can open the file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        // Both streams close whether the copy ends or fails.
        try (InputStream in = inputStream;
             FileOutputStream outputStream = new FileOutputStream(file)) {
            // Copies 1 KB at a time until read returns -1 at end of stream; a 2500-byte body takes
            // reads of 1024, 1024 and 452 bytes.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            outputStream.close();
            // Reached only after the whole stream has been copied without an I/O error.
            callback.onSuccess();
        } catch (FileNotFoundException e) {
            callback.onError("FileNotFoundException");
        } catch (IOException e) {
            callback.onError("IOException");
            LogUtils.log("出错了////////");
        }
    }
}
