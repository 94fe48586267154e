/*
 * Forwards to ActivityHelper.release, which clears CacheUtils' cache for the context.
 */
package unnamed;

import android.content.Context;

/**
 * Same as ActivityHelper.
 */
public class ActivityCleaner {

    public static void release(Context context) {
        ActivityHelper.release(context);
    }
}
