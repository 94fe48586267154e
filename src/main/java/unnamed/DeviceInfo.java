package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.UUID;

/**
 * Identifiers and facts of this device, sent with registration and login.
 */
public class DeviceInfo {
    /**
     * The ANDROID_ID that many old devices share, so it identifies nothing.
     */
    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    /**
     * A UUID derived from the device's ANDROID_ID, "" when the device has none of its own.
     */
    public static String getUdid() {
        String androidId = Settings.Secure.getString(AppContext.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (StringUtils.isEmpty(androidId) || SHARED_ANDROID_ID.equals(androidId)) {
            return "";
        }
        return UUID.nameUUIDFromBytes(androidId.getBytes(Charset.forName("UTF-8"))).toString().toUpperCase();
    }

    /**
     * The Wi-Fi MAC address as the system reports it, "" if it cannot be read.
     */
    public static String getMacAddress() {
        try {
            WifiManager wifi = (WifiManager) AppContext.getApplication().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info != null ? info.getMacAddress() : null;
            return mac == null ? "" : mac;
        } catch (Exception e) {
            Logger.e(e.toString());
            return "";
        }
    }

    /**
     * The device as JSON: brand, manufacturer, model, Android release and SDK level.
     */
    public static String getDeviceInfo() {
        JSONObject json = new JSONObject();
        try {
            json.put("brand", Build.BRAND);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("release", Build.VERSION.RELEASE);
            json.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            Logger.e(e.toString());
        }
        return json.toString();
    }
}
