package unnamed;

import com.tencent.tauth.Tencent;

/**
 * Result of a QQ sign-in started by QqLoginHelper.
 */
public interface QqLoginCallback {

    /**
     * Signed in: the access token, the user's open id and the QQ handle (for the profile request).
     */
    void onLoginSuccess(String token, String openid, Tencent tencent);

    void onError();

    void onCancel();
}
