/*
 * Drives the quick profile set-up screen as a signed-in user of sex "2". It waits for the nickname
 * fetched from the server to reach the form, then edits the fields and submits. It then checks
 * that the server-side UserRecord changed and that HomeActivity was started.
 */
package com.mm.michat.home.ui.activity;

import static com.mm.michat.home.OthersFixture.started;
import static org.junit.Assert.assertEquals;

import com.mm.michat.TestServer;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.server.UserRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.UserSession;

/**
 * Quick profile set-up saves the form on the server and goes on to the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickSetUserInfoBySelfActivityTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void savedFormChangesTheProfile() {
        UserRecord me = new OthersFixture(server.server.state()).signIn("2", "before");
        UserSession.setSex("2");
        QuickSetUserInfoBySelfActivity a = Robolectric.buildActivity(QuickSetUserInfoBySelfActivity.class).setup().get();
        // The form is filled from the server asynchronously, so edits are made only after the
        // loaded nickname shows.
        TestServer.waitFor(() -> "before".equals(a.etNickname.getText().toString()));
        a.ivCleannickname.performClick();
        a.etNickname.setText("after");
        a.etMemotext.setText("hello");
        a.sbVideopricecid.setChecked(false);
        a.right_1_click();
        TestServer.waitFor(a::isFinishing);
        assertEquals("after", me.nickname());
        assertEquals("hello", me.profile.get("memotext"));
        // Unchecking the video switch must reach the server as canvideo "0".
        assertEquals("0", me.profile.get("canvideo"));
        started(HomeActivity.class);
    }
}
