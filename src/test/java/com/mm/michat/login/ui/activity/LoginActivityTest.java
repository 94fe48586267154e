package com.mm.michat.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.mm.michat.FreshSession;
import com.mm.michat.TestServer;
import com.mm.michat.common.activity.WebActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.dialog.ChooseSexDialog;
import com.mm.michat.login.ui.fragment.LoadingDialog;
import com.mm.michat.server.UserRecord;
import com.mm.michat.wxapi.WXEntryActivity;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.Holders;
import unnamed.UserSession;

/**
 * The login screen: its modes, quick login, WeChat and QQ sign-in (which never sign in here), the
 * third-party login on the server, the user agreement and the finish flag.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Rule
    public TestServer server = new TestServer();

    private final Application app = RuntimeEnvironment.getApplication();

    private final List<ActivityController<?>> built = new ArrayList<>();

    @Before
    public void freshInstall() {
        FreshSession.reset();
    }

    @After
    public void close() {
        for (ActivityController<?> controller : built) {
            controller.pause().stop().destroy();
        }
    }

    private LoginActivity launch(String bindMode, String sex) {
        Intent intent = new Intent(app, LoginActivity.class).putExtra("hasbindmode", bindMode).putExtra("sex", sex);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        built.add(controller);
        return controller.get();
    }

    private Intent nextStarted() {
        final Intent[] started = new Intent[1];
        TestServer.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void bindModePicksTheButtons() {
        String[][] modes = {{"01", "4 0 4"}, {"10", "0 4 4"}, {"11", "0 0 4"}, {"", "0 0 0"}};
        for (String[] mode : modes) {
            LoginActivity login = launch(mode[0], "");
            assertEquals(mode[1], login.dcbWeixinlogin.getVisibility() + " " + login.dcbQqlogin.getVisibility()
                    + " " + login.rbQuciklogin.getVisibility());
        }
    }

    @Test
    public void quickLoginRegistersOnTheServerAndOpensHome() {
        LoginActivity login = launch("", "");
        login.rbQuciklogin.performClick();
        ChooseSexDialog dialog = (ChooseSexDialog) login.getSupportFragmentManager().findFragmentByTag("ChooseSexDialog");
        dialog.rbCommit.performClick();

        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(0, home.getIntExtra("location", -1));
        assertTrue(login.isFinishing());
        UserRecord user = server.server.state().users().get(0);
        assertEquals("1", user.sex);
        assertEquals(user.password, UserSession.getPassword());
        assertEquals(12, user.password.length());
        assertEquals(user.userid, UserSession.getUserid());
        TestServer.waitFor(() -> user.userid.equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void weChatSignInIsCancelledAndTheUserStaysOnLogin() {
        LoginActivity login = launch("", "");
        login.dcbWeixinlogin.performClick();
        Dialog loading = ((LoadingDialog) login.getSupportFragmentManager().findFragmentByTag("LoadingDialog")).getDialog();
        assertTrue(loading.isShowing());
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(shadowOf(loading).isCancelableOnTouchOutside());
        assertTrue(loading.isShowing());

        Intent answer = nextStarted();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        TestServer.waitFor(() -> !loading.isShowing());
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void qqSignInIsCancelledAndTheUserStaysOnLogin() {
        LoginActivity login = launch("", "");
        login.dcbQqlogin.performClick();
        TestServer.waitFor(() -> "取消绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isShow());
        assertFalse(login.isFinishing());
    }

    @Test
    public void thirdPartyLoginWithTheChosenSexSignsInOnTheServer() {
        LoginActivity login = launch("", "");
        login.accessToken = "qq-token";
        login.openId = "qq-openid";
        EventBus.getDefault().post(new Holders.SexAndNickname("1", "qqlogin"));

        Intent home = nextStarted();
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
        EventBus.getDefault().post(new Holders.Flag(false));
        assertFalse(login.isFinishing());
        EventBus.getDefault().post(new Holders.Flag(true));
        assertTrue(login.isFinishing());
        assertEquals(View.VISIBLE, login.rbQuciklogin.getVisibility());
    }
}
