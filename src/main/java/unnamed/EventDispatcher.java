package unnamed;

/**
 * Another name of the app's one event bus, the default greenrobot EventBus.
 */
public final class EventDispatcher {

    private EventDispatcher() {
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
