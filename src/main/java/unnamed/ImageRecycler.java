package unnamed;

import android.content.Context;

/**
 * Same as ActivityHelper: releases the images kept in memory.
 */
public class ImageRecycler {

    public static void release(Context context) {
        ActivityHelper.release(context);
    }
}
