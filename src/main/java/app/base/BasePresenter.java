package app.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every presenter. The view is reachable as both {@code view} and {@code mView}; requests
 * passed to addSubscription are cancelled when the view detaches.
 */
public class BasePresenter<V> {
    public V view;
    public V mView;
    public CompositeSubscription subscriptions;

    public void attachView(V view) {
        this.view = view;
        this.mView = view;
    }

    public void detachView() {
        view = null;
        mView = null;
        if (subscriptions != null) {
            subscriptions.unsubscribe();
            subscriptions = null;
        }
    }

    public void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
