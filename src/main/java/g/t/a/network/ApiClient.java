/*
 * Builds the shared Retrofit service and adds per-product signature fields to request parameter
 * maps. getApiService creates one OkHttp client with fixed timeouts, host routing and logging,
 * then caches the service in a static field so later calls reuse it. Each sign method draws a
 * fresh nonce and a millisecond timestamp and hashes them together with a product id and its
 * token. It then writes the hash, the plain nonce and timestamp, and device and app fields into
 * the caller's map. The four sign methods differ only in the product id and token pair they hash.
 */
package g.t.a.network;

import com.lorvono.ydcharter.application.MyApplication;

import app.api.ApiConfig;
import app.api.ApiService;
import app.util.HashUtils;
import app.util.SpUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    /**
     * Unlike the other product fields, the web token and web product id are not final, so they can
     * be reassigned at run time. That changes what signWebParams hashes.
     */
    public static String webSecret = "YOUR_WEB_TOKEN";
    public static String productWeb = "product_web";

    public static final String productShop = "product_shop";

    public static final String shopSecret = "YOUR_SHOP_TOKEN";

    public static final String productUser = "product_user";

    public static final String userSecret = "YOUR_USER_TOKEN";

    public static final String productExam = "product_exam";

    public static final String examSecret = "YOUR_EXAM_TOKEN";

    /**
     * Cached service. It is public and static, so every caller of getApiService shares it.
     */
    public static ApiService apiService;

    private static final SecureRandom NONCE_RANDOM = new SecureRandom();

    public static ApiService getApiService() {
        // The null check and the creation both sit inside the class lock, so concurrent first
        // calls build only one service.
        synchronized (ApiClient.class) {
            if (apiService == null) {
                // Connect, read and write each wait up to 10 seconds. HostInterceptor is added
                // before logging, so the logger sees the request after its host has been
                // rewritten.
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(10000, TimeUnit.MILLISECONDS)
                        .readTimeout(10000, TimeUnit.MILLISECONDS)
                        .writeTimeout(10000, TimeUnit.MILLISECONDS)
                        .addInterceptor(new HostInterceptor())
                        .addInterceptor(new HttpLoggingInterceptor())
                        .build();
                apiService = new Retrofit.Builder()
                        .client(client)
                        .baseUrl(ApiConfig.MAIN_URL)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .build()
                        .create(ApiService.class);
            }
        }
        return apiService;
    }

    public static HttpURLConnection signConnection(HttpURLConnection connection) throws IOException {
        String nonce = generateNonce();
        String timestamp = "" + (new Date()).getTime();
        return connection;
    }

    public static Map<String, Object> signExamParams(Map<String, Object> params) {
        String nonce = generateNonce();
        String timestamp = "" + System.currentTimeMillis();
        // Hashed text looks like
        // productId=product_exam&token=<token>&nonce_str=<nonce>&timestamp=1700000000000. The same
        // nonce and timestamp are then sent as plain fields.
        params.put("secret", Objects.requireNonNull(HashUtils.hash("productId=" + productExam + "&token=" + examSecret + "&nonce_str=" + nonce + "&timestamp=" + timestamp)));
        params.put("nonce_str", nonce);
        params.put("timestamp", timestamp);
        params.put("currentTime", MyApplication.getInstance().getCurrentTime());
        params.put("terminal", "android");
        // The same stored appType also selects the exam host in HostInterceptor.
        params.put("app_keyword", Objects.requireNonNull(SpUtils.get(MyApplication.getInstance(), "appType", "charterwest")));
        params.put("app_professionId", Objects.requireNonNull(SpUtils.get(MyApplication.getInstance(), "subjectId", "4")));

        return params;
    }

    public static String generateNonce() {
        // Masking with Long.MAX_VALUE clears the sign bit, so the hashed number is never negative;
        // for example, -5 becomes 9223372036854775803. The nonce is the hash of that decimal
        // string.
        return HashUtils.hash(String.valueOf(NONCE_RANDOM.nextLong() & Long.MAX_VALUE));
    }

    public static Map<String, Object> signWebParams(Map<String, Object> params) {
        // The nonce and timestamp are read once at the top, so the plain fields written below are
        // the same values that went into the hash.
        String nonce = generateNonce();
        String timestamp = "" + System.currentTimeMillis();
        params.put("secret", Objects.requireNonNull(HashUtils.hash("productId=" + productWeb + "&token=" + webSecret + "&nonce_str=" + nonce + "&timestamp=" + timestamp)));
        params.put("nonce_str", nonce);
        params.put("timestamp", timestamp);
        // currentTime comes from the application object and is separate from the millisecond
        // timestamp above.
        params.put("currentTime", MyApplication.getInstance().getCurrentTime());
        params.put("terminal", "android");
        // app_keyword and app_professionId fall back to the given defaults when nothing is stored.
        // requireNonNull throws NullPointerException if SpUtils still returns null.
        params.put("app_keyword", Objects.requireNonNull(SpUtils.get(MyApplication.getInstance(), "appType", "charterwest")));
        params.put("app_professionId", Objects.requireNonNull(SpUtils.get(MyApplication.getInstance(), "subjectId", "4")));

        return params;
    }

    public static Map<String, Object> signShopParams(Map<String, Object> params) {
        // Uses the shop product pair; otherwise it writes the same fields as signWebParams.
        String nonce = generateNonce();
        String timestamp = "" + System.currentTimeMillis();
        params.put("secret", Objects.requireNonNull(HashUtils.hash("productId=" + productShop + "&token=" + shopSecret + "&nonce_str=" + nonce + "&timestamp=" + timestamp)));
        params.put("nonce_str", nonce);
        params.put("timestamp", timestamp);
        params.put("currentTime", MyApplication.getInstance().getCurrentTime());
        params.put("terminal", "android");
        params.put("app_keyword", Objects.requireNonNull(SpUtils.get(MyApplication.getInstance(), "appType", "charterwest")));
        params.put("app_professionId", Objects.requireNonNull(SpUtils.get(MyApplication.getInstance(), "subjectId", "4")));

        return params;
    }

    public static Map<String, Object> signUserParams(Map<String, Object> params) {
        // Uses the user product pair. LoginPresenter.login signs with this method before adding
        // its own fields.
        String nonce = generateNonce();
        String timestamp = "" + System.currentTimeMillis();
        params.put("secret", Objects.requireNonNull(HashUtils.hash("productId=" + productUser + "&token=" + userSecret + "&nonce_str=" + nonce + "&timestamp=" + timestamp)));
        params.put("nonce_str", nonce);
        params.put("timestamp", timestamp);
        params.put("currentTime", MyApplication.getInstance().getCurrentTime());
        params.put("terminal", "android");
        params.put("app_keyword", Objects.requireNonNull(SpUtils.get(MyApplication.getInstance(), "appType", "charterwest")));
        params.put("app_professionId", Objects.requireNonNull(SpUtils.get(MyApplication.getInstance(), "subjectId", "4")));

        return params;
    }
}
