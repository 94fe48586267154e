package unnamed;

/**
 * The app's event bus under its own name. getDefault(), getInstance() and a() all lead to the
 * same default greenrobot EventBus that ccs, AppEventBus, EventDispatcher and EventHub use.
 */
public final class EventBus {

    private EventBus() {
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    /**
     * The short form with K/L/M, see ccs.
     */
    public static ccs a() {
        return ccs.a();
    }
}
