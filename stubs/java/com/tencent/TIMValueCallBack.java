// Stand-in for the Tencent IM SDK (not available here): the result callback of IM requests that give a value.
package com.tencent;

/**
 * Result of an IM request with a value, called on the main looper.
 */
public interface TIMValueCallBack<T> {
    void onError(int code, String desc);

    void onSuccess(T data);
}
