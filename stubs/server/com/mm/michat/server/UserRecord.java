// Stand-in for the app's backend server (not available here): one account.
package com.mm.michat.server;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An account: its ids and credentials, the devices and third-party logins bound to it, and its
 * profile fields under the names the app reads and sends (nickname, birthday, headpho...).
 */
public class UserRecord {

    /** Profile fields the app may change through user.UPDATE_USER_INFO. */
    public static final String[] EDITABLE = {"nickname", "birthday", "memotext", "memosound", "memomemotime",
            "area", "work", "height", "interest", "wc", "headpho", "midleheadpho", "smallheadpho", "videourl",
            "checkheadpho", "checkvideourl", "soundprice", "videoprice", "canvideo", "canvoice", "canxxoo", "married"};

    public final String userid;
    public final String usernum;
    public String password;
    public String usersig;
    public String sex;
    /** Third-party logins bound to the account: "wx" / "qq" -> openid. */
    public final Map<String, String> bindings = new LinkedHashMap<>();
    public final Map<String, String> profile = new LinkedHashMap<>();
    /** True once the user has saved a nickname of their own. */
    public boolean profileSet;
    public String messageToken;
    /** Coin balance (recharged) and coins earned from others. */
    public int money;
    public int earned;
    /** Users in whose profile this user has hidden itself from the friendship rows. */
    public final java.util.Set<String> hiddenFrom = new java.util.HashSet<>();
    /** Users this user follows, and users this user has put on the blacklist (userids, in order). */
    public final java.util.Set<String> follows = new java.util.LinkedHashSet<>();
    public final java.util.Set<String> blacklist = new java.util.LinkedHashSet<>();
    /** Gifts received: gift id -> count, first received first. */
    public final Map<String, Integer> giftsReceived = new LinkedHashMap<>();
    /** Account settings changed through misc.SUBMIT_PARAM: key -> "1"/"0". */
    public final Map<String, String> settings = new LinkedHashMap<>();
    /** Users who opened this user's profile: userid -> last visit (seconds), oldest first. */
    public final Map<String, Long> visitors = new LinkedHashMap<>();
    /** Friendliness with other users (userid -> points, kept the same on both records). */
    public final Map<String, Double> friendly = new LinkedHashMap<>();
    /** Memo names this user gave others (userid -> name), shown instead of their nicknames. */
    public final Map<String, String> memoNames = new LinkedHashMap<>();
    /** Account barred by the service (the app shows the customer-service dialog). */
    public boolean banned;
    /** Hall match ("有缘聊") switched on, with the kinds of call accepted. */
    public boolean matching;
    public boolean matchSound;
    public boolean matchVideo;

    UserRecord(String userid, String usernum) {
        this.userid = userid;
        this.usernum = usernum;
        for (String key : EDITABLE) {
            profile.put(key, "");
        }
        profile.put("nickname", "用户" + usernum);
        profile.put("canvideo", "1");
        profile.put("canvoice", "1");
        profile.put("canxxoo", "1");
        profile.put("married", "1");
        profile.put("verify", "0");
    }

    public String nickname() {
        return profile.get("nickname");
    }

    /**
     * Whole years since the birthday (yyyy-MM-dd), or "" without a birthday.
     */
    public String age() {
        String birthday = profile.get("birthday");
        if (birthday == null || !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*")) {
            return "";
        }
        String[] ymd = birthday.substring(0, 10).split("-");
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(ymd[0]);
        int month = now.get(Calendar.MONTH) + 1;
        int m = Integer.parseInt(ymd[1]);
        int d = Integer.parseInt(ymd[2].replaceAll("\\D.*", ""));
        if (month < m || (month == m && now.get(Calendar.DAY_OF_MONTH) < d)) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * The account as the app's PersonalInfo reads it.
     */
    public Map<String, Object> personalInfo() {
        Map<String, Object> info = new LinkedHashMap<>(profile);
        info.put("userid", userid);
        info.put("usersig", usersig);
        info.put("usernum", usernum);
        info.put("sex", sex);
        info.put("age", age());
        info.put("rechargemoney", String.valueOf(money));
        info.put("earnedmoney", String.valueOf(earned));
        info.put("bind_wx_nickname", bindings.containsKey("wx") ? nickname() : "");
        info.put("bind_qq_nickname", bindings.containsKey("qq") ? nickname() : "");
        return info;
    }
}
