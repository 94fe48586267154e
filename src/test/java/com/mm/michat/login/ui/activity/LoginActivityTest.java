/*
 * Robolectric tests drive LoginActivity and ChooseSexActivity against TestServer, whose state
 * records the users it creates. They check which screen starts next, what UserSession stores and
 * what the server keeps. Each test starts from a fresh install and closes its activities
 * afterwards. Clicks post work to the main looper, so a test either idles the looper or polls with
 * TestServer.waitFor before reading any result. The sex choice and the finish flag reach the login
 * screen as posts on the default EventBus.
 */
package com.mm.michat.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.mm.michat.StartSupport;
import com.mm.michat.TestServer;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.dialog.ChooseSexDialog;
import com.mm.michat.login.ui.fragment.LoadingDialog;
import com.mm.michat.personal.ui.activity.SetUserInfoActivity;
import com.mm.michat.server.UserRecord;
import com.mm.michat.wxapi.WXEntryActivity;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import unnamed.ApiUrls;
import unnamed.Holders;
import unnamed.UserSession;

/**
 * The login screens: the modes, quick login, WeChat and QQ sign-in (which never sign in here), the
 * third-party login on the server, the user agreement, the finish flag, and the choose-sex page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * A rule, so each test gets its own server; tests read its users and third-party bindings from
     * server.server.state().
     */
    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resets to a first-launch state before every test, so any stored account is there only
     * because a test signs in on purpose.
     */
    @Before
    public void freshInstall() {
        StartSupport.freshInstall();
    }

    /**
     * Closes the activities StartSupport opened, so none of them outlive the test.
     */
    @After
    public void close() {
        StartSupport.closeAll();
    }

    /**
     * Starts LoginActivity with the bind-mode and sex extras; most tests pass empty strings for
     * both.
     */
    private LoginActivity launch(String bindMode, String sex) {
        Intent intent = new Intent(app, LoginActivity.class).putExtra("hasbindmode", bindMode).putExtra("sex", sex);
        return StartSupport.launch(LoginActivity.class, intent);
    }

    @Test
    public void bindModePicksTheButtons() {
        // Each pair is a hasbindmode value and the expected visibilities of WeChat, QQ and quick
        // login as View constants (0 visible, 4 invisible): "01" leaves only QQ, "10" only WeChat,
        // "11" WeChat and QQ, and empty shows all three.
        String[][] modes = {{"01", "4 0 4"}, {"10", "0 4 4"}, {"11", "0 0 4"}, {"", "0 0 0"}};
        for (String[] mode : modes) {
            LoginActivity login = launch(mode[0], "");
            // Joins the three visibilities with spaces, so a single assertion compares the whole
            // row of buttons.
            assertEquals(mode[1], login.dcbWeixinlogin.getVisibility() + " " + login.dcbQqlogin.getVisibility()
                    + " " + login.rbQuciklogin.getVisibility());
        }
    }

    @Test
    public void quickLoginRegistersOnTheServerAndOpensHome() {
        LoginActivity login = launch("", "");
        login.rbQuciklogin.performClick();
        // The sex dialog is added by a fragment transaction that commits on the looper, so without
        // this idle the lookup by tag finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        ChooseSexDialog dialog = (ChooseSexDialog) login.getSupportFragmentManager().findFragmentByTag("ChooseSexDialog");
        // Commits without changing the choice, so the server is expected to record the default sex
        // "1".
        dialog.rbCommit.performClick();

        Intent home = StartSupport.nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // HomeActivity is opened at location 0; the -1 default appears only if the extra is
        // missing.
        assertEquals(0, home.getIntExtra("location", -1));
        assertTrue(login.isFinishing());
        UserRecord user = server.server.state().users().get(0);
        assertEquals("1", user.sex);
        assertEquals(user.password, UserSession.getPassword());
        // The new account's password is 12 characters long and is the same one the session holds.
        assertEquals(12, user.password.length());
        assertEquals(user.userid, UserSession.getUserid());
        // The IM login finishes asynchronously, so the test polls until the TIM manager reports
        // the new user id.
        TestServer.waitFor(() -> user.userid.equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void quickLoginWithAStoredAccountKeepsItsPassword() {
        // Signs in a server user first, so quick login has to reuse the stored account and leave
        // its password in place.
        UserRecord user = StartSupport.signIn(server);
        LoginActivity login = launch("", "");
        login.rbQuciklogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ChooseSexDialog) login.getSupportFragmentManager().findFragmentByTag("ChooseSexDialog")).rbCommit.performClick();
        // Lets the work started by the commit finish on the main looper before the session is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(user.password, UserSession.getPassword());
    }

    @Test
    public void weChatSignInIsCancelledAndTheUserStaysOnLogin() {
        LoginActivity login = launch("", "");
        login.dcbWeixinlogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping WeChat shows a LoadingDialog fragment; the back-key and touch checks below act
        // on its underlying Dialog.
        Dialog loading = ((LoadingDialog) login.getSupportFragmentManager().findFragmentByTag("LoadingDialog")).getDialog();
        assertTrue(loading.isShowing());
        // A back key must not dismiss the loading dialog, and touching outside is not allowed to
        // cancel it either, so it is still showing after both checks.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(loading).isCancelableOnTouchOutside());
        assertTrue(loading.isShowing());

        // The WeChat SDK's answer arrives as an intent for WXEntryActivity; launching that
        // activity with the intent hands the answer to the app, which ends in the login-failed
        // toast.
        Intent answer = StartSupport.nextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = StartSupport.launch(WXEntryActivity.class, answer);
        // The loading dialog hiding shows the answer has been handled; the entry screen then
        // finishes while login stays open.
        TestServer.waitFor(() -> !loading.isShowing());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqSignInIsCancelledAndTheUserStaysOnLogin() {
        LoginActivity login = launch("", "");
        login.dcbQqlogin.performClick();
        // The QQ cancel toast appears asynchronously, hence the poll; after it, login is not
        // showing its loading state and is still open.
        TestServer.waitFor(() -> "取消绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isShow());
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartyLoginWithTheChosenSexSignsInOnTheServer() {
        LoginActivity login = launch("", "");
        // Sets the token and open id directly, as a finished QQ sign-in would, so that only the
        // server login runs.
        login.accessToken = "qq-token";
        login.openId = "qq-openid";
        // The posted sex and login type start the server login; a user bound to qq with this open
        // id must exist afterwards, and the access token becomes the session password.
        EventBus.getDefault().post(new Holders.SexAndNickname("1", "qqlogin"));

        Intent home = StartSupport.nextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        UserRecord user = server.server.state().userByThirdParty("qq", "qq-openid");
        assertNotNull(user);
        assertEquals(user.userid, UserSession.getUserid());
        assertEquals("qq-token", UserSession.getPassword());
        assertTrue(login.isFinishing());
    }

    @Test
    public void userAgreementOpensItsPage() {
        LoginActivity login = launch("", "");
        login.layoutUseagreement.performClick();
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ApiUrls.url("/views/clientpage/regiter_protocol.html"), web.getStringExtra("URI"));
        assertEquals("用户协议", web.getStringExtra("title"));
    }

    @Test
    public void registrationElsewhereFinishesLogin() {
        LoginActivity login = launch("", "");
        // A false flag leaves login open; only a true flag finishes it.
        EventBus.getDefault().post(new Holders.Flag(false));
        assertFalse(login.isFinishing());
        EventBus.getDefault().post(new Holders.Flag(true));
        assertTrue(login.isFinishing());
    }

    @Test
    public void ladyRegistersOpensHerProfileSetupAndClosesLogin() {
        // Opens login with no intent and then the choose-sex page on its own, to check that
        // registering on that page also finishes the login screen.
        LoginActivity login = StartSupport.launch(LoginActivity.class, null);
        ChooseSexActivity page = StartSupport.launch(ChooseSexActivity.class, null);
        page.rbLady.setChecked(true);
        page.rbCommit.performClick();

        Intent started = StartSupport.nextStartedActivity();
        assertEquals(SetUserInfoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2", started.getStringExtra("sex"));
        UserRecord user = server.server.state().users().get(0);
        assertEquals("2", user.sex);
        assertEquals(user.userid, UserSession.getUserid());
        // Registering from the choose-sex page stores a 32-character password, where quick login
        // stores 12.
        assertEquals(32, UserSession.getPassword().length());
        assertTrue(page.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void thirdPartyLoginGetsTheChosenSexBack() {
        // With the thirdlogin and thirdlogintype extras, the page only hands the choice back to
        // its caller and does not register.
        Intent intent = new Intent(app, ChooseSexActivity.class).putExtra("thirdlogin", "openid-1")
                .putExtra("thirdlogintype", "wxlogin");
        ChooseSexActivity page = StartSupport.launch(ChooseSexActivity.class, intent);
        page.rbCommit.performClick();

        // The result code equals REQUEST_CODE_CHOOSE_SEX, and the default choice "1" comes back
        // with the login type unchanged.
        assertEquals(LoginActivity.REQUEST_CODE_CHOOSE_SEX, shadowOf(page).getResultCode());
        assertEquals("1", shadowOf(page).getResultIntent().getStringExtra("sex"));
        assertEquals("wxlogin", shadowOf(page).getResultIntent().getStringExtra("thirdlogintype"));
        assertTrue(page.isFinishing());
        // A third-party choice creates no account on the server.
        assertTrue(server.server.state().users().isEmpty());
    }
}
