/*
 * Runs requests through HostInterceptor inside a real OkHttpClient whose next interceptor records
 * the rewritten request and answers with an empty 200, so nothing reaches the network. The tests
 * check the following: scheme, host and port follow the base URL chosen by the domain header; path
 * and query survive; the header is dropped; an unknown domain goes to MAIN_URL; and a request
 * without the header is left as built.
 */
package g.t.a.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.api.ApiConfig;
import app.util.SpUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The domain header of an ApiService method picks the server; only scheme, host and port change. */
@RunWith(RobolectricTestRunner.class)
public class HostInterceptorTest {

    private static final String BUILT = "https://built.example:444/app/user/info?userId=7";

    /** The request as HostInterceptor hands it on (captured by the next interceptor, nothing is sent). */
    private static Request through(Request request) throws IOException {
        // This is a one-element array because the interceptor lambda may only capture effectively
        // final locals, yet it must hand the recorded request back.
        final Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HostInterceptor())
                .addInterceptor(chain -> {
                    seen[0] = chain.request();
                    // Returning a built response ends the chain here, so nothing is sent.
                    // Response.Builder needs the request, protocol, code and message, or build()
                    // throws.
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create(null, "")).build();
                })
                .build();
        // execute() runs synchronously, so seen[0] is already set when it returns. close()
        // releases the empty body.
        client.newCall(request).execute().close();
        return seen[0];
    }

    private static void assertSentTo(String base, String domain) throws IOException {
        Request out = through(new Request.Builder().url(BUILT).header(ApiConfig.DOMAIN_HEADER, domain).build());
        HttpUrl expected = HttpUrl.parse(base);
        // The domain serves as the assertion message, so a failure names the domain that was
        // routed wrongly.
        assertEquals(domain, expected.scheme(), out.url().scheme());
        assertEquals(domain, expected.host(), out.url().host());
        // HttpUrl.port() gives the scheme's default when a URL names no port, e.g. 443 for https,
        // so a base URL without a port still compares.
        assertEquals(domain, expected.port(), out.url().port());
        assertEquals("/app/user/info", out.url().encodedPath());
        assertEquals("userId=7", out.url().query());
        assertNull("domain header is not sent on", out.header(ApiConfig.DOMAIN_HEADER));
    }

    @Test
    public void eachDomainGoesToItsServer() throws IOException {
        assertSentTo(ApiConfig.MAIN_URL, ApiConfig.MAIN_KEY);
        assertSentTo(ApiConfig.USER_URL, ApiConfig.USER_KEY);
        assertSentTo(ApiConfig.SHOP_URL, ApiConfig.SHOP_KEY);
        // EXAM_URL is a format string filled from the stored appType, so the setting must be put
        // before the request runs.
        SpUtils.put(RuntimeEnvironment.getApplication(), "appType", "nursing");
        assertSentTo(String.format(ApiConfig.EXAM_URL, "nursing"), ApiConfig.EXAM_KEY);
    }

    @Test
    public void unknownDomainGoesToMainServer() throws IOException {
        assertSentTo(ApiConfig.MAIN_URL, "other");
    }

    @Test
    public void requestWithoutDomainHeaderPassesUntouched() throws IOException {
        assertEquals(HttpUrl.parse(BUILT), through(new Request.Builder().url(BUILT).build()).url());
    }
}
