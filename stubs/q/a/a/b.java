package q.a.a;

import android.app.Application;

/**
 * Stand-in for an unidentified minified library singleton (not served, library unknown): MyApplication calls
 * b.k().l(application) once at start-up; it keeps the application and does nothing else.
 */
public final class b {
    private static final b INSTANCE = new b();
    private Application application;

    private b() {
    }

    /** getInstance() */
    public static b k() {
        return INSTANCE;
    }

    /** init(Application) */
    public void l(Application application) {
        this.application = application;
    }
}
