/*
 * Static entry points that initialise the IM SDK through TIMManager, optionally setting its log
 * level first, and then turn off automatic reporting.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.tencent.TIMLogLevel;
import com.tencent.TIMManager;

/**
 * 初始化腾讯IMSDK
 */
public class ImSdkManager {
    private static final String TAG = ImSdkManager.class.getSimpleName();

    private ImSdkManager() {
    }

    public static void init(Context context) {
        initSdk(context);
    }

    public static void initWithLogLevel(Context context, int level) {
        // level is used as an index into TIMLogLevel.values(), so a value outside the enum's range
        // throws ArrayIndexOutOfBoundsException before init runs.
        TIMManager.getInstance().setLogLevel(TIMLogLevel.values()[level]);
        initSdk(context);
    }

    private static void initSdk(Context context) {
        TIMManager.getInstance().init(context);
        TIMManager.getInstance().disableAutoReport();
        Log.d(TAG, "initIMsdk");
    }
}
