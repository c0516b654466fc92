package app.common.core.base;

import android.content.Context;

import app.util.LogUtils;

/**
 * Start-up step of MyApplication.init2. Everything the app needs at start is set up by
 * MyApplication itself, so it only records the start.
 */
public class StartupInitializer {

    public void init(Context context) {
        LogUtils.log("start-up of " + context.getPackageName());
    }
}
