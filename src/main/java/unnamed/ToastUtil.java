/*
 * Shows a short toast through ToastUtils, which switches to the main thread when needed.
 */
package unnamed;

import android.content.Context;

/**
 * Same as ToastUtils.
 */
public class ToastUtil {

    public static void show(Context context, String msg) {
        ToastUtils.show(context, msg);
    }
}
