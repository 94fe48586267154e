/*
 * Robolectric tests that drive the web screen and the system-message dialog through their launch
 * intents. Each case starts a screen, takes the started intent from the shadow application and
 * builds the next activity from that intent. The TestServer rule supplies the server whose base
 * URL and user state feed the assertions, and OthersFixture signs in the user.
 */
package com.mm.michat.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.server.UserRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import unnamed.ActivityLauncher;
import unnamed.ActivityLauncher2;
import unnamed.SchemeRouter;

/**
 * The web page screen opened by a web:// route, and the system message dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * JUnit makes a new test object for each test method, so each test gets its own TestServer
     * instance through this rule.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * Pops the next queued started intent, so each call consumes one launch and a second call for
     * the same launch gets a different intent or null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void webRouteLoadsThePageSignedIn() {
        UserRecord me = new OthersFixture(server.server.state()).signIn("1", "me");
        WebActivity host = Robolectric.buildActivity(WebActivity.class).setup().get();
        SchemeRouter.routeUri(server.server.baseUrl().replace("http://", "web://") + "/views/help.html", host);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.webview));
        assertEquals(server.server.baseUrl() + "/views/help.html", web.getLastLoadedUrl());
        assertEquals(me.userid, web.getLastAdditionalHttpHeaders().get("X-API-USERID"));
        String link = server.server.baseUrl() + "/views/pay/help.html";
        // A link under the server origin must be intercepted (true) and reloaded by the screen
        // itself with the same user header.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webview), link));
        assertEquals(link, web.getLastLoadedUrl());
        assertEquals(me.userid, web.getLastAdditionalHttpHeaders().get("X-API-USERID"));

        // A page on another host, opened with titles, is expected to load with no extra headers,
        // so the user id is not sent there.
        ActivityLauncher2.openWeb("规则", "活动", "http://127.0.0.1:1/a.html", page);
        WebActivity titled = Robolectric.buildActivity(WebActivity.class, nextStarted()).setup().get();
        assertEquals("http://127.0.0.1:1/a.html", shadowOf((WebView) titled.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(shadowOf((WebView) titled.findViewById(R.id.webview)).getLastAdditionalHttpHeaders().isEmpty());
    }

    @Test
    public void systemMessageOpensAsNewTask() {
        // No Context is passed to this call, and the started intent must carry
        // FLAG_ACTIVITY_NEW_TASK, which Android needs for starts made outside an activity.
        ActivityLauncher.showSystemDialog("维护通知");
        Intent intent = nextStarted();
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        CommonSystemDialog dialog = Robolectric.buildActivity(CommonSystemDialog.class, intent).setup().get();
        assertEquals("维护通知", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Dismissing and then idling the main looper runs the posted dismiss work; the hosting
        // activity must then be finishing rather than left as an empty screen.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isFinishing());
    }
}
