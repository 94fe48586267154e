/*
 * Drives the profile screen's nickname row under Robolectric against the local TestServer. setUp
 * signs a user in as "old name" and waits until the screen has loaded that profile. nicknameEditor
 * clicks the row, builds the editor from the intent the screen started, types text and submits it.
 * Each test then checks either that the result goes back to the screen and on to the server, or
 * that blank input is refused inside the editor.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mm.michat.TestServer;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.server.UserRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.SharedPrefs;
import unnamed.UserSession;

/**
 * Editing my profile: a row opens its editor, the value it sends back is saved on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SetUserInfoActivityTest {
    @Rule
    public TestServer server = new TestServer();
    private UserRecord me;
    private SetUserInfoActivity screen;

    @Before
    public void setUp() {
        // Both calls run before the activity is built, because setup() runs its create and resume
        // steps at once.
        me = new OthersFixture(server.server.state()).signIn("2", "old name");
        UserSession.setSex("2");
        screen = Robolectric.buildActivity(SetUserInfoActivity.class).setup().get();
        // The profile loads asynchronously, so tests start only once personalInfo holds the
        // nickname given to signIn.
        TestServer.waitFor(() -> "old name".equals(screen.personalInfo.nickname));
    }

    /** The nickname editor the row opened, with the text typed in. */
    private SetNicknameActivity nicknameEditor(String typed) {
        screen.stvNickname.performClick();
        // peek leaves the started request queued, so changedNicknameIsSavedOnTheServer can take
        // the same request again with getNextStartedActivityForResult and answer it.
        Intent opened = shadowOf(screen).peekNextStartedActivityForResult().intent;
        assertEquals("old name", opened.getStringExtra("nickname"));
        // Building the editor from the very intent the screen started hands it the nickname extra
        // checked just above.
        SetNicknameActivity editor = Robolectric.buildActivity(SetNicknameActivity.class, opened).setup().get();
        editor.etInput.setText(typed);
        editor.right_1_click();
        return editor;
    }

    @Test
    public void changedNicknameIsSavedOnTheServer() {
        SetNicknameActivity editor = nicknameEditor("new name");
        // 101 is the code the editor sets when it accepts the text; receiveResult hands it and the
        // editor's result intent back to the screen as if the editor had returned.
        assertEquals(101, shadowOf(editor).getResultCode());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, 101,
                shadowOf(editor).getResultIntent());
        TestServer.waitFor(() -> "new name".equals(me.nickname()));
        // The server update and the toast both arrive later, so each gets its own wait before the
        // preference flag is read.
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SharedPrefs.getBoolean("SettingParam"));
    }

    @Test
    public void emptyNicknameIsRefused() {
        // Two spaces count as empty: the editor shows its prompt toast, stays open, and the server
        // keeps the old name.
        SetNicknameActivity editor = nicknameEditor("  ");
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        assertEquals("old name", me.nickname());
    }
}
