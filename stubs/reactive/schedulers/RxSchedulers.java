package reactive.schedulers;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/** Stand-in for a renamed rx.schedulers.Schedulers (RxJava 1 is served): hands on to it. */
public final class RxSchedulers {
    private RxSchedulers() {
    }

    public static Scheduler background() {
        return Schedulers.io();
    }
}
