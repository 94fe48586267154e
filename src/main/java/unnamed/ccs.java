package unnamed;

/**
 * Short face of the app's one event bus, the default greenrobot EventBus: a() gives the bus,
 * K registers a subscriber, L unregisters it and M posts an event.
 */
public final class ccs {
    private static final ccs INSTANCE = new ccs();

    private ccs() {
    }

    public static ccs a() {
        return INSTANCE;
    }

    /**
     * Registers subscriber; it must declare at least one @Subscribe method.
     */
    public void K(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
    }

    public void L(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
    }

    public void M(Object event) {
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }
}
