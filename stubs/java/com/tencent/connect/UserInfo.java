// Stand-in for the QQ open SDK (not available here): the signed-in user's QQ profile. No one is
// signed in to QQ here, so the request ends in onError (on the main looper).
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Asks QQ for the profile of the token's user.
 */
public class UserInfo {

    /**
     * Error code of a request without a signed-in token.
     */
    public static final int ERR_NOT_SIGNED_IN = -1;

    private final QQToken token;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERR_NOT_SIGNED_IN, "not signed in to QQ", "app " + token.getAppId()));
            }
        });
    }
}
