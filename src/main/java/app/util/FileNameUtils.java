package app.util;

import java.util.Locale;
import java.util.UUID;

public class FileNameUtils {

    /**
     * A name no other upload has: 32 hex digits.
     */
    public static String createFileName() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getUniqueName() {
        return createFileName();
    }

    public static String randomName() {
        return createFileName();
    }

    /**
     * A play position in milliseconds as mm:ss, e.g. 83000 gives "01:23".
     */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
