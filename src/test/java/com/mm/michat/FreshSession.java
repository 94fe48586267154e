package com.mm.michat;

import com.tencent.TIMManager;

import java.lang.reflect.Field;

import unnamed.SharedPrefs;
import unnamed.UserSession;

/**
 * A fresh install for one test: UserSession keeps its store in a static field made with the first
 * test's Application (whose data a later test doesn't see), so it is pointed at this test's
 * preferences and reloaded (empty); the IM stand-in is logged out.
 */
public class FreshSession {

    public static void reset() {
        try {
            Field store = UserSession.class.getDeclaredField("sessionStore");
            store.setAccessible(true);
            store.set(null, new SharedPrefs("user_session"));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UserSession.loadSession();
        TIMManager.getInstance().logout(null);
    }
}
