package l.a.a;

/**
 * Stand-in for the minified twin of org.greenrobot.eventbus.EventBus (EventBus 3.2.0 is served):
 * posts go to the real default bus, which also reaches the @l.a.a.Subscribe methods of objects
 * registered through l.a.a.EventBus.
 */
public final class c_2 {
    private static final c_2 DEFAULT = new c_2();

    private c_2() {
    }

    /** getDefault() */
    public static c_2 f() {
        return DEFAULT;
    }

    /** post(Object) */
    public void q(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
