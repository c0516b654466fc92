/*
 * Universal Image Loader downloader that adds a Referer header, taken from ApiConfig, to every
 * HTTP connection it opens; both constructors only pass through to the base class.
 */
package app.api;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * 描述：请求时带Referer头的图片加载类
 */

public class ReferrerImageDownloader extends BaseImageDownloader {

    public ReferrerImageDownloader(Context context) {
        super(context);
    }

    public ReferrerImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context, connectTimeout, readTimeout);
    }

    @Override
    public HttpURLConnection createConnection(String url, Object extra) throws IOException {
        HttpURLConnection conn = super.createConnection(url, extra);
        // Set before the connection is returned, so the header goes out with the request.
        conn.setRequestProperty("Referer", ApiConfig.REFERER);
        return conn;
    }
}
