// Stand-in for the Tencent call SDK (not available here): call state callbacks, on the main looper.
package com.tencent.callsdk;

/**
 * Told when a call is established or ends.
 */
public interface ILVCallListener {

    void onCallEstablish(int callId);

    /**
     * @param endResult one of ILVCallManager.END_*
     */
    void onCallEnd(int callId, int endResult, String endInfo);

    void onException(int errId, int errCode, String errMsg);
}
