package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's IMEI and the SIM's IMSI. Both need READ_PHONE_STATE and are withheld from apps on
 * newer systems; then they read as "".
 */
public class PhoneInfo {

    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        try {
            String id = telephony().getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMSI() {
        try {
            String id = telephony().getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi() {
        return getIMSI();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContext.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
