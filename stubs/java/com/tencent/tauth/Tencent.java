// Stand-in for the QQ open SDK (not available here). The QQ client is absent, so sign-in and
// share end as a request the user left: the listener gets onCancel (on the main looper), and no
// token is ever issued.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/**
 * The app's handle on QQ.
 */
public class Tencent {

    /**
     * Request code of the sign-in result in onActivityResult.
     */
    public static final int REQUEST_LOGIN = 11101;
    /**
     * Request code of the share result in onActivityResult.
     */
    public static final int REQUEST_QQ_SHARE = 10103;

    private final QQToken token;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public QQToken getQQToken() {
        return token;
    }

    /**
     * Signs in to QQ with scope; returns 0 when the request was started.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        cancel(listener);
        return 0;
    }

    /**
     * Shares params (title, summary, targetUrl, imageUrl) to a QQ chat.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        cancel(listener);
    }

    /**
     * Reads a QQ result handed to onActivityResult; false when requestCode is not a QQ one.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN && requestCode != REQUEST_QQ_SHARE) {
            return false;
        }
        listener.onCancel();
        return true;
    }

    private void cancel(final IUiListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel();
            }
        });
    }
}
