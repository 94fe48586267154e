package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.mm.michat.app.MiChatApplication;

/**
 * Screen state during a call: the proximity wake lock turns the screen off while the phone is at
 * the ear, and an incoming call wakes the screen for a short time.
 */
public class CallStateHelper {

    /**
     * How long an incoming call keeps the screen on, in ms.
     */
    private static final long WAKE_TIME = 10 * 1000;

    private static PowerManager.WakeLock proximityLock;
    private static PowerManager.WakeLock wakeLock;

    public static void init(Context context) {
        if (proximityLock == null) {
            PowerManager powerManager = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
            proximityLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "michat:call_proximity");
        }
    }

    /**
     * Something is near the sensor: the screen goes off.
     */
    public static void screenOff(Context context) {
        init(context);
        if (!proximityLock.isHeld()) {
            proximityLock.acquire();
        }
    }

    public static void screenOn(Context context) {
        if (proximityLock != null && proximityLock.isHeld()) {
            proximityLock.release();
        }
    }

    /**
     * The call screen is closing: lets go of both locks.
     */
    public static void release() {
        screenOn(null);
        proximityLock = null;
        resetState();
    }

    /**
     * Lets go of the wake of the previous incoming call.
     */
    public static void resetState() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        wakeLock = null;
    }

    /**
     * An incoming call: turns the screen on for WAKE_TIME.
     */
    @SuppressWarnings("deprecation")
    public static void updateState() {
        PowerManager powerManager = (PowerManager) MiChatApplication.getInstance().getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                "michat:incoming_call");
        wakeLock.acquire(WAKE_TIME);
    }
}
