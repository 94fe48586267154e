package unnamed;

import android.app.Application;

/**
 * Start-up work that needs the running application: follows the app's activities so that
 * AppStateUtil knows when the app is in the foreground, and tells CallManager.foregroundCallback
 * each time it comes to or leaves the foreground.
 */
public class AppBootstrap {

    public static void init(Application application) {
        AppStateUtil.track(application, CallManager.foregroundCallback);
    }
}
