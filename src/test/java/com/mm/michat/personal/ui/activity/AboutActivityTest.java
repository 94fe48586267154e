/*
 * Tests the About screen's version check against TestServer's release list. When the server has a
 * newer release, the screen fills its upgrade field once it opens. A tap on the version row then
 * shows the UpGradeDialog with the release text, and the dialog's button starts DownloadService2
 * with the apk URL. With no release, the tap shows a toast saying the app is up to date, and no
 * upgrade is kept.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.common.service.DownloadService2;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.server.ServerState;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The version check of the About screen: a newer release on the server offers the upgrade dialog,
 * whose button downloads the release's apk.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Rule
    public TestServer server = new TestServer();

    @Before
    public void setUp() {
        // Signs in user 1 through OthersFixture before each test.
        new OthersFixture(server.server.state()).signIn("1", "me");
    }

    @Test
    public void newerReleaseOffersTheDownload() {
        String apk = server.server.baseUrl() + "/files/app-99.apk";
        // Release 99.0 is above the app's version 1.0.0, so the check must offer it.
        server.server.state().releases.add(new ServerState.Release("99.0", apk, "更快更稳定", false));
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The check runs when the screen opens and upgrade is set only once the server answers, so
        // the tap waits for that.
        TestServer.waitFor(() -> a.upgrade != null);
        a.stvCheckversion.performClick();
        TestServer.waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("UpGradeDialog") != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("UpGradeDialog");
        // The fragment is found before its Dialog exists and shows, hence the second wait.
        TestServer.waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        assertEquals("更快更稳定", ((TextView) dialog.getDialog().findViewById(R.id.tv_upgrade_desc)).getText().toString());
        dialog.getDialog().findViewById(R.id.btn_upgrade_now).performClick();
        Intent download;
        // Takes started services one at a time until DownloadService2 appears, skipping any other
        // services the screen started first.
        do {
            download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DownloadService2.class.getName().equals(download.getComponent().getClassName()));
        assertEquals(apk, download.getStringExtra("url"));
    }

    @Test
    public void noReleaseMeansLatestVersion() {
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本: 1.0.0", a.tvVersionname.getText().toString());
        a.stvCheckversion.performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(a.upgrade);
    }
}
