// Stand-in for the Tencent iLive SDK (not available here): the result callback of iLive calls.
package com.tencent.ilivesdk;

/**
 * Result of an iLive request, called on the main looper.
 */
public interface ILiveCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
