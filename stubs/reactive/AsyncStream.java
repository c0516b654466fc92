package reactive;

import p.o;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Stand-in for the minified twin of rx.Observable (RxJava 1 is served): an Observable whose minified
 * operators hand on to the real ones. Retrofit produces it through AsyncStreamCallAdapterFactory.
 */
public class AsyncStream<T> extends Observable<T> {

    protected AsyncStream(OnSubscribe<T> onSubscribe) {
        super(onSubscribe);
    }

    public static <T> AsyncStream<T> from(final Observable<T> source) {
        if (source instanceof AsyncStream) {
            return (AsyncStream<T>) source;
        }
        return new AsyncStream<T>(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                source.unsafeSubscribe(subscriber);
            }
        });
    }

    /** subscribeOn */
    public final AsyncStream<T> u5(Scheduler scheduler) {
        return from(subscribeOn(scheduler));
    }

    /** unsubscribeOn */
    public final AsyncStream<T> I6(Scheduler scheduler) {
        return from(unsubscribeOn(scheduler));
    }

    /** observeOn */
    public final AsyncStream<T> G3(Scheduler scheduler) {
        return from(observeOn(scheduler));
    }

    /** map */
    public final <R> AsyncStream<R> a3(Func1<? super T, ? extends R> func) {
        return from(map(func));
    }

    /** doOnNext */
    public final AsyncStream<T> J1(Action1<? super T> action) {
        return from(doOnNext(action));
    }

    /** subscribe(Subscriber) */
    public final o p5(Subscriber<? super T> subscriber) {
        final Subscription subscription = subscribe(subscriber);
        return new o() {
            @Override
            public void unsubscribe() {
                subscription.unsubscribe();
            }

            @Override
            public boolean isUnsubscribed() {
                return subscription.isUnsubscribed();
            }
        };
    }
}
