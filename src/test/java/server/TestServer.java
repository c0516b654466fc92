package server;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.util.SpUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The replacement server for a test, on the loopback port the app's settings point at, and waiting for the app's
 * requests to come back to the main thread.
 */
public final class TestServer {
    private static ReplacementServer server;

    private TestServer() {
    }

    /** Starts a fresh server (fresh state from the seed) for this test. */
    public static synchronized ReplacementServer start() {
        stop();
        server = ReplacementServer.start(Integer.getInteger("app.server.port", 8765));
        return server;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** The SMS code the server last sent to that phone for that type ("register" or "forget"): its log's stand-in. */
    public static String smsCode(String mobile, String type) {
        Map<String, Object> c = server.st.find("codes", "mobile", mobile, "type", type);
        return c == null ? null : (String) c.get("code");
    }

    /** The rows the server keeps in a table that match the key-value pairs (e.g. "users", "mobile", m). */
    public static List<Map<String, Object>> rows(String table, Object... kv) {
        synchronized (server.st) {
            return new ArrayList<>(server.st.where(table, kv));
        }
    }

    /** Calls an endpoint as another client would (a second device): the ApiResult JSON it answers. */
    public static String post(String path, String... kv) {
        Map<String, String> form = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        return server.api(path, form, "http://127.0.0.1:" + server.port());
    }

    /** Registers an account as another client would (SMS code, then register): its user id. */
    public static String register(String mobile, String password) {
        post("mobile/code", "mobile", mobile, "type", "register");
        post("register", "username", mobile, "password", password, "code", smsCode(mobile, "register"));
        return String.valueOf(rows("users", "mobile", mobile).get(0).get("id"));
    }

    /** Logs that account in at the server and stores its user id and session stamp as the login screen does. */
    public static void logIn(Context context, String id, String mobile, String password) {
        post("login/new", "username", mobile, "password", password);
        SpUtils.put(context, "userId", id);
        SpUtils.put(context, "currentTime", String.valueOf(rows("users", "id", Long.parseLong(id)).get(0).get("stamp")));
    }

    /** Runs the main looper until the condition holds (the app's requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
