/*
 * Runs the Alipay SDK's blocking payV2 call off the main thread, turns the returned resultStatus
 * into a Chinese message, and hands that message to the callback back on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Alipay: pays an order string on a worker thread and tells the result text on the main thread.
 */
public class AlipayHelper {

    public static void pay(final Context context, final String orderInfo, final AlipayCallback callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // context must be an Activity, or the cast that builds PayTask fails; this worker
                // thread blocks until the payment finishes.
                Map<String, String> result = new PayTask((Activity) context).payV2(orderInfo, true);
                final String text = resultText(result.get("resultStatus"));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(text);
                    }
                });
            }
        }).start();
    }

    /**
     * The text of an Alipay resultStatus.
     */
    static String resultText(String resultStatus) {
        // Only 9000, 8000 and 6001 have their own texts (success, awaiting confirmation,
        // cancelled); any other status, including null, falls through to the failure text.
        if ("9000".equals(resultStatus)) {
            return "支付成功";
        } else if ("8000".equals(resultStatus)) {
            return "支付结果确认中";
        } else if ("6001".equals(resultStatus)) {
            return "支付已取消";
        }
        return "支付失败";
    }
}
