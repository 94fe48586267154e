package unnamed;

import android.util.Log;

/**
 * The app's log, written to android.util.Log under the tag "michat" unless a tag is given.
 * d/debug/log are debug lines, i/info info lines, e/error error lines. After init(false) debug
 * lines are left out.
 */
public class Logger {
    private static final String TAG = "michat";
    private static boolean debug = true;

    /**
     * debug false leaves out the debug lines.
     */
    public static void init(boolean debug) {
        Logger.debug = debug;
    }

    public static void d(Object msg) {
        d(TAG, msg);
    }

    public static void d(String tag, Object msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(Object msg) {
        d(TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        d(tag, msg);
    }

    public static void log(Object msg) {
        d(TAG, msg);
    }

    public static void log(String tag, Object msg) {
        d(tag, msg);
    }

    public static void i(Object msg) {
        i(TAG, msg);
    }

    public static void i(String tag, Object msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(Object msg) {
        i(TAG, msg);
    }

    public static void info(String tag, Object msg) {
        i(tag, msg);
    }

    public static void e(Object msg) {
        e(TAG, msg);
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(Object msg) {
        e(TAG, msg);
    }

    public static void error(String tag, Object msg) {
        e(tag, msg);
    }

    /**
     * Records that the account was logged in elsewhere and this device was put offline.
     */
    public static void forceOffline() {
        Log.w(TAG, "force offline: the account was logged in on another device");
    }
}
