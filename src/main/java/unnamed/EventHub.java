package unnamed;

/**
 * Another name of the app's one event bus, the default greenrobot EventBus.
 */
public final class EventHub {

    private EventHub() {
    }

    public static org.greenrobot.eventbus.EventBus getInstance() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
