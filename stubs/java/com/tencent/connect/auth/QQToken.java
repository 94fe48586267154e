// Stand-in for the QQ open SDK (not available here): the sign-in token of an app. Nobody signs in
// here, so it holds the app id only.
package com.tencent.connect.auth;

/**
 * The token of a QQ sign-in for one app.
 */
public class QQToken {

    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
