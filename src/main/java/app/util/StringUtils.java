package app.util;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Locale;

/**
 * 字符串工具. The many null-safe names used across the app all give "" for null and the text of
 * the value otherwise.
 */
public class StringUtils {

    public static String nullToEmpty(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    public static String clean(Object value) {
        return nullToEmpty(value);
    }

    public static String safeString(Object value) {
        return nullToEmpty(value);
    }

    public static String safeText(Object value) {
        return nullToEmpty(value);
    }

    public static String toSafeString(Object value) {
        return nullToEmpty(value);
    }

    public static String toDisplayText(Object value) {
        return nullToEmpty(value);
    }

    public static String displayText(Object value) {
        return nullToEmpty(value);
    }

    public static String formatText(Object value) {
        return nullToEmpty(value);
    }

    public static String toText(Object value) {
        return nullToEmpty(value);
    }

    public static String checkNull(Object value) {
        return nullToEmpty(value);
    }

    public static String sanitize(Object value) {
        return nullToEmpty(value);
    }

    public static String normalize(Object value) {
        return nullToEmpty(value);
    }

    public static String formatAnswer(Object value) {
        return nullToEmpty(value);
    }

    public static String valueOf(Object value) {
        return nullToEmpty(value);
    }

    /**
     * Lock types come from the server as the share channel names (weChatGroup, weChatCircle,
     * tentGroup).
     */
    public static String getLockTypeName(Object lockType) {
        return nullToEmpty(lockType);
    }

    public static String getShareType(Object lockType) {
        return nullToEmpty(lockType);
    }

    public static String toShareType(Object lockType) {
        return nullToEmpty(lockType);
    }

    /**
     * A count as text, "0" when there is none.
     */
    public static String toNumberText(Object number) {
        String text = nullToEmpty(number).trim();
        return text.isEmpty() ? "0" : text;
    }

    /**
     * A list is joined with commas; any other value is taken as already joined text.
     */
    public static String listToString(Object ids) {
        if (ids instanceof Collection) {
            StringBuilder builder = new StringBuilder();
            for (Object id : (Collection<?>) ids) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(id);
            }
            return builder.toString();
        }
        return nullToEmpty(ids);
    }

    public static String join(Object ids) {
        return listToString(ids);
    }

    public static String joinIds(Object ids) {
        return listToString(ids);
    }

    public static String formatDecimal(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }

    public static String formatNumber(double value, String pattern) {
        return formatDecimal(value, pattern);
    }

    /**
     * A protocol-relative address ("//host/path") gets the http scheme.
     */
    public static String fixUrl(Object url) {
        String text = nullToEmpty(url);
        return text.startsWith("//") ? "http:" + text : text;
    }

    /**
     * Image paths are appended to an image base without a trailing slash, so they start with one.
     */
    public static String formatImageUrl(Object path) {
        String text = nullToEmpty(path);
        return text.isEmpty() || text.startsWith("/") ? text : "/" + text;
    }

    /**
     * The answer line shown above a question's analysis. Night mode uses the p_title class that
     * the analysis headings get.
     */
    public static String answerHeaderHtml(boolean isNight, String answer) {
        String title = isNight ? "<b class=\"p_title\">[答案]</b>" : "<b>[答案]</b>";
        return title + nullToEmpty(answer) + "<br/>";
    }

    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = -1;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", size, units[unit]);
    }

    /**
     * Deletes everything below path, and path itself when deleteThisPath is true.
     */
    public static void deleteDirectory(String path, boolean deleteThisPath) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirectory(child.getAbsolutePath(), true);
            }
        }
        if (deleteThisPath) {
            file.delete();
        }
    }

    /**
     * Text of an asset file, "" when it can't be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        try {
            return readStream(context.getAssets().open(fileName));
        } catch (IOException e) {
            LogUtils.log(e.getMessage());
            return "";
        }
    }

    public static String readFile(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }

    public static String readTextFile(Context context, String fileName) {
        return readAssetFile(context, fileName);
    }

    private static String readStream(InputStream in) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        }
        return builder.toString();
    }

    /**
     * Runs the statements of a downloaded .sql file on db in one transaction and closes db. A
     * statement ends with ";" at the end of a line; blank lines and "--" comment lines are
     * skipped. Returns false, with nothing applied, when the file can't be read or a statement
     * fails.
     */
    public static boolean executeSqlFile(SQLiteDatabase db, String sqlFilePath) {
        try {
            String[] lines = readStream(new FileInputStream(sqlFilePath)).split("\n");
            db.beginTransaction();
            try {
                StringBuilder statement = new StringBuilder();
                for (String line : lines) {
                    String trimmed = line.trim();
                    if (trimmed.isEmpty() || trimmed.startsWith("--")) {
                        continue;
                    }
                    statement.append(line).append('\n');
                    if (trimmed.endsWith(";")) {
                        db.execSQL(statement.toString());
                        statement.setLength(0);
                    }
                }
                if (statement.toString().trim().length() > 0) {
                    db.execSQL(statement.toString());
                }
                db.setTransactionSuccessful();
                return true;
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            LogUtils.log("executeSqlFile: " + e.getMessage());
            return false;
        } finally {
            db.close();
        }
    }
}
