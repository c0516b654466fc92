/*
 * Stand-in for the app's backend (a service that can't be had here): the replacement server's in-memory state.
 * Tables of rows (maps) that start from seed.json, read from the class path resource server/seed.json or else
 * from the file stubs/server/seed.json under the working directory.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    /** Settings from the seed that are not tables (pages, lock templates, SQL versions ...). */
    final Map<String, Object> config = new HashMap<>();
    /** How long a login stamp stays valid: -Dapp.server.sessionTtl in ms, 30 days by default. */
    final long sessionTtl = Long.getLong("app.server.sessionTtl", 30L * 24 * 3600 * 1000);
    private long seq = 10000;
    private long lastStamp;

    @SuppressWarnings("unchecked")
    State() {
        JsonObject seed = JsonParser.parseString(new String(resource("server/seed.json", "stubs/server/seed.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            Object v = plain(e.getValue());
            if (v instanceof List) tables.put(e.getKey(), (List<Map<String, Object>>) v);
            else config.put(e.getKey(), v);
        }
        for (Map<String, Object> u : t("users")) {
            u.put("pwd", hash(u.get("id") + ":" + u.remove("password")));
        }
    }

    /** Bytes of a class path resource, or else of a file relative to the working directory; null if neither. */
    static byte[] resource(String name, String file) {
        try {
            InputStream in = State.class.getClassLoader().getResourceAsStream(name);
            if (in != null) {
                try {
                    return ReplacementServer.read(in);
                } finally {
                    in.close();
                }
            }
            File f = new File(file);
            return f.isFile() ? java.nio.file.Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** JSON to plain Java: objects to LinkedHashMap, arrays to ArrayList, whole numbers to Long. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> x : ((JsonObject) e).entrySet()) m.put(x.getKey(), plain(x.getValue()));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : (JsonArray) e) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = (JsonPrimitive) e;
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            double d = p.getAsDouble();
            return d == Math.rint(d) && Math.abs(d) < 1e15 ? (Object) (long) d : (Object) d;
        }
        return p.getAsString();
    }

    List<Map<String, Object>> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    long nextId() {
        return ++seq;
    }

    /** Adds a row with a new id (unless it has one) and a createTime. */
    Map<String, Object> add(String table, Map<String, Object> row) {
        if (!row.containsKey("id")) row.put("id", nextId());
        if (!row.containsKey("createTime")) row.put("createTime", now());
        t(table).add(row);
        return row;
    }

    Map<String, Object> find(String table, Object... kv) {
        List<Map<String, Object>> l = where(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Rows whose fields equal the given values (compared as text, so 12, 12L and "12" match). */
    List<Map<String, Object>> where(String table, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : t(table)) {
            boolean ok = true;
            for (int i = 0; ok && i < kv.length; i += 2) ok = eq(row.get((String) kv[i]), kv[i + 1]);
            if (ok) out.add(row);
        }
        return out;
    }

    int count(String table, Object... kv) {
        return where(table, kv).size();
    }

    void remove(String table, Object... kv) {
        t(table).removeAll(where(table, kv));
    }

    Map<String, Object> user(long id) {
        return id > 0 ? find("users", "id", id) : null;
    }

    /** A new login stamp: the current time in ms, always later than the last one issued. */
    long stamp() {
        lastStamp = Math.max(System.currentTimeMillis(), lastStamp + 1);
        return lastStamp;
    }

    static boolean eq(Object a, Object b) {
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static long num(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return v == null ? 0 : (long) Double.parseDouble(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(Object v) {
        return v == null ? "" : String.valueOf(v);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A map from key, value pairs. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** A copy of the row with only the given fields. */
    static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : keys) m.put(k, row.containsKey(k) ? row.get(k) : "");
        return m;
    }

    /** One page (10 rows) of a list: {page: {currentPage, totalPageSize, totalResultSize}, listKey: rows}. */
    static Map<String, Object> page(ReplacementServer.Req r, List<?> all, String listKey) {
        int size = 10;
        int page = r.page();
        int from = Math.min((page - 1) * size, all.size());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", m("currentPage", page, "totalPageSize", (all.size() + size - 1) / size, "totalResultSize", all.size()));
        m.put(listKey, new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        return m;
    }
}
