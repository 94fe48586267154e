// Stand-in for the Huawei push SDK (not available here): there is no Huawei push service, so a
// token request gets no token.
package com.huawei.android.pushagent;

import android.content.Context;

/**
 * Asks the Huawei push service for this device's push token (delivered to the app's push receiver
 * when the service is present).
 */
public class PushManager {

    public static void requestToken(Context context) {
    }
}
