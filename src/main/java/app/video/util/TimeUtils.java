package app.video.util;

import java.util.Locale;

/**
 * Play and download durations as clock text: mm:ss, or HH:mm:ss from one hour up.
 */
public class TimeUtils {

    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTime(int millis) {
        return formatDuration(millis);
    }
}
