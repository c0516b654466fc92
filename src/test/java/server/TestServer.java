package server;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
