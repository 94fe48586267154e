package unnamed;

import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Result of a WeChat payment started by PayManager, as WXPayHandlerActivity hands it over.
 */
public interface PayCallback {

    /**
     * Paid (errCode 0).
     */
    void onSuccess(PayResp resp);

    void onError(int errCode);

    /**
     * Left by the user (errCode -2).
     */
    void onCancel();

    /**
     * WeChat could not take the request (not installed or too old).
     */
    void onNoWechat();
}
