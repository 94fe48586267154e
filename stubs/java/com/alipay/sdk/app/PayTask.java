// Stand-in for the Alipay SDK (not available here). Alipay is absent, so no order is paid: payV2
// answers resultStatus "6001" (the user left the payment) unless a test's own call to
// setNextResultStatus set another status for the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an Alipay order string; call off the main thread.
 */
public class PayTask {

    /**
     * resultStatus of a payment the user left.
     */
    public static final String STATUS_USER_CANCEL = "6001";

    private static String nextResultStatus = STATUS_USER_CANCEL;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the resultStatus of the next payment (one payment only; then "6001" again).
     */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /**
     * Pays orderInfo; returns resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextResultStatus;
        nextResultStatus = STATUS_USER_CANCEL;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", STATUS_USER_CANCEL.equals(status) ? "user cancelled" : "");
        return result;
    }
}
