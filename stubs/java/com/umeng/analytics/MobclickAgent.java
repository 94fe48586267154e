// Stand-in for the umeng analytics SDK (not available here): records nothing. The short member
// name bJ is kept as the app calls it.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page and session statistics; every call is accepted and dropped.
 */
public class MobclickAgent {

    /**
     * Called once at start with a switch (false).
     */
    public static void bJ(boolean enable) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
