package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具. Times the server sends are text in a given pattern; a text that doesn't match gives
 * 0 (millis) or null (date).
 */
public class DateUtils {

    public static Date parse(String time, String pattern) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String format(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static long toMillis(String pattern, String time) {
        Date date = parse(time, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static long parseToMillis(String pattern, String time) {
        return toMillis(pattern, time);
    }

    public static long parseTime(String pattern, String time) {
        return toMillis(pattern, time);
    }

    /**
     * A duration in milliseconds as HH:mm:ss, e.g. 5400000 gives "01:30:00".
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
