/*
 * Sends each request that carries the domain header to the host its value names, strips that
 * header, and keeps the original path and query. Requests without the header pass through
 * unchanged.
 */
package g.t.a.network;

import com.lorvono.ydcharter.application.MyApplication;

import app.api.ApiConfig;
import app.util.LogUtils;
import app.util.SpUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HostInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl httpUrl;
        Request request = chain.request();
        Request.Builder newBuilder = request.newBuilder();
        List<String> list = request.headers(ApiConfig.DOMAIN_HEADER);
        if (list == null || list.size() <= 0) {
            return chain.proceed(request);
        }
        newBuilder.removeHeader(ApiConfig.DOMAIN_HEADER);
        // Only the first header value counts. An unknown value falls back to the main URL.
        String domainKey = list.get(0);
        if (ApiConfig.MAIN_KEY.equals(domainKey)) {
            httpUrl = HttpUrl.parse(ApiConfig.MAIN_URL);
        } else if (ApiConfig.SHOP_KEY.equals(domainKey)) {
            httpUrl = HttpUrl.parse(ApiConfig.SHOP_URL);
        } else if (ApiConfig.USER_KEY.equals(domainKey)) {
            httpUrl = HttpUrl.parse(ApiConfig.USER_URL);
        } else if (ApiConfig.EXAM_KEY.equals(domainKey)) {
            String appType = (String) SpUtils.get(MyApplication.getInstance(), "appType", "charterwest");
            // The exam URL is a format string filled with the stored appType.
            httpUrl = HttpUrl.parse(String.format(ApiConfig.EXAM_URL, appType));
        } else {
            httpUrl = HttpUrl.parse(ApiConfig.MAIN_URL);
        }
        LogUtils.log(httpUrl.toString());
        // Only the scheme, host and port come from the chosen URL. For example, path /x sent with
        // the shop key goes to the shop host at /x, and any path inside SHOP_URL is ignored.
        return chain.proceed(newBuilder.url(request.url().newBuilder().scheme(httpUrl.scheme()).host(httpUrl.host()).port(httpUrl.port()).build()).build());
    }
}
