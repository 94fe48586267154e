package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Builds the app's notifications. On Android 8 and later they go to the app's message channel,
 * which is created on first use.
 */
public class NotificationHelper {
    /**
     * Id of the channel for new-message notifications.
     */
    private static final String MESSAGE_CHANNEL_ID = "michat_message";

    /**
     * A notification builder bound to the message channel.
     */
    public static class NotificationBuilder extends NotificationCompat.Builder {

        public NotificationBuilder(Context context) {
            super(context, MESSAGE_CHANNEL_ID);
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (manager.getNotificationChannel(MESSAGE_CHANNEL_ID) == null) {
                    manager.createNotificationChannel(new NotificationChannel(MESSAGE_CHANNEL_ID,
                            "消息通知", NotificationManager.IMPORTANCE_DEFAULT));
                }
            }
        }
    }
}
