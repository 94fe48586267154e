package unnamed;

import android.content.Context;

/**
 * Called from onStop of the image-heavy screens: releases the images they kept in memory.
 */
public class ActivityHelper {

    public static void release(Context context) {
        CacheUtils.clearCache(context);
    }
}
