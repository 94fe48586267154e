/*
 * Logs the current user into the IM service with the session's user id and signature, retrying
 * once with a fresh signature when login fails. On an error it fetches a new signature through
 * UserInfoApi, stores it in the session and calls loginIm again on a new thread after a one-second
 * pause. The sigRefreshed flag, shared by these callbacks, limits this to one refresh per failure
 * chain: a second error in a row clears the flag and stops.
 */
package unnamed;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

public class ImLoginManager {
    private static ImLoginManager instance;
    /**
     * True while a signature refresh or the retry with the new signature is pending; volatile
     * because the retry runs on a separate thread.
     */
    private volatile boolean sigRefreshed;

    private ImLoginManager() {
    }

    public static ImLoginManager getInstance() {
        if (instance == null) {
            instance = new ImLoginManager();
        }
        return instance;
    }

    public void loginIm() {
        CallManager.iLiveLogin(UserSession.getUserid(), UserSession.getUsersig(), new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                CallLogger.log("ImManager", "login success -----" + data.toString());
                CallLogger.log("ImManager", "onsuccess -----islogin--------" + (ILiveLoginManager.getInstance().isLogin() ? "已登录" : "需要登录"));
                sigRefreshed = false;
                // Success clears the flag so a later failure may refresh the signature again; the
                // session is saved and then reloaded.
                UserSession.saveSession();
                UserSession.loadSession();
                Logger.info("LogToIM ok ");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                CallLogger.log("ImManager", "login error-----" + "errcode-----" + errCode + "---------errMsg" + errMsg);
                CallLogger.log("ImManager", "onError -----islogin--------" + (ILiveLoginManager.getInstance().isLogin() ? "已登录" : "需要登录"));
                Logger.info("LogToIM,error=" + errCode + ", msg=" + errMsg);
                // The first failure sets the flag and refreshes the signature; if the retry fails
                // too, the flag is found set, cleared, and no further attempt is made.
                if (sigRefreshed) {
                    sigRefreshed = false;
                    return;
                }
                sigRefreshed = true;
                UserInfoApi userInfoApi = new UserInfoApi();
                userInfoApi.getUserSig(UserSession.getUserid(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        UserSession.setUsersig(data);
                        UserSession.saveSession();
                        UserSession.loadSession();
                        // The retry runs on its own thread so the one-second sleep does not block
                        // the thread that delivered the callback.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                loginIm();
                            }
                        }).start();
                    }

                    @Override
                    public void onFail(int errno, String user) {
                        // Clearing the flag when the signature fetch fails lets the next loginIm
                        // call try a refresh again.
                        sigRefreshed = false;
                        Logger.error(user);
                    }
                });
            }
        });
    }
}
