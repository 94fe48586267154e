// Stand-in for the QQ open SDK (not available here): the answer to a QQ request, on the main looper.
package com.tencent.tauth;

/**
 * onComplete gets the answer (a JSONObject), onError the failure, onCancel a request the user left.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
