/*
 * Checks four personal screens against the local TestServer under Robolectric. setUp signs in a
 * user with sex "1" through OthersFixture and keeps that UserRecord, so tests can read its
 * settings, blacklist and visitors straight from the server side. The settings helper waits for
 * the server-filled switch list, and rowSwitch picks a row's switch out of the recycler. Each test
 * acts through a screen or the api, then polls with TestServer.waitFor until the server record or
 * the list shows the result.
 */
package com.mm.michat.personal.ui.activity;

import static com.mm.michat.home.OthersFixture.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.server.UserRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import unnamed.ResultCallback;
import unnamed.SharedPrefs;
import unnamed.UserInfoApi;
import unnamed.UserSession;

/**
 * Settings switches (local and the server's), the block list, visitors and feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndListsTest {
    @Rule
    public TestServer server = new TestServer();
    private OthersFixture fx;
    private UserRecord me;

    @Before
    public void setUp() {
        fx = new OthersFixture(server.server.state());
        me = fx.signIn("1", "me");
        UserSession.setSex("1");
    }

    private SystemSettingActivity settings() {
        SystemSettingActivity a = Robolectric.buildActivity(SystemSettingActivity.class).setup().get();
        // The switch rows are filled after the activity starts, so the helper waits for exactly
        // two; rowSwitch relies on both positions existing.
        TestServer.waitFor(() -> a.easyrectclerview.getAdapter().getItemCount() == 2);
        return a;
    }

    private static CompoundButton rowSwitch(SystemSettingActivity a, int position) {
        // Position 0 is the row that writes visit_record and position 1 the VIP-only row, as
        // switchesAreStoredAndReadBack uses them.
        return (CompoundButton) row(a.easyrectclerview, position).findViewById(R.id.sb_switchbutton);
    }

    @Test
    public void switchesAreStoredAndReadBack() {
        SystemSettingActivity a = settings();
        assertTrue(a.sbNewmsgvoice.isChecked());
        // The sound switch starts on; one click turns it off, shows a toast and stores 0 under
        // RING_SWITCH_KEY.
        a.sbNewmsgvoice.performClick();
        assertEquals("声音关闭", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SharedPrefs.getInt(SharedPrefs.RING_SWITCH_KEY));

        assertTrue(rowSwitch(a, 0).isChecked());
        rowSwitch(a, 0).performClick();
        // Row 0 is saved on the server: the click sets visit_record to "0" in the user's settings.
        TestServer.waitFor(() -> "0".equals(me.settings.get("visit_record")));
        // A second settings screen is built here, so its unchecked switch comes from the reloaded
        // list, not from the first screen's view.
        assertFalse(rowSwitch(settings(), 0).isChecked());

        // the VIP-only row stays off and offers the VIP screen
        rowSwitch(a, 1).performClick();
        assertFalse(rowSwitch(a, 1).isChecked());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // No hide_online key exists in the server settings, so the refused click stored nothing
        // for that row.
        assertFalse(me.settings.containsKey("hide_online"));
    }

    @Test
    public void blockListShowsAndRemovesBlockedUser() {
        UserRecord pest = fx.user("2", "pest");
        // The block is written straight into the server record, so the list screen must fetch it;
        // the wait covers that load.
        me.blacklist.add(pest.userid);
        DenialListActivity a = Robolectric.buildActivity(DenialListActivity.class).setup().get();
        TestServer.waitFor(() -> a.easyrectclerview.getAdapter().getItemCount() == 1);
        View row = row(a.easyrectclerview, 0);
        assertEquals("pest", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        // After revert_denial is clicked, the wait holds until both the server's blacklist and the
        // adapter are empty.
        row.findViewById(R.id.revert_denial).performClick();
        TestServer.waitFor(() -> me.blacklist.isEmpty() && a.easyrectclerview.getAdapter().getItemCount() == 0);
    }

    @Test
    public void visitorOfMyProfileIsListed() {
        // After this signIn, the getOtherUserInfo call below is recorded as a visit by guest to
        // me's profile; its callbacks are empty because only the server's visitors record is
        // checked.
        UserRecord guest = fx.signIn("2", "guest");
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = me.userid;
        new UserInfoApi().getOtherUserInfo(param, new ResultCallback<OtherUserInfoReqParam>() {
            @Override
            public void onSuccess(OtherUserInfoReqParam result) {
            }

            @Override
            public void onFail(int errorCode, String msg) {
            }
        });
        TestServer.waitFor(() -> me.visitors.containsKey(guest.userid));
        // The session is switched back to me before the list opens, so MyAccessActivity lists my
        // visitors rather than guest's.
        UserSession.setUserid(me.userid);
        UserSession.setPassword(me.password);
        MyAccessActivity a = Robolectric.buildActivity(MyAccessActivity.class).setup().get();
        TestServer.waitFor(() -> a.easyrectclerview.getAdapter().getItemCount() == 1);
        View row = row(a.easyrectclerview, 0);
        assertEquals("guest", ((TextView) row.findViewById(R.id.nickname)).getText().toString());
        // Visitor rows use the same ids as block-list rows but keep revert_denial hidden.
        assertEquals(View.GONE, row.findViewById(R.id.revert_denial).getVisibility());
    }

    @Test
    public void feedbackIsStored() {
        FeedbackActivity a = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Submitting with no content only brings up a prompt toast.
        a.right_1_click();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        a.etContent.setText("calls drop");
        // The counter shows typed length over 200: "calls drop" has 10 characters, giving 10/200.
        assertEquals("10/200", a.tvMaxLength.getText().toString());
        a.etContact.setText("qq 123");
        a.right_1_click();
        // The screen finishes once the feedback is sent, and the first stored entry then holds
        // content, contact and the signed-in user's id.
        TestServer.waitFor(a::isFinishing);
        Map<String, Object> entry = server.server.state().feedback.get(0);
        assertEquals("calls drop", entry.get("content"));
        assertEquals("qq 123", entry.get("contact"));
        assertEquals(me.userid, entry.get("userid"));
    }
}
