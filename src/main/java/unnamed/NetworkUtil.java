/*
 * Static helpers that read the device's connectivity through ConnectivityManager and WifiManager
 * and classify it. computeNetworkType maps the active network to the NETTYPE codes, and a stored
 * "3g_state" flag can downgrade mobile networks to the 2G code. networkType caches that result:
 * updateNetworkType and networkTypeChanged refresh it, and getNetworkType and getNetworkTypeString
 * read it. activeTypeChanged separately tracks the raw ConnectivityManager type in lastActiveType.
 * disableWifiSleep saves the current Wi-Fi sleep policy in preferences and sets it to never, and
 * restoreWifiSleep writes the saved value back.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.mm.michat.app.MiChatApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 检查网络的工具类
 *
 */
public class NetworkUtil {
    /**
     * Starts at 0, so getNetworkType returns 0 until updateNetworkType or networkTypeChanged runs,
     * because its lazy refresh only happens for negative values.
     */
    public static int networkType = 0;

    /**
     * −10 means no available network has been recorded; the value carries over between
     * activeTypeChanged calls.
     */
    static int lastActiveType = -10;
    /**
     * 代表无可用网络
     */
    public static final int NETTYPE_UNKNOWN = 0;

    /**
     * 代表wifi网络
     */
    public static final int NETTYPE_WIFI = 1;
    /**
     * 代表3g网络
     */
    public static final int NETTYPE_3G = 2;
    /**
     * 代表2g网络
     */
    public static final int NETTYPE_2G = 3;

    /**
     * 代表其他类型网络
     */
    public static final int NETTYPE_NONE = 5;


    public static final Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");

    public static final Uri PREFERAPN_URI = Uri.parse("content://telephony/carriers/preferapn");
    private static String formatIpAddress(int ipInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipInt & 0xFF).append(".");
        sb.append((ipInt >> 8) & 0xFF).append(".");
        sb.append((ipInt >> 16) & 0xFF).append(".");
        sb.append((ipInt >> 24) & 0xFF);
        return sb.toString();
    }

    /**
     * 活动网络类型是否发生变化
     */
    public static boolean activeTypeChanged() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (null != info && info.isAvailable()) {
            int i = info.getType();
            // The first available network after a reset counts as a change. After that, a repeated
            // type returns false and a different type returns true and is stored.
            if (lastActiveType != -10) {
                if (lastActiveType != i) {
                    lastActiveType = i;
                    return true;
                } else {
                    return false;
                }
            } else {
                lastActiveType = i;
                return true;
            }
        } else {
            // With no available network the state resets and the method returns true, so every
            // call while offline reports a change.
            lastActiveType = -10;
            return true;
        }
    }

    /**
     * 获取wifi网关地址
     */
    public static String getWifiGateway(Context ctx) {
        String gateWay = "";
        try {
            WifiManager wifiManager = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo(); // 获得网关的ip地址

            // Any failure, such as a missing Wi-Fi service, leaves the empty string.
            gateWay = formatIpAddress(dhcpInfo.gateway);
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return gateWay;
    }

    /**
     * 获取连接类型名称
     */
    public static String getNetworkTypeName() {
        String strNetworkType = "";
        try {
            ConnectivityManager manager = (ConnectivityManager) AppContext.getApplication().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Returns the platform's name for the active type, and the empty string when there
                // is no active network.
                strNetworkType = networkInfo.getTypeName();
            }
        } catch (Exception e) {
            Logger.e(e.toString());
        }
        return strNetworkType;
    }

    /**
     * 判断当前网络连接是否是wifi连接方式
     */
    public static boolean isWifiConnected() {
        return getActiveNetworkType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取当前活动网络的类型，无活动网络时返回-1
     */
    public static int getActiveNetworkType() {
        // Unlike the name lookup, this has no try block, so service errors reach the caller.
        ConnectivityManager manager = (ConnectivityManager) AppContext.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            return networkInfo.getType();
        } else {
            return -1;
        }
    }

    /**
     * 获得本地ip
     */
    public static String getLocalIpAddress(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nw = manager.getActiveNetworkInfo();
            // Only checked on Wi-Fi. It returns the first non-loopback address of any interface,
            // in enumeration order, which may be IPv6. It returns null when none is found or on
            // SocketException, and the empty string when the active network is not Wi-Fi or there
            // is none.
            if (nw != null && nw.getType() == ConnectivityManager.TYPE_WIFI) {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
                return null;
            }

        } catch (SocketException ex) {
            return null;
        }
        return "";

    }

    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable() {
        return isNetworkConnected(false);
    }

    /**
     * 判断指定网络是否可用
     */
    public static boolean isNetworkConnected(boolean isActive) {
        ConnectivityManager manager = (ConnectivityManager) AppContext.getApplication().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        if (networkInfo != null) {
            if (networkInfo.isAvailable()) {
                // With isActive false, any available active network counts. With true, it must
                // also be in the CONNECTED state.
                if (isActive)
                    return networkInfo != null && networkInfo.isConnected()
                            && networkInfo.getState() == NetworkInfo.State.CONNECTED;
                else
                    return true;
            }
        }
        return false;
    }

    /**
     * 添加对网络类型变化的更新支持
     */
    public static int updateNetworkType() {
        networkType = computeNetworkType();
        return networkType;
    }

    public static boolean networkTypeChanged() {
        boolean ret = false;
        // When the code differs, the method recomputes it, stores the new code and returns true.
        if (networkType != computeNetworkType()) {
            ret = true;
            networkType = computeNetworkType();
        } else {
            ret = false;
        }
        return ret;
    }

    /**
     * 获取连接类型
     *
     */
    public static int computeNetworkType() {
        // Wi-Fi maps to NETTYPE_WIFI, other non-mobile networks to NETTYPE_NONE, and no available
        // network to NETTYPE_UNKNOWN. Mobile networks depend on the stored flag.
        int netType = NETTYPE_NONE;
        // 检测wifi
        ConnectivityManager connManager = (ConnectivityManager) MiChatApplication.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isAvailable()) {
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                netType = NETTYPE_WIFI;
            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeNetInfo.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    // The "3g_state" flag defaults to true. When true, EDGE, GPRS, CDMA and
                    // unknown subtypes give 4, which has no named constant. When false, every
                    // mobile subtype gives NETTYPE_2G.
                    if(new SharedPrefs("3g_state").getBoolean("3g_state",true)==true) {
                        netType = 4;
                    }else{
                        netType = NETTYPE_2G;
                    }
                    break;
                // UMTS gives the same results as the default branch: NETTYPE_3G when the flag is
                // true, NETTYPE_2G when false.
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    if(new SharedPrefs("3g_state").getBoolean("3g_state",true)==true) {
                        netType = NETTYPE_3G;
                    }else{
                        netType = NETTYPE_2G;
                    }
                    break;
                default:
                    if(new SharedPrefs("3g_state").getBoolean("3g_state",true)==true) {
                        netType = NETTYPE_3G;
                    }else{
                        netType = NETTYPE_2G;
                    }
                    break;
                }
            } else {
                netType = NETTYPE_NONE;
            }
        } else {
            netType = NETTYPE_UNKNOWN;
        }
        return netType;
    }

    public static String getNetworkTypeString() {
        if (networkType < 0) {
            networkType = computeNetworkType();
        }
        String s = "";
        // NONE and UNKNOWN both map to the empty string. Any unlisted code, such as 4, falls to
        // the default and reads "2G".
        switch (networkType) {
        case NETTYPE_WIFI:
            s = "WIFI";
            break;
        case NETTYPE_3G:
            s = "3G";
            break;
        case NETTYPE_2G:
            s = "2G";
            break;
        case NETTYPE_NONE:
            s = "";
            break;
        case NETTYPE_UNKNOWN:
            s = "";
            break;
        default:
            s = "2G";
            break;
        }
        return s;
    }

    public static int getNetworkType() {
        if (networkType < 0) {
            networkType = computeNetworkType();
        }
        return networkType;
    }

    public static String getMacAddress2(){
        String macSerial = "";
        try {
            WifiManager wifi = (WifiManager) AppContext.getApplication().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            // The empty string is returned when no address is reported or the lookup throws.
            String macAddress = info.getMacAddress();
            if (macAddress != null)
                macSerial = macAddress;
        } catch (Exception ex) {

        }
        return macSerial;
    }


    /**
     * 禁止wifi休眠
     *
     *
     */
    public static void disableWifiSleep(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        // Falls back to the default policy when no value is stored.
        int wifiSleepPolicy = Settings.System.getInt(contentResolver, Settings.System.WIFI_SLEEP_POLICY,
                Settings.System.WIFI_SLEEP_POLICY_DEFAULT);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // Kept when the policy is already NEVER and a value is saved, so a repeated call keeps the original.
        if (Settings.System.WIFI_SLEEP_POLICY_NEVER != wifiSleepPolicy || !preferences.contains("netNerverClose")) {
            // Example: if the policy is DEFAULT, it is saved and then set to NEVER. A second call
            // sees NEVER with a saved value present, so DEFAULT stays saved.
            editor.putInt("netNerverClose", wifiSleepPolicy);
            editor.commit();
        }
        if (Settings.System.WIFI_SLEEP_POLICY_NEVER != wifiSleepPolicy) {
            Settings.System.putInt(contentResolver, Settings.System.WIFI_SLEEP_POLICY,
                    Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
    }

    /**
     * 恢复wifi休眠
     */
    public static void restoreWifiSleep(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // If nothing was saved, 0 is written, which is the value of WIFI_SLEEP_POLICY_DEFAULT. The
        // saved entry is not removed.
        int value = preferences.getInt("netNerverClose", 0);
        Settings.System.putInt(context.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, value);
    }
}
