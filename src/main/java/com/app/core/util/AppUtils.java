package com.app.core.util;

import android.content.Context;

import app.util.AppInfoUtils;

/**
 * AppInfoUtils.getVersionCode under the name BaseActivity uses.
 */
public class AppUtils {

    public static int getVersionCode(Context context) {
        return AppInfoUtils.getVersionCode(context);
    }
}
