// Stand-in for the WeChat open SDK (not available here): makes the IWXAPI handle (WXApiStandIn).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Creates IWXAPI handles.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId);
    }
}
