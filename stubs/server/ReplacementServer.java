/*
 * Stand-in for the app's backend (a service that can't be had here): a small HTTP server on loopback with the
 * JDK's com.sun.net.httpserver and Gson. It answers the app's POST requests (form fields, any signature) with
 * ApiResult JSON {success, message, entity}, keeps its state in memory from seed.json, stores Aliyun OSS uploads
 * (PUT /<bucket>/<key>) and serves files: images, the question bank database and its .sql updates, web pages,
 * videos for the Polyv downloader and the update APK. SMS codes are written to this server's log (stdout).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ReplacementServer {

    /** One endpoint: computes the entity from the request, or throws Fail for success=false. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** success=false with this message (the app toasts it, or ends the session on timeOut/limitOut). */
    static final class Fail extends RuntimeException {
        Fail(String message) {
            super(message);
        }
    }

    /** An API request: its path (after /app/), form and query fields, path values and the answer's message. */
    static final class Req {
        final String path;
        final Map<String, String> f;
        final List<String> vars = new ArrayList<>();
        final String base;
        final State st;
        String msg = "成功";

        Req(String path, Map<String, String> f, String base, State st) {
            this.path = path;
            this.f = f;
            this.base = base;
            this.st = st;
        }

        String s(String k) {
            String v = f.get(k);
            return v == null ? "" : v.trim();
        }

        long l(String k) {
            return State.num(f.get(k));
        }

        String var(int i) {
            return vars.get(i);
        }

        /** 1-based page from page.currentPage (or page, as two screens send it); page 1 when absent. */
        int page() {
            long p = l("page.currentPage") > 0 ? l("page.currentPage") : l("page");
            return p > 0 ? (int) p : 1;
        }

        String appType() {
            return s("app_keyword").isEmpty() ? "charterwest" : s("app_keyword");
        }

        /** The calling user (field userId), or "请先登录" when it is missing or unknown. */
        Map<String, Object> user() {
            return user("userId");
        }

        Map<String, Object> user(String key) {
            Map<String, Object> u = st.user(l(key));
            if (u == null) throw new Fail("请先登录");
            return u;
        }

        long uid() {
            return State.num(user().get("id"));
        }

        /** Indexed fields such as record[0].questionId: one map per index, in index order. */
        List<Map<String, String>> indexed(String name) {
            Map<Integer, Map<String, String>> rows = new java.util.TreeMap<>();
            Pattern p = Pattern.compile(Pattern.quote(name) + "\\[(\\d+)]\\.(\\w+)");
            for (Map.Entry<String, String> e : f.entrySet()) {
                Matcher m = p.matcher(e.getKey());
                if (m.matches()) {
                    rows.computeIfAbsent(Integer.valueOf(m.group(1)), k -> new HashMap<>()).put(m.group(2), e.getValue());
                }
            }
            return new ArrayList<>(rows.values());
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Stands for this server's own address (http://host:port) in seed texts; replaced in every answer. */
    static final String BASE = "@BASE@";

    /** Endpoints that never answer timeOut/limitOut (pre-login calls, and the sync sent when a session ends). */
    private static final List<String> OPEN = Arrays.asList("login/new", "register", "mobile/code", "mobile/update/pwd",
            "profession/list", "voucher", "user/data/submit");

    private final HttpServer http;
    private final ExecutorService pool;
    final State st;
    final Files files;
    private final Map<String, Handler> literal = new HashMap<>();
    private final List<Object[]> patterns = new ArrayList<>();

    private ReplacementServer(int port) throws IOException {
        st = new State();
        files = new Files(st);
        AccountApi.register(this);
        CommunityApi.register(this);
        ShopApi.register(this);
        QuestionApi.register(this);
        CourseApi.register(this);
        StudyApi.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the given port (0 = any free port). */
    public static ReplacementServer start(int port) {
        try {
            ReplacementServer s = new ReplacementServer(port);
            log("replacement server listening on http://127.0.0.1:" + s.port());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        files.close();
    }

    /** The one command to start the server alone: port from -Dapp.server.port (8765); runs until killed. */
    public static void main(String[] args) throws InterruptedException {
        start(Integer.getInteger("app.server.port", 8765));
        Thread.currentThread().join();
    }

    static void log(String line) {
        System.out.println("[server] " + line);
    }

    /** Registers an endpoint; "{x}" marks a path value (it may be empty, as in point//question/user/data). */
    void on(String template, Handler h) {
        if (!template.contains("{")) {
            literal.put(template, h);
        } else {
            // Patterns are tried by how much literal text they hold, so questionForm/{type}/list comes before
            // {type1}/{type2}/list.
            String rx = Pattern.quote(template).replaceAll("\\{\\w+}", "\\\\E([^/]*)\\\\Q");
            int weight = template.replaceAll("\\{\\w+}", "").length();
            int i = 0;
            while (i < patterns.size() && (int) patterns.get(i)[2] >= weight) i++;
            patterns.add(i, new Object[]{Pattern.compile(rx), h, weight});
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getRawPath();
            byte[] body = read(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            if ("POST".equals(method)) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), form);
                parseForm(new String(body, StandardCharsets.UTF_8), form);
                String p = path.startsWith("/app/") ? path.substring(5) : path.substring(1);
                send(ex, 200, "application/json;charset=utf-8", api(p, form, base).getBytes(StandardCharsets.UTF_8));
            } else if ("PUT".equals(method)) {
                String etag = files.put(path, body, ex.getRequestHeaders().getFirst("Content-Type"));
                ex.getResponseHeaders().add("ETag", "\"" + etag + "\"");
                ex.getResponseHeaders().add("x-oss-request-id", etag.substring(0, 16));
                send(ex, 200, null, new byte[0]);
            } else if ("GET".equals(method) || "HEAD".equals(method)) {
                Files.Out out;
                synchronized (st) {
                    out = files.get(decode(path), base);
                }
                if (out == null) {
                    send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, out.type, "HEAD".equals(method) ? new byte[0] : out.bytes);
                }
            } else {
                send(ex, 405, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            log("error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Routes one API call and wraps its answer as ApiResult JSON. */
    String api(String path, Map<String, String> form, String base) {
        Req r = new Req(path, form, base, st);
        Map<String, Object> res = new LinkedHashMap<>();
        synchronized (st) {
            try {
                Handler h = literal.get(path);
                for (int i = 0; h == null && i < patterns.size(); i++) {
                    Matcher m = ((Pattern) patterns.get(i)[0]).matcher(path);
                    if (m.matches()) {
                        h = (Handler) patterns.get(i)[1];
                        for (int g = 1; g <= m.groupCount(); g++) r.vars.add(URLDecoder.decode(m.group(g), "UTF-8"));
                    }
                }
                if (h == null) throw new Fail("接口不存在: " + path);
                session(r);
                Object entity = h.handle(r);
                res.put("success", true);
                res.put("message", r.msg);
                res.put("entity", entity);
            } catch (Fail f) {
                res.put("success", false);
                res.put("message", f.getMessage());
            } catch (Exception e) {
                log(path + " failed: " + e);
                res.put("success", false);
                res.put("message", "服务器错误");
            }
        }
        log("POST /" + path + " -> " + (Boolean.TRUE.equals(res.get("success")) ? "ok: " : "failed: ") + res.get("message"));
        return GSON.toJson(res).replace(BASE, base);
    }

    /**
     * The session rule: a request that names a known user and carries a non-empty currentTime must carry the stamp
     * of that user's latest login (else limitOut: logged in elsewhere), and the stamp must not be older than the
     * session lifetime (else timeOut).
     */
    private void session(Req r) {
        String stamp = r.s("currentTime");
        if (stamp.isEmpty() || OPEN.contains(r.path) || r.path.startsWith("website/")) return;
        String key = r.path.equals("user/notice/letter/send") ? "sendUserId" : "userId";
        Map<String, Object> u = st.user(r.l(key));
        if (u == null) return;
        if (State.num(stamp) != State.num(u.get("stamp"))) throw new Fail("limitOut");
        if (System.currentTimeMillis() - State.num(stamp) > st.sessionTtl) throw new Fail("timeOut");
    }

    static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    static String decode(String path) {
        try {
            return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
        } catch (IOException e) {
            return path;
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream os = ex.getResponseBody();
            os.write(body);
            os.close();
        }
    }
}
