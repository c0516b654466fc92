/*
 * Wraps one shared Gson instance for turning objects into JSON text and back.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * A JSON array as a list of type.
     */
    public static <T> List<T> parseList(String json, Class<T> type) {
        // TypeToken.getParameterized builds List<type> at runtime, so elements become type instead
        // of Gson's default maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}
