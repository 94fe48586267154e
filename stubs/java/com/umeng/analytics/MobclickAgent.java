// Stand-in for the umeng analytics SDK (not available here): records nothing. The short member
// names (bJ, bK, C, D) are kept as the app calls them.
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

    /**
     * Called with the screen's name when it shows.
     */
    public static void bJ(String page) {
    }

    /**
     * Called with the screen's name when it hides.
     */
    public static void bK(String page) {
    }

    /**
     * Called from onPause.
     */
    public static void C(Context context) {
    }

    /**
     * Called from onResume.
     */
    public static void D(Context context) {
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
