package unnamed;

import android.content.Context;

/**
 * Same as ActivityHelper: onActivityStop(context) releases what the stopped screen kept in
 * memory.
 */
public class ActivityTracker {

    public static void onActivityStop(Context context) {
        ActivityHelper.release(context);
    }
}
