package unnamed;

import com.tencent.TIMManager;

/**
 * Checks on the stored login session kept by UserSession.
 */
public class UserSession2 {
    private static final UserSession2 instance = new UserSession2();

    private UserSession2() {
    }

    public static UserSession2 getInstance() {
        return instance;
    }

    /**
     * True when userid has no stored session to go on with: an empty id, no stored signature,
     * or a stored session of another user.
     */
    public boolean needLogin(String userid) {
        if (StringUtils.isEmpty(userid)) {
            return true;
        }
        return !userid.equals(UserSession.getUserid()) || StringUtils.isEmpty(UserSession.getUsersig());
    }

    public String getUserSig() {
        return UserSession.getUsersig();
    }

    /**
     * Throws IllegalStateException when there is no stored session or the IM is not logged in as
     * the session's user.
     */
    public void checkSession() {
        String userid = UserSession.getUserid();
        if (StringUtils.isEmpty(userid) || StringUtils.isEmpty(UserSession.getUsersig())) {
            throw new IllegalStateException("no stored session");
        }
        if (!userid.equals(TIMManager.getInstance().getLoginUser())) {
            throw new IllegalStateException("IM not logged in as " + userid);
        }
    }
}
