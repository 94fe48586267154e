/*
 * Shared constants: preference keys, flag values, numeric values and the type and source tags
 * passed to screen launchers, such as the gift shop opened by SchemeRouter.
 */
package unnamed;

public class AppConstants {


    public static final String FLAG_ONE = "1";
    public static final String FLAG_TWO = "2";
    public static String DEFAULT_EMPTY = "";
    public static final String SYSTEM_SETTING_KEY = "systemsetting";



    public static final String WIFI_DOWNLOAD_SWITCH_KEY = "wifi_download_switch";
    public static final String KEY = "download_ID";


    /**
     * Unlike the final constants above, this field and the tags below are not final, so any code
     * can reassign them while the app runs.
     */
    public static String APP_ID = "YOUR_APP_ID";
    public static String SOUND_TYPE = "sound";
    public static String VIDEO_TYPE = "video";
    public static String MESSAGE_TYPE = "message";

    public static String STORE_TYPE = "store";
    public static String LINK_TYPE = "link";
    public static String TREND_TYPE = "trend";

    public static String GIFT_MESSAGE_SOURCE = "message";
    public static String GUARD_TYPE = "guard";
    public static String STORE_SOURCE = "store";
    public static String CALL_TYPE = "call";

    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;
    public static final int VALUE_TWO = 2;

    public static final int VALUE_ONE_ALT = 1;
}
