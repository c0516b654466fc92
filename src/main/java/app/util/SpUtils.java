/*
 * Stores and reads single values in one private preference file. put picks the typed editor call
 * from the value's runtime class and stores anything else, Double included, as its text. It writes
 * with apply, so the disk write is asynchronous while reads in the same process see the value at
 * once. get reads through getAll, which avoids a ClassCastException when the stored type differs
 * from the default's. The remaining methods forward to put, get, remove or contains.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写. The stored type follows the value that is put; get returns the stored
 * value, or the default when the key is absent. With a String default a value stored under
 * another type is returned as its text.
 */
public class SpUtils {

    public static final String FILE_NAME = "app_config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value is put as a null string, which SharedPreferences treats as removing the
            // key.
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        Object value = prefs(context).getAll().get(key);
        if (value == null) {
            return defaultValue;
        }
        // For example, a stored int 5 read with default "" comes back as "5"; any other type
        // mismatch returns the stored object as is.
        if (defaultValue instanceof String && !(value instanceof String)) {
            return String.valueOf(value);
        }
        return value;
    }

    public static void save(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void putValue(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static Object getParam(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        return get(context, key, defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static boolean contains(Context context, String key) {
        return prefs(context).contains(key);
    }
}
