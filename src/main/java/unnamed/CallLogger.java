package unnamed;

import android.util.Log;

/**
 * Log of call and IM events, written to logcat under the caller's tag.
 */
public class CallLogger {

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void info(String tag, String message) {
        log(tag, message);
    }
}
