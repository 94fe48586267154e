package unnamed;

/**
 * Another name of the app's one event bus, the default greenrobot EventBus.
 */
public final class AppEventBus {

    private AppEventBus() {
    }

    public static org.greenrobot.eventbus.EventBus getDefault() {
        return org.greenrobot.eventbus.EventBus.getDefault();
    }
}
