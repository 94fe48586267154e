/*
 * Exercises SplashActivity against a new TestServer and an empty UserSession in each test, and
 * destroys the activities it built afterwards. Most tests grant the four permissions before
 * launch. They then wait for the next activity the splash starts, or for its alert dialog, and
 * check the server's state and the app's preferences. The route is chosen by arranging things
 * before launch: a preset device id bound to a user or banned, an unreachable host, a stored
 * session, or a denied permission.
 */
package com.mm.michat.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mm.michat.StartSupport;
import com.mm.michat.TestServer;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;
import com.mm.michat.server.UserRecord;
import com.tencent.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.SharedPrefs;
import unnamed.UserSession;

/**
 * The launcher: permissions, the system-parameter poll, device registration and the route it
 * takes, the returning user, and the server's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * These are the four permissions the splash asks for. The denial test shows that refusing
     * READ_PHONE_STATE alone stops the start.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The session store is static, so it is reset before every test and no test sees a session
     * left by another.
     */
    @Before
    public void freshInstall() {
        StartSupport.freshInstall();
    }

    @After
    public void close() {
        StartSupport.closeAll();
    }

    private SplashActivity launch() {
        // Granting before launch keeps the splash from asking; the denial test leaves this out on
        // purpose.
        shadowOf(app).grantPermissions(PERMISSIONS);
        return StartSupport.launch(SplashActivity.class, null);
    }

    /**
     * The dialog only appears after a server reply, so this runs the looper until it is showing.
     */
    private static AlertDialog awaitDialog() {
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void freshInstallStoresParametersRegistersAndOpensHomeOnTab0() {
        SplashActivity splash = launch();
        Intent home = StartSupport.nextStartedActivity();

        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the test instead of reading as tab 0.
        assertEquals(0, home.getIntExtra("location", -1));
        assertTrue(splash.isFinishing());
        // The server starts with no users, so the first user is the one that device registration
        // created.
        UserRecord user = server.server.state().users().get(0);
        assertEquals(user.userid, UserSession.getUserid());
        assertEquals(user.usersig, UserSession.getUsersig());
        // The IM login finishes later than the start of HomeActivity, so the test waits for it.
        TestServer.waitFor(() -> user.userid.equals(TIMManager.getInstance().getLoginUser()));
        // The preferences are read back under their file names to show that the system-parameter
        // reply was stored.
        assertFalse(new SharedPrefs("michat_systemsetting").getString(ApiUrls.ResourceKeys.SYS_VERSION, "").isEmpty());
        assertEquals(server.server.state().system.hiMessages.get(0), new SharedPrefs("defaultmessage").getString("defaultone"));
        assertEquals(server.server.state().system.refuseMessages.get(2), new SharedPrefs("refusemessage").getString("refusethree"));
        assertEquals(3, SharedPrefs.getInt(SharedPrefs.VOICE_ADAPTER_V3));
        assertEquals(0, SharedPrefs.getInt(SharedPrefs.VOICE_ADAPTER_V4));

        // Launching HomeActivity with the intent the splash built checks that it opens tab 0 with
        // MainFragment under the tag "home_tab0".
        HomeActivity activity = StartSupport.launch(HomeActivity.class, home);
        assertEquals(0, activity.getCurrentTab());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("home_tab0") instanceof MainFragment);
    }

    @Test
    public void registrationRoutesByTheReply() {
        // A preset device id lets the server recognise this device as the one bound to the user
        // below.
        new SharedPrefs("systemsetting").put("UDID", "TEST-DEVICE-1");
        UserRecord user = server.server.state().createUser("2", "pw");
        server.server.state().bindDevice("TEST-DEVICE-1", user);
        server.server.state().bindThirdParty("qq", "openid-1", user);
        launch();
        Intent login = StartSupport.nextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // With a device binding and a third-party binding the splash goes to login, and the "2"
        // given to createUser comes back as the sex extra.
        assertEquals("11", login.getStringExtra("hasbindmode"));
        assertEquals("2", login.getStringExtra("sex"));

        // With the bindings cleared, a second splash on the same device routes to
        // SetUserInfoActivity instead.
        user.bindings.clear();
        launch();
        Intent setInfo = StartSupport.nextStartedActivity();
        assertEquals(SetUserInfoActivity.class.getName(), setInfo.getComponent().getClassName());
        assertEquals("2", setInfo.getStringExtra("sex"));
    }

    @Test
    public void returningUserLogsInToImAndOpensHomeAtOnce() {
        UserRecord user = StartSupport.signIn(server);
        launch();
        // Read without waiting: with a stored session, HomeActivity is already started when launch
        // returns, before any server reply.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        TestServer.waitFor(() -> user.userid.equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void bannedDeviceIsToldToContactService() {
        new SharedPrefs("systemsetting").put("UDID", "TEST-DEVICE-2");
        server.server.state().bannedDevices.add("TEST-DEVICE-2");
        SplashActivity splash = launch();
        AlertDialog dialog = awaitDialog();
        assertEquals("您的设备已被禁止登陆，请联系客服QQ:" + AppConstants.APP_ID, shadowOf(dialog).getMessage().toString());
        // The negative button closes the splash, and idle runs what that posted; no session has
        // been stored.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
        assertTrue(UserSession.getUserid().isEmpty());
    }

    @Test
    public void serverDownOffersToReconnect() {
        // Set after the rule, so this overrides the server address, and port 1 on the loopback
        // refuses each connection.
        System.setProperty(ApiUrls.HOST_SETTING, "http://127.0.0.1:1");
        SplashActivity splash = launch();
        // retryCount is read straight from the activity: the dialog is expected only after three
        // failed tries.
        TestServer.waitFor(() -> splash.retryCount == 3);
        AlertDialog dialog = awaitDialog();
        assertEquals("无法连接网络，请检查您的网络设置稍后尝试", shadowOf(dialog).getMessage().toString());
        assertEquals("重新连接", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertTrue(shadowOf(app).getNextStartedActivity() == null);

        // The host is restored before the button is tapped, so the reconnect reaches the server
        // and goes on to home.
        System.setProperty(ApiUrls.HOST_SETTING, server.server.baseUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(HomeActivity.class.getName(), StartSupport.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deniedPhonePermissionAsksToAllowItInSettings() {
        // Launched without granting anything, so the splash asks for all four permissions, and
        // Robolectric records that as a started activity with ACTION_REQUEST_PERMISSIONS.
        SplashActivity splash = StartSupport.launch(SplashActivity.class, null);
        assertEquals(4, shadowOf(splash).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(app).getNextStartedActivity().getAction());
        // Only the first result is denied; 0 equals PERMISSION_GRANTED, so the other three are
        // allowed.
        splash.onRequestPermissionsResult(0, PERMISSIONS, new int[]{PackageManager.PERMISSION_DENIED, 0, 0, 0});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请允许情侣使用手机权限", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(app).getNextStartedActivity().getAction());

        // Allowed there, the user comes back and the start goes on.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Pausing and resuming stands for coming back from the settings screen; the resume lets
        // the start go on to home.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(splash);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(splash);
        assertEquals(HomeActivity.class.getName(), StartSupport.nextStartedActivity().getComponent().getClassName());
    }
}
