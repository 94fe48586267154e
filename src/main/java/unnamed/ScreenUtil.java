/*
 * Converts dp to pixels by delegating to DensityUtil.dp2px.
 */
package unnamed;

import android.content.Context;

/**
 * Same as DensityUtil.
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }
}
