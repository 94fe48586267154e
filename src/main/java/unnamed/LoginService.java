/*
 * Static login helpers. login2 and logout pass straight through to TIMManager. requestLogin builds
 * a PersonalInfo from device and phone identifiers plus the given sex and password, and sends it
 * through UserInfoApi.registerUser, which reports to the caller's callback.
 */
package unnamed;

import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;

public class LoginService {
    private static final String TAG = "LoginService";

    private LoginService(){}

    public static void login2(String identifier, String userSig, TIMCallBack cb){

        // When either argument is null the method returns without calling TIMManager or cb, so the
        // caller gets neither a success nor an error callback.
        if(identifier == null || userSig == null){
            return;
        }

        TIMManager.getInstance().login(identifier, userSig, cb);
    }

    public static void logout(TIMCallBack cb){
        TIMManager.getInstance().logout(cb);
    }

    public static PersonalInfo buildLoginInfo(String sex, String pwd) {
        PersonalInfo loginInfo = new PersonalInfo();
        loginInfo.udid = DeviceInfo.getUdid();
        loginInfo.imei = PhoneInfo.getIMEI();
        loginInfo.imsi = PhoneInfo.getIMSI();
        loginInfo.mac = DeviceInfo.getMacAddress();
        loginInfo.sex = sex;
        loginInfo.pwd = pwd ;
        return loginInfo;
    }

    public static void requestLogin(String sex, String pwd, ResultCallback<PersonalInfo> resultCallback) {
        new UserInfoApi().registerUser(buildLoginInfo(sex, pwd), resultCallback);
    }

}
