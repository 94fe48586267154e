// Stand-in for the WeChat open SDK (not available here): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

/**
 * A request to WeChat; getType() tells which (1 sign-in, 2 share, 5 pay).
 */
public abstract class BaseReq {

    /**
     * Set by the caller and handed back in the response.
     */
    public String transaction;

    public abstract int getType();
}
