package app.client.module.format;

import app.util.AppInfoUtils;

/**
 * AppInfoUtils.formatDecimal under the name DownloadExpandableAdapter uses.
 */
public class NumberFormatUtils {

    public static String formatDecimal(int count, String decimal) {
        return AppInfoUtils.formatDecimal(count, decimal);
    }
}
