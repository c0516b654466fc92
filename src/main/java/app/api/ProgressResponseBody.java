/*
 * Wraps a response body so that reading its bytes reports percent done to a DownloadCallback.
 * Length and type come straight from the wrapped body. source() wraps that body's source once in a
 * counting ForwardingSource and caches the buffered result.
 */
package app.api;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 描述：计算下载进度的类
 */

public class ProgressResponseBody extends ResponseBody {
    public ResponseBody responseBody;
    public DownloadCallback callback;
    public BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, DownloadCallback callback) {
        this.responseBody = responseBody;
        this.callback = callback;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        // Cached so every source() call shares one byte counter and one buffer.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            public long bytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bf = super.read(sink, byteCount);
                // At end of stream read returns -1, which adds nothing to the count.
                bytesRead += bf != -1 ? bf : 0; //读取的字节数
                if (callback != null && bf != -1 && responseBody.contentLength() > 0) {
                    // Integer percent: 500 of 2000 bytes gives 500*100/2000 = 25. Skipped when the
                    // length is unknown (-1) or zero.
                    callback.onProgress((int) (bytesRead * 100 / responseBody.contentLength()));
                }
                return bf;
            }
        };
    }
}
