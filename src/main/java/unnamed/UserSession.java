/*
 * Holds the current user's session in a static PersonalInfo cache backed by the user_session
 * SharedPrefs store. userid, usersig and sex are read from the cache first and reloaded from the
 * store when empty. Their setters change only the cache, so saveSession must run before they are
 * stored. Password, prices, price description, call permissions and head photo skip the cache and
 * go straight to the store.
 */
package unnamed;

import android.text.TextUtils;

import com.mm.michat.personal.model.PersonalInfo;

/**
 * 当前用户的会话信息，保存在 user_session 中
 */
public class UserSession {
    /**
     * A single mutable cache for the whole process; getPersonalInfo hands out this same object, so
     * changes made through it show up in every getter here.
     */
    private static PersonalInfo personalInfo = new PersonalInfo();
    static SharedPrefs sessionStore = new SharedPrefs("user_session");

    public static PersonalInfo getPersonalInfo() {
        return personalInfo;
    }

    public static String getUserid(){
        if(!StringUtils.isEmpty(personalInfo.userid)){
            return personalInfo.userid;
        } else {
            // With an empty cache, loadSession refills all three cached fields from the store, not
            // only userid; the stored value is then read again, and a null or empty result becomes
            // an empty string.
            loadSession();
            String userid = sessionStore.getString("userid");
            if(TextUtils.isEmpty(userid))
                userid = "";
            return userid;
        }
    }

    public static String getUsersig(){
        if(!StringUtils.isEmpty(personalInfo.usersig)){
           return personalInfo.usersig;
        } else {
            loadSession();
            String usersig = sessionStore.getString("usersig");
            if(TextUtils.isEmpty(usersig))
                usersig = "";
            return usersig;
        }
    }

    public static String getSex() {
        if(!StringUtils.isEmpty(personalInfo.sex)){
            return personalInfo.sex;
        } else {
            loadSession();
            String sex = sessionStore.getString("sex");
            if(TextUtils.isEmpty(sex))
                sex = "";
            return sex;
        }
    }

    public static String getPassword() {
        // Uses a fresh SharedPrefs on the same user_session name instead of the static
        // sessionStore.
        SharedPrefs sessionStore = new SharedPrefs("user_session");
        String pwd = sessionStore.getString("password");
        if(TextUtils.isEmpty(pwd))
            pwd = "";
        return pwd;
    }

    public static void setUsersig(String usersig){
        personalInfo.usersig = usersig;
    }

    public static void setUserid(String userid){
        personalInfo.userid = userid;
    }

    public static void setSex(String sex) {
        personalInfo.sex = sex;
    }

    public static void saveSession() {
        // Nothing is written unless both userid and usersig are non-empty; sex is then written
        // even when empty. For example, userid "u1" with usersig "" saves nothing.
        if(!TextUtils.isEmpty(personalInfo.userid) && !TextUtils.isEmpty(personalInfo.usersig)) {
            sessionStore.put("userid", personalInfo.userid);
            sessionStore.put("usersig", personalInfo.usersig);
            sessionStore.put("sex", personalInfo.sex);
        }

    }

    /**
     * Overwrites the cache unconditionally, so values set through the setters but not yet saved
     * are lost.
     */
    public static void loadSession(){
        personalInfo.userid = sessionStore.getString("userid");
        personalInfo.usersig = sessionStore.getString("usersig");
        personalInfo.sex = sessionStore.getString("sex");
    }

    public static void setPassword(String pwd){
        SharedPrefs sessionStore = new SharedPrefs("user_session");
        sessionStore.put("password", pwd);
    }

    public static void setVideoPrice(String videoPrice) {
        sessionStore.put("videoPrice", videoPrice);
    }

    public static String getVideoPrice() {
        String str = sessionStore.getString("videoPrice");
        if(TextUtils.isEmpty(str))
            str = "";
        return str;
    }

    public static void setSoundPrice(String soundPrice) {
        sessionStore.put("soundPrice", soundPrice);
    }

    public static String getSoundPrice() {
        String str = sessionStore.getString("soundPrice");
        if(TextUtils.isEmpty(str))
            str = "";
        return str;
    }

    public static void setPriceDesc(String priceDesc) {
        sessionStore.put("priceDesc", priceDesc);
    }

    public static String getPriceDesc() {
        String str = sessionStore.getString("priceDesc");
        if(TextUtils.isEmpty(str))
            str = "约币/分钟";
        return str;
    }

    public static String getCanvoice() {
        // "1" is passed as the default for getString; an empty result is still turned into an
        // empty string.
        String str = sessionStore.getString("canvoice", "1");
        if(TextUtils.isEmpty(str))
            str = "";
        return str;
    }

    public static String getCanvideo() {
        String str = sessionStore.getString("canvideo", "1");
        if(TextUtils.isEmpty(str))
            str = "";
        return str;
    }

    public static void setCanvideo(String canvideo) {
        sessionStore.put("canvideo", canvideo);
    }

    public static void setCanvoice(String canvoice) {
        sessionStore.put("canvoice", canvoice);
    }

    public static String getHeadpho() {
        String str = sessionStore.getString("headpho");
        if(TextUtils.isEmpty(str))
            str = "";
        return str;
    }

    public static void setHeadpho(String headpho) {
        sessionStore.put("headpho", headpho);
    }
}
