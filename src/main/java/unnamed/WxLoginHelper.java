package unnamed;

import android.content.Context;
import android.view.View;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat sign-in button: a click asks WeChat for an authorization code. WeChat's answer comes to
 * WXEntryActivity, which posts VerificationCode (or VerificationCode.Empty) for the login screen.
 */
public class WxLoginHelper {

    private final Context context;
    private final LoadingCallback loadingCallback;

    public WxLoginHelper(Context context, View loginButton, LoadingCallback loadingCallback) {
        this.context = context;
        this.loadingCallback = loadingCallback;
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    void login() {
        loadingCallback.onLoading(true);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppConfig.WX_APP_ID, true);
        wxApi.registerApp(AppConfig.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "michat_wx_login";
        if (!wxApi.sendReq(req)) {
            // WeChat could not take the request: no answer will come, the screen drops its loading.
            EventBus.getDefault().post(new VerificationCode.Empty());
        }
    }
}
