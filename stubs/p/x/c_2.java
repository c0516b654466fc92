package p.x;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** Stand-in for the minified twin of rx.schedulers.Schedulers (RxJava 1 is served): hands on to it. */
public final class c_2 {
    private c_2() {
    }

    /** Schedulers.io() */
    public static Scheduler e() {
        return Schedulers.io();
    }
}
