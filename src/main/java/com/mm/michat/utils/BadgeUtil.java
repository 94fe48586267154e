/*
 * Broadcasts the unread count to the launcher and names this app's launch activity in it, so the
 * launcher knows which icon to badge.
 */
package com.mm.michat.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import unnamed.AppContext;

/**
 * Shows the unread count on the app's launcher icon, for launchers that take the
 * BADGE_COUNT_UPDATE broadcast. 0 clears it.
 */
public class BadgeUtil {
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static void setBadgeCount(int count) {
        Context context = AppContext.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName launcher = launch != null ? launch.getComponent() : null;
        // When there is no launch intent, or it has no component, there is no icon to name, so
        // nothing is sent.
        if (launcher == null) {
            return;
        }
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        // Negative counts are clamped, so -3 goes out as 0 and clears the badge.
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getClassName());
        context.sendBroadcast(intent);
    }
}
