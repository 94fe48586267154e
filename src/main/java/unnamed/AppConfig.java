package unnamed;

import android.content.Context;

/**
 * App-wide settings: the WeChat app id and secret (placeholders until the real ones are filled
 * in), the per-package login settings, the statistics event names, and the application handed
 * over at start.
 */
public class AppConfig {
    /**
     * The WeChat app id, used for the WeChat API and its sign-in requests alike.
     */
    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String APP_ID = WX_APP_ID;
    public static String WX_APP_SECRET = "YOUR_WX_APP_SECRET";

    public static String SHANAI_LOGIN_CONFIG_B = "YOUR_SHANAI_LOGIN_CONFIG_B";
    public static String SHANAI_LOGIN_CONFIG_C = "YOUR_SHANAI_LOGIN_CONFIG_C";
    public static String SHANAI_LOGIN_CONFIG_D = "YOUR_SHANAI_LOGIN_CONFIG_D";
    public static String SHANAI_LOGIN_CONFIG_E = "YOUR_SHANAI_LOGIN_CONFIG_E";
    public static String MICHAT_LOGIN_CONFIG_B = "YOUR_MICHAT_LOGIN_CONFIG_B";
    public static String MICHAT_LOGIN_CONFIG_C = "YOUR_MICHAT_LOGIN_CONFIG_C";
    public static String MICHAT_LOGIN_CONFIG_D = "YOUR_MICHAT_LOGIN_CONFIG_D";
    public static String MICHAT_LOGIN_CONFIG_E = "YOUR_MICHAT_LOGIN_CONFIG_E";
    public static String DEFAULT_LOGIN_CONFIG_B = "YOUR_DEFAULT_LOGIN_CONFIG_B";
    public static String DEFAULT_LOGIN_CONFIG_C = "YOUR_DEFAULT_LOGIN_CONFIG_C";
    public static String DEFAULT_LOGIN_CONFIG_D = "YOUR_DEFAULT_LOGIN_CONFIG_D";
    public static String DEFAULT_LOGIN_CONFIG_E = "YOUR_DEFAULT_LOGIN_CONFIG_E";

    /**
     * Statistics event of the quick pay screen.
     */
    public static String eventName = "fast_pay";
    /**
     * Statistics event of the pay order screen.
     */
    public static String PAY_ORDER_EVENT = "pay_order";

    /**
     * Hands the application over to AppContext, which the helpers without a context of their own
     * use.
     */
    public static void setContext(Context context) {
        AppContext.setApplication(context);
    }

    public static void setApplicationContext(Context context) {
        AppContext.setApplication(context);
    }
}
