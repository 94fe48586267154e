package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the app is in the foreground (at least one of its activities is started; counted once
 * AppBootstrap has started the tracking) and whether it may post notifications.
 */
public class AppStateUtil {
    private static ActivityCounter counter;

    public static boolean isForeground(Context context) {
        ActivityCounter current = counter;
        return current != null && current.started > 0;
    }

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Starts counting the application's started activities; listener hears when the count leaves
     * and returns to 0.
     */
    static void track(Application application, ForegroundListener listener) {
        counter = new ActivityCounter(listener);
        application.registerActivityLifecycleCallbacks(counter);
    }

    private static class ActivityCounter implements Application.ActivityLifecycleCallbacks {
        private final ForegroundListener listener;
        int started;

        ActivityCounter(ForegroundListener listener) {
            this.listener = listener;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started++;
            if (started == 1) {
                listener.onForeground(true);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (started > 0) {
                started--;
                if (started == 0) {
                    listener.onForeground(false);
                }
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
