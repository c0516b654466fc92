package g.s.a;

import android.app.Activity;
import android.app.Application;

/**
 * Stand-in for the minified twin of XUI's com.xuexiang.xui.XUI (not served): keeps the application and the
 * debug flag. XUI's own themes are not here, so initTheme leaves each activity on its manifest theme.
 */
public final class c_2 {
    private static Application application;
    private static boolean debug;

    private c_2() {
    }

    /** init(Application) */
    public static void i(Application app) {
        application = app;
    }

    /** debug(boolean) */
    public static void c(boolean isDebug) {
        debug = isDebug;
    }

    /** initTheme(Activity): the activity keeps its manifest theme. */
    public static void k(Activity activity) {
    }
}
