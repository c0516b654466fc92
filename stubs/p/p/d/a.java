package p.p.d;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/** Stand-in for the minified twin of rx.android.schedulers.AndroidSchedulers (RxAndroid 1 is served): hands on to it. */
public final class a {
    private a() {
    }

    /** AndroidSchedulers.mainThread() */
    public static Scheduler c() {
        return AndroidSchedulers.mainThread();
    }
}
