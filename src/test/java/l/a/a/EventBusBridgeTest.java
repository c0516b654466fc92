package l.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvono.ydcharter.entitys.BaseEvent;

import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Events posted through the minified bus reach subscribers of both annotations (one bus for both names). */
@RunWith(RobolectricTestRunner.class)
public class EventBusBridgeTest {

    public static class RealSubscriber {
        Object got;
        Thread on;

        @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
        public void onNews(BaseEvent.NewsEntity e) {
            got = e;
            on = Thread.currentThread();
        }
    }

    public static class MinifiedSubscriber {
        Object got;
        Thread on;

        @l.a.a.Subscribe(threadMode = ThreadMode.MAIN)
        public void onNews(BaseEvent.NewsEntity e) {
            got = e;
            on = Thread.currentThread();
        }
    }

    private final RealSubscriber real = new RealSubscriber();
    private final MinifiedSubscriber minified = new MinifiedSubscriber();

    @After
    public void tearDown() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(real);
        EventBus.f().A(minified);
    }

    @Test
    public void postReachesSubscribersOfBothAnnotations() {
        org.greenrobot.eventbus.EventBus.getDefault().register(real);
        EventBus.f().v(minified);
        BaseEvent.NewsEntity event = new BaseEvent.NewsEntity(true);
        c_2.f().q(event);
        assertEquals(event, real.got);
        assertEquals(event, minified.got);
    }

    @Test
    public void postFromWorkerThreadIsDeliveredOnMainThread() throws InterruptedException {
        org.greenrobot.eventbus.EventBus.getDefault().register(real);
        EventBus.f().v(minified);
        BaseEvent.NewsEntity event = new BaseEvent.NewsEntity(true);
        Thread worker = new Thread(() -> c_2.f().q(event));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(event, real.got);
        assertEquals(event, minified.got);
        assertEquals(Looper.getMainLooper().getThread(), real.on);
        assertEquals(Looper.getMainLooper().getThread(), minified.on);
    }

    @Test
    public void unregisteredMinifiedSubscriberGetsNothing() {
        EventBus.f().v(minified);
        EventBus.f().A(minified);
        c_2.f().q(new BaseEvent.NewsEntity(true));
        assertNull(minified.got);
    }
}
