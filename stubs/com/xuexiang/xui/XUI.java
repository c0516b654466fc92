package com.xuexiang.xui;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for XUI's com.xuexiang.xui.XUI (not served): keeps the application and the debug flag. XUI's own
 * themes are not here, so initTheme leaves each activity on its manifest theme.
 */
public final class XUI {
    private static Application application;
    private static boolean debug;

    private XUI() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void debug(boolean isDebug) {
        debug = isDebug;
    }

    /** The activity keeps its manifest theme. */
    public static void initTheme(Activity activity) {
    }
}
