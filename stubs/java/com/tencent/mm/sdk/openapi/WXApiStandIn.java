// Stand-in for the WeChat open SDK (not available here). WeChat is absent, so no one signs in,
// shares or pays: each request is answered at once, the way WeChat answers, by starting the app's
// callback activity (<package>.wxapi.WXEntryActivity, or <package>.wxapi.WXPayEntryActivity for
// pay) with an intent whose answer handleIntent reads. The answer is ERR_USER_CANCEL (sign-in
// without a code, share not sent, order unpaid) unless a test's own call to setNextAnswer set
// another one for the next request.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * The IWXAPI of this build.
 */
public class WXApiStandIn implements IWXAPI {

    private static final String EXTRA_TYPE = "wxstandin_type";
    private static final String EXTRA_ERR_CODE = "wxstandin_err_code";
    private static final String EXTRA_TRANSACTION = "wxstandin_transaction";
    private static final String EXTRA_CODE = "wxstandin_code";
    private static final String EXTRA_STATE = "wxstandin_state";
    private static final String EXTRA_PREPAY_ID = "wxstandin_prepay_id";

    private static int nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
    private static String nextCode;

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    /**
     * For tests only: the answer to the next request (one request only; then cancel again).
     */
    public static void setNextAnswer(int errCode) {
        setNextAnswer(errCode, null);
    }

    /**
     * For tests only: the answer to the next request, with the authorization code a successful
     * sign-in gets.
     */
    public static void setNextAnswer(int errCode, String authCode) {
        nextErrCode = errCode;
        nextCode = authCode;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        int errCode = nextErrCode;
        String code = nextCode;
        nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        nextCode = null;

        String packageName = context.getPackageName();
        String activity = req.getType() == PayReq.TYPE ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity";
        Intent intent = new Intent();
        intent.setClassName(packageName, packageName + activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_TYPE, req.getType());
        intent.putExtra(EXTRA_ERR_CODE, errCode);
        intent.putExtra(EXTRA_TRANSACTION, req.transaction);
        if (req instanceof SendAuth.Req) {
            intent.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                intent.putExtra(EXTRA_CODE, code);
            }
        }
        if (req instanceof PayReq) {
            intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return false;
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            return false;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        BaseResp resp;
        if (type == SendAuth.TYPE) {
            SendAuth.Resp authResp = new SendAuth.Resp();
            authResp.code = intent.getStringExtra(EXTRA_CODE);
            authResp.state = intent.getStringExtra(EXTRA_STATE);
            resp = authResp;
        } else if (type == PayReq.TYPE) {
            PayResp payResp = new PayResp();
            payResp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
            resp = payResp;
        } else {
            resp = new SendMessageToWX.Resp();
        }
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
        resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResp(resp);
        return true;
    }
}
