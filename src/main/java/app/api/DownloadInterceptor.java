package app.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载拦截器: wraps each successful response body so that reading it reports progress to the callback.
 */
public class DownloadInterceptor implements Interceptor {
    public DownloadCallback callback;

    public DownloadInterceptor(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // An error answer's body is no download: it reports no progress.
        if (!response.isSuccessful()) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(response.body(), callback)).build();
    }
}
