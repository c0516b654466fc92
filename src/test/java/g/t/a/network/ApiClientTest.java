/*
 * Checks ApiClient's four request signers through the helper signed. Each signer must fill in the
 * very map it is given, add a 32-character nonce_str and a timestamp, force terminal to "android",
 * and set secret to HashUtils.hash of its own product id, token, nonce and timestamp in one fixed
 * order. The other tests check the session and app fields that the signers copy from SpUtils
 * settings, both with and without stored values, and compare the nonces of two calls.
 */
package g.t.a.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import app.util.HashUtils;
import app.util.SpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.function.UnaryOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signature fields every request carries: each product signs with its own id and token. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static Map<String, Object> signed(UnaryOperator<Map<String, Object>> sign, String product, String token) {
        Map<String, Object> params = new HashMap<>();
        // This value is preset so that the check on terminal below shows the signer overwrites the
        // caller's value rather than keeping it.
        params.put("terminal", "caller's");
        Map<String, Object> out = sign.apply(params);
        assertSame("the caller's map is filled in", params, out);
        String nonce = (String) out.get("nonce_str");
        String timestamp = (String) out.get("timestamp");
        assertEquals(32, nonce.length());
        // The field order is part of the signature: for product P and token T the hashed text is
        // productId=P&token=T&nonce_str=<nonce>&timestamp=<timestamp>, so swapping any two pairs
        // changes secret.
        assertEquals(HashUtils.hash("productId=" + product + "&token=" + token + "&nonce_str=" + nonce
                + "&timestamp=" + timestamp), out.get("secret"));
        assertEquals("android", out.get("terminal"));
        return out;
    }

    @Test
    public void eachProductSignsWithItsIdAndToken() {
        signed(ApiClient::signExamParams, ApiClient.productExam, ApiClient.examSecret);
        signed(ApiClient::signWebParams, ApiClient.productWeb, ApiClient.webSecret);
        signed(ApiClient::signShopParams, ApiClient.productShop, ApiClient.shopSecret);
        signed(ApiClient::signUserParams, ApiClient.productUser, ApiClient.userSecret);
    }

    @Test
    public void sessionAndAppFieldsComeFromSettings() {
        Context app = RuntimeEnvironment.getApplication();
        // Settings are stored as strings, and the assertions below expect them copied unchanged
        // into currentTime, app_keyword and app_professionId.
        SpUtils.put(app, "currentTime", "1700000000000");
        SpUtils.put(app, "appType", "nursing");
        SpUtils.put(app, "subjectId", "9");
        Map<String, Object> out = signed(ApiClient::signUserParams, ApiClient.productUser, ApiClient.userSecret);
        assertEquals("1700000000000", out.get("currentTime"));
        assertEquals("nursing", out.get("app_keyword"));
        assertEquals("9", out.get("app_professionId"));
    }

    @Test
    public void nothingStoredSignsAsCharterWestSubjectFourWithoutSession() {
        Map<String, Object> out = signed(ApiClient::signExamParams, ApiClient.productExam, ApiClient.examSecret);
        assertEquals("", out.get("currentTime"));
        assertEquals("charterwest", out.get("app_keyword"));
        assertEquals("4", out.get("app_professionId"));
    }

    @Test
    public void everyRequestGetsAFreshNonce() {
        assertNotEquals(ApiClient.signShopParams(new HashMap<>()).get("nonce_str"),
                ApiClient.signShopParams(new HashMap<>()).get("nonce_str"));
    }
}
