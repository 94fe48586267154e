package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * GET_ACCOUNT_INFO result for the settings screen: the do-not-disturb state ("1" on) and the
 * server's list of switchable settings.
 */
public class AccountInfo {

    /**
     * Same key the screen sends back through submitParam.
     */
    @SerializedName("not_disturb_enable")
    public String disturbEnabled;

    @SerializedName("items")
    public List<SettingItem> items;

    /**
     * One switchable setting: key sent back with "1"/"0", its label and description, current value
     * and the VIP level needed to change it (empty or "0" = anyone).
     */
    public static class SettingItem {
        @SerializedName("key")
        public String key;
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("value")
        public String value;
        @SerializedName("viplevel")
        public String vipLevel;
    }
}
