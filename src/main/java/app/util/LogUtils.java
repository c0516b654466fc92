/*
 * log, print and d write at debug level, and e and logError write at error level; String.valueOf
 * makes a null msg print as "null".
 */
package app.util;

import android.util.Log;

/**
 * 日志输出, 全部使用同一个 tag.
 */
public class LogUtils {

    public static final String TAG = "ydcharter";

    public static void log(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void print(Object msg) {
        log(msg);
    }

    public static void d(Object msg) {
        log(msg);
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(Object msg) {
        e(msg);
    }
}
