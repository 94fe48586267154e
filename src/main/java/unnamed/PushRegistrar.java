package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Registers the device with the app's push service (devices other than Huawei). No push service
 * client is part of this build, so the registration is written to the log and nothing is
 * registered.
 */
public class PushRegistrar {

    public static void register(Context context, String appId, String appKey) {
        Log.i("PushRegistrar", "no push service client; app " + appId + " not registered");
    }
}
