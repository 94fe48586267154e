/*
 * Receives results that the WeChat SDK delivers back to the app and forwards payment outcomes to
 * the callback held by PayManager. Both onCreate and onNewIntent pass the incoming intent to the
 * IWXAPI from PayManager, which calls onReq or onResp; each of those finishes the activity. When
 * PayManager has no API object, the intent is not handled.
 */
package com.mm.michat.common.pay.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import unnamed.PayCallback;
import unnamed.PayManager;

public class WXPayHandlerActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wxApi = PayManager.getWxApi();

        if (wxApi != null) {
            wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() returning the latest result intent.
        setIntent(intent);

        if (wxApi != null) {
            wxApi.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        PayCallback callback = PayManager.getCallback();

        // errCode 0 calls onSuccess, -2 calls onCancel, and any other code is passed to onError; a
        // missing callback or a response that is not a PayResp is skipped, but the activity still
        // finishes.
        switch (resp.errCode) {
            case 0: {
                if (callback != null && resp instanceof PayResp) {
                    callback.onSuccess((PayResp) resp);
                }
                break;
            }
            case -2: {
                if (callback != null && resp instanceof PayResp) {
                    callback.onCancel();
                }
                break;
            }
            default: {
                if (callback != null && resp instanceof PayResp) {
                    callback.onError(resp.errCode);
                }
                break;
            }
        }
        finish();
    }
}
