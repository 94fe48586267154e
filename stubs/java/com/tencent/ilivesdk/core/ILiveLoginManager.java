// Stand-in for the Tencent iLive SDK (not available here): login state of this device. There is
// no Tencent server: a login with an identifier and a signature succeeds and keeps the identifier;
// forceOffline plays the server taking the login away (another device signed in).
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.TIMManager;
import com.tencent.ilivesdk.ILiveCallBack;

/**
 * Signs the user in to iLive and tells about a forced sign-out. Callbacks run on the main looper.
 */
public class ILiveLoginManager {

    /**
     * Error code of a login without identifier or signature.
     */
    public static final int ERR_EMPTY_ACCOUNT = 1001;

    private static ILiveLoginManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String myUserId;
    private boolean login;
    private TILVBStatusListener statusListener;

    /**
     * Told when the login is taken away by the server.
     */
    public interface TILVBStatusListener {
        void onForceOffline(int error, String message);
    }

    public static ILiveLoginManager getInstance() {
        if (instance == null) {
            instance = new ILiveLoginManager();
        }
        return instance;
    }

    /**
     * Signs in as userId. onSuccess gets the identifier; an empty identifier or signature ends in
     * onError.
     */
    public void iLiveLogin(final String userId, String userSig, final ILiveCallBack callBack) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError("ILiveSDK", ERR_EMPTY_ACCOUNT, "identifier or signature is empty");
                }
            });
            return;
        }
        myUserId = userId;
        login = true;
        // iLive signs in to the IM with the same account (its messages go through the IM).
        TIMManager.getInstance().login(userId, userSig, null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(userId);
            }
        });
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * The signed-in identifier, null before the first login.
     */
    public String getMyUserId() {
        return myUserId;
    }

    public void setUserStatusListener(TILVBStatusListener listener) {
        this.statusListener = listener;
    }

    /**
     * Stand-in only: the server signs this device out; the status listener is told on the main
     * looper.
     */
    public void forceOffline(final int error, final String message) {
        login = false;
        TIMManager.getInstance().logout(null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onForceOffline(error, message);
                }
            }
        });
    }
}
