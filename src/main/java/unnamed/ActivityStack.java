package unnamed;

import android.content.Context;

/**
 * Same as ActivityHelper: unregister(context) releases what the stopped screen kept in memory.
 */
public class ActivityStack {

    public static void unregister(Context context) {
        ActivityHelper.release(context);
    }
}
