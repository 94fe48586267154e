// Stand-in for the WeChat open SDK (not available here): the app's handle on WeChat. See
// WXApiStandIn for how it answers.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Sends requests to WeChat and reads its answers from the intents of the app's wxapi activities.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /**
     * False when WeChat can't take the request.
     */
    boolean sendReq(BaseReq req);

    /**
     * Hands the answer carried by intent to handler; false when the intent carries none.
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
