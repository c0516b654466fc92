package l.a.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the minified twin of org.greenrobot.eventbus.EventBus (EventBus 3.2.0 is served), so there
 * is one bus: objects registered here keep their @l.a.a.Subscribe methods in this registry, and one
 * bridge subscriber on the real default bus hands every event posted there (through either name) to them.
 * Real @org.greenrobot.eventbus.Subscribe methods of a registered object are registered on the real bus.
 */
public final class EventBus {
    private static final EventBus DEFAULT = new EventBus();
    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean bridged;

    private EventBus() {
    }

    public static EventBus getDefault() {
        return DEFAULT;
    }

    /** getDefault() */
    public static EventBus f() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (!bridged) {
            org.greenrobot.eventbus.EventBus.getDefault().register(new Bridge());
            bridged = true;
        }
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
        if (hasRealSubscriberMethod(subscriber.getClass())) {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        }
    }

    /** register(Object) */
    public void v(Object subscriber) {
        register(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }

    /** unregister(Object) */
    public void A(Object subscriber) {
        unregister(subscriber);
    }

    private static boolean hasRealSubscriberMethod(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(org.greenrobot.eventbus.Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }

    void dispatch(Object event) {
        for (Object subscriber : subscribers) {
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscribe s = m.getAnnotation(Subscribe.class);
                    Class<?>[] params = m.getParameterTypes();
                    if (s != null && params.length == 1 && params[0].isInstance(event)) {
                        deliver(s.threadMode(), subscriber, m, event);
                    }
                }
            }
        }
    }

    private void deliver(ThreadMode mode, final Object subscriber, final Method method, final Object event) {
        if (mode == ThreadMode.MAIN && Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> invoke(subscriber, method, event));
        } else {
            invoke(subscriber, method, event);
        }
    }

    private void invoke(Object subscriber, Method method, Object event) {
        if (!subscribers.contains(subscriber)) {
            return;
        }
        try {
            method.setAccessible(true);
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "Could not dispatch event: " + event.getClass() + " to subscribing class "
                    + subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The one subscriber on the real default bus; event inheritance brings it every event. */
    public static final class Bridge {
        @org.greenrobot.eventbus.Subscribe
        public void onEvent(Object event) {
            DEFAULT.dispatch(event);
        }
    }
}
