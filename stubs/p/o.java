package p;

/**
 * Stand-in for the minified twin of rx.Subscription (RxJava 1 is served): what AsyncStream.p5 returns.
 * It is an rx.Subscription, so it goes wherever the code keeps subscriptions.
 */
public interface o extends rx.Subscription {
}
