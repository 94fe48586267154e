/*
 * Forwards to CacheUtils.clearCache, which empties only Glide's memory cache.
 */
package unnamed;

import android.content.Context;

/**
 * Same as CacheUtils.
 */
public class CacheCleaner {

    public static void clearCache(Context context) {
        CacheUtils.clearCache(context);
    }
}
