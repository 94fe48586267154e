/*
 * Relays the result of a WeChat SDK request to the app. onCreate creates and registers the API
 * client, then passes it the launching intent so the SDK can call onResp on this activity. onResp
 * sorts the response by error code, sends it to a success, failure or unknown handler, shows any
 * toast text, and closes the activity. Login outcomes go out over EventBus: a VerificationCode
 * holding the auth code on success, or a VerificationCode.Empty otherwise.
 */
package com.mm.michat.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.mm.michat.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import unnamed.Logger;
import unnamed.VerificationCode;
import unnamed.AppConfig;
import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    /**
     * Compared with BaseResp.getType() to tell login responses from share responses.
     */
    private static final int AUTH_TYPE = 1;
    private static final int SHARE_TYPE = 2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.APP_ID, true);
        wxApi.registerApp(AppConfig.APP_ID);
        // Runs after registerApp so the SDK can dispatch this intent to onReq or onResp.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Stays empty for success and unknown codes, which show their own toasts, so only the
        // three failure cases reach the toast below.
        String result = "";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                handleSuccessResp(baseResp);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:    // hint: 发送消息时用户点击了返回
                if (SHARE_TYPE == baseResp.getType()) {
                    result = "分享失败";
                } else {
                    result = "登录失败";
                }
                handleFailedResp(baseResp);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:    // hint: 用户拒绝了授权
                result = getString(R.string.errcode_deny);
                handleFailedResp(baseResp);
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:    // hint: 微信版本不支持
                result = getString(R.string.errcode_unsupported);
                handleFailedResp(baseResp);
                break;
            default:
                handleUnknownResp(baseResp);
                break;
        }
        if (!TextUtils.isEmpty(result)) {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        }
        // Runs on every path, because the activity only relays one response.
        finish();
    }

    private void handleUnknownResp(BaseResp baseResp) {
        // Types other than auth and share post no event and show no toast.
        switch (baseResp.getType()) {
            case AUTH_TYPE:
                String openId = baseResp.openId;
                Toast.makeText(this, "登录返回", Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new VerificationCode.Empty());
                break;
            case SHARE_TYPE:
                Toast.makeText(this, R.string.errcode_unknown, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    private void handleFailedResp(BaseResp baseResp) {
        // Every type except share, including unknown ones, posts an Empty event as the failure
        // signal.
        if (SHARE_TYPE != baseResp.getType()) {
            EventBus.getDefault().post(new VerificationCode.Empty());
        }
    }

    private void handleSuccessResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case AUTH_TYPE:
                // The cast assumes type-1 responses are SendAuth.Resp objects.
                SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                String code = authResp.code;
                Logger.log("code = " + code);
                EventBus.getDefault().post(new VerificationCode(code));
                break;
            case SHARE_TYPE:
                Toast.makeText(this, "微信分享成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                // A success whose type is neither auth nor share also posts an Empty event.
                EventBus.getDefault().post(new VerificationCode.Empty());
        }
    }
}
