/*
 * Reads this app's identity and build details from the package manager and Build, and turns failed
 * lookups into "" or false instead of exceptions. getChannelName alone takes no context and relies
 * on AppContext, so it works only after AppConfig.setContext has run.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * Facts about this app and the device model, read from the package manager.
 */
public class AppUtils {
    /**
     * Manifest meta-data naming the distribution channel.
     */
    private static final String CHANNEL_META_KEY = "CHANNEL";

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    /**
     * The version name, "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A manifest without versionName yields null here, and that null is mapped to "" so
            // callers never get null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The channel from the application's meta-data CHANNEL, "" if there is none.
     */
    public static String getChannelName() {
        Context context = AppContext.getApplication();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(CHANNEL_META_KEY) != null) {
                // String.valueOf also covers meta-data that the manifest parsed as a number, so a
                // channel value of 7 returns "7".
                return String.valueOf(meta.get(CHANNEL_META_KEY));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.toString());
        }
        return "";
    }

    /**
     * With flags 0 this only asks whether the package manager knows the package;
     * NameNotFoundException means it is not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
