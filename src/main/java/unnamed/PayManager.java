package unnamed;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * WeChat Pay: sends an order's pay request to WeChat and keeps the callback that
 * WXPayHandlerActivity tells the answer to.
 */
public class PayManager {

    private static IWXAPI wxApi;
    private static PayCallback callback;

    public static void init(Context context) {
        wxApi = WXAPIFactory.createWXAPI(context, AppConfig.WX_APP_ID, true);
        wxApi.registerApp(AppConfig.WX_APP_ID);
    }

    public static IWXAPI getWxApi() {
        return wxApi;
    }

    public static PayCallback getCallback() {
        return callback;
    }

    /**
     * Pays the order in payRequest, a JSON object with appid, partnerid, prepayid, package,
     * noncestr, timestamp and sign (PayOrderInfo.format).
     */
    public static void sendPayRequest(String payRequest, PayCallback payCallback) {
        callback = payCallback;
        PayReq req = new PayReq();
        try {
            JSONObject json = new JSONObject(payRequest);
            req.appId = json.getString("appid");
            req.partnerId = json.getString("partnerid");
            req.prepayId = json.getString("prepayid");
            req.packageValue = json.getString("package");
            req.nonceStr = json.getString("noncestr");
            req.timeStamp = json.getString("timestamp");
            req.sign = json.getString("sign");
        } catch (JSONException e) {
            payCallback.onError(BaseResp.ErrCode.ERR_COMM);
            return;
        }
        if (!wxApi.sendReq(req)) {
            payCallback.onNoWechat();
        }
    }
}
