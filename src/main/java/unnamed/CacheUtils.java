package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

/**
 * Frees the images held in memory. Call on the main thread.
 */
public class CacheUtils {

    /**
     * Empties Glide's memory cache and bitmap pool; the disk cache stays, so images reload from
     * there.
     */
    public static void clearCache(Context context) {
        Glide.get(context).clearMemory();
    }
}
