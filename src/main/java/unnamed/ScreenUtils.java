/*
 * Forwards dp-to-pixel conversion and the screen-width lookup to DensityUtil with the same
 * arguments.
 */
package unnamed;

import android.content.Context;

/**
 * Same as DensityUtil.
 */
public class ScreenUtils {

    public static int dip2px(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DensityUtil.getScreenWidth(context);
    }
}
