package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * The running application, as handed over at start through AppConfig.setContext.
 */
public class AppContext {
    private static Application application;

    public static Application getApplication() {
        return application;
    }

    static void setApplication(Context context) {
        application = (Application) context.getApplicationContext();
    }
}
