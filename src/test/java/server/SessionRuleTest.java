package server;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

/** The server's session stamp: a stamp past the session lifetime answers timeOut; pre-login calls ignore it. */
public class SessionRuleTest {

    @After
    public void tearDown() {
        TestServer.stop();
        System.clearProperty("app.server.sessionTtl");
    }

    @Test
    public void expiredStampAnswersTimeOut() throws InterruptedException {
        System.setProperty("app.server.sessionTtl", "200");
        TestServer.start();
        String stamp = answer("login/new", "username", "13800000001", "password", "doctor1001")
                .getAsJsonObject("entity").get("currentTime").getAsString();
        assertEquals("成功", answer("user/info", "userId", "1001", "currentTime", stamp).get("message").getAsString());
        Thread.sleep(300);
        assertEquals("timeOut", answer("user/info", "userId", "1001", "currentTime", stamp).get("message").getAsString());
        // logging in again is still possible with the stale stamp, and brings a fresh one
        assertEquals("登录成功", answer("login/new", "username", "13800000001", "password", "doctor1001",
                "currentTime", stamp).get("message").getAsString());
    }

    private static JsonObject answer(String path, String... kv) {
        return JsonParser.parseString(TestServer.post(path, kv)).getAsJsonObject();
    }
}
