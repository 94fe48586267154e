// Stand-in for the Tencent IM SDK (not available here): the result callback of IM requests without a value.
package com.tencent;

/**
 * Result of an IM request, called on the main looper.
 */
public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
