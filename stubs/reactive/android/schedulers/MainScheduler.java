package reactive.android.schedulers;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

/** Stand-in for a renamed rx.android.schedulers.AndroidSchedulers (RxAndroid 1 is served): hands on to it. */
public final class MainScheduler {
    private MainScheduler() {
    }

    public static Scheduler mainThread() {
        return AndroidSchedulers.mainThread();
    }
}
