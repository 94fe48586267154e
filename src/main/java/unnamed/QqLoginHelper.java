/*
 * Wires a button to start a QQ sign-in and turns QQ's reply into a QqLoginCallback call. A click
 * shows loading through the LoadingCallback, then calls Tencent.login with the shared listener.
 * The screen must pass its onActivityResult here so the same listener receives the result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ sign-in button: a click signs in to QQ; the result (also the one handed back through the
 * screen's onActivityResult) goes to the QqLoginCallback.
 */
public class QqLoginHelper {

    /**
     * The app's QQ app id (placeholder until the real one is filled in).
     */
    public static String QQ_APP_ID = "YOUR_QQ_APP_ID";

    private final Activity activity;
    private final Tencent tencent;
    private final IUiListener loginListener;

    public QqLoginHelper(Context context, View loginButton, final LoadingCallback loadingCallback, final QqLoginCallback callback) {
        // context must be an Activity, because login is started from one; any other Context fails
        // this cast.
        this.activity = (Activity) context;
        this.tencent = Tencent.createInstance(QQ_APP_ID, context.getApplicationContext());
        this.loginListener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                JSONObject json = (JSONObject) response;
                String token = json.optString("access_token");
                String openid = json.optString("openid");
                // A reply lacking either the token or the open id counts as an error; e.g.
                // {"access_token":"abc"} with no openid goes to onError.
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openid)) {
                    callback.onError();
                } else {
                    callback.onLoginSuccess(token, openid, tencent);
                }
            }

            @Override
            public void onError(UiError error) {
                callback.onError();
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        };
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingCallback.onLoading(true);
                // Scope "all" is passed to QQ as the requested permissions.
                tencent.login(activity, "all", loginListener);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the returned intent to the SDK, which then calls loginListener's methods.
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }
}
