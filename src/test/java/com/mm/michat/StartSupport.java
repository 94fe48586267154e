package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.server.UserRecord;
import com.tencent.TIMManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.SharedPrefs;
import unnamed.UserSession;

/**
 * For tests of the start and login screens.
 */
public class StartSupport {
    private static final List<ActivityController<?>> BUILT = new ArrayList<>();

    /**
     * A fresh install: UserSession keeps its store in a static field made with the first test's
     * Application (whose data later tests don't see), so it is pointed at this test's preferences
     * and reloaded (empty); the IM stand-in is logged out.
     */
    public static void freshInstall() {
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

    /**
     * A returning user: a new account on the server whose session the app has stored.
     */
    public static UserRecord signIn(TestServer server) {
        UserRecord user = server.server.state().createUser("1", "pw");
        UserSession.setUserid(user.userid);
        UserSession.setUsersig(user.usersig);
        UserSession.setSex(user.sex);
        UserSession.setPassword(user.password);
        UserSession.saveSession();
        return user;
    }

    /**
     * Builds the activity and brings it to resumed; closeAll destroys it (it leaves the event bus).
     */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        BUILT.add(controller);
        return controller.get();
    }

    public static void closeAll() {
        for (ActivityController<?> controller : BUILT) {
            controller.pause().stop().destroy();
        }
        BUILT.clear();
    }

    /**
     * The next activity the app starts, waiting for it as TestServer.waitFor does.
     */
    public static Intent nextStartedActivity() {
        final Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }
}
