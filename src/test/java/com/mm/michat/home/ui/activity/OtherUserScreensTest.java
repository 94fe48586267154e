/*
 * Covers the report screen with a picture, the gift wall, the gift-count screen and the
 * random-greeting popup against the in-process server, with me signed in as user 1 and her created
 * as user 2. Each test drives an activity and waits for the server or the activity to settle. It
 * then checks the server's stored records, the coin balances or the message counts of the IM
 * conversations.
 */
package com.mm.michat.home.ui.activity;

import static com.mm.michat.home.OthersFixture.row;
import static com.mm.michat.home.OthersFixture.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.server.UserRecord;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import unnamed.UserSession;

/**
 * Reporting a user with a picture, the user's gift wall and sending a gift from it, and greeting
 * random users.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherUserScreensTest {
    @Rule
    public TestServer server = new TestServer();
    private OthersFixture fx;
    private UserRecord me;
    private UserRecord her;

    @Before
    public void setUp() {
        fx = new OthersFixture(server.server.state());
        me = fx.signIn("1", "me");
        her = fx.user("2", "her");
    }

    @Test
    public void reportWithAPictureIsStored() throws Exception {
        AccusationUserActivity a = Robolectric.buildActivity(AccusationUserActivity.class,
                new Intent().putExtra("userid", her.userid)).setup().get();
        a.ivAccusationpho.performClick();
        // The picture tap starts a picker for a result; the captured intent is answered below with
        // a file URI.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File picture = new File(a.getCacheDir(), "proof.png");
        // A few bytes are enough, since the test only checks that the stored picture is served
        // back as exactly these bytes.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(bytes);
        }
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The mode at index 1 is sent as "1"; idling the looper lets the spinner's selection take
        // effect before the report is submitted.
        a.spinnerMode.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // right_1_click submits the report, and the activity finishes once the server has
        // answered.
        a.right_1_click();
        TestServer.waitFor(a::isFinishing);
        java.util.Map<String, Object> report = server.server.state().reports.get(0);
        assertEquals(her.userid, report.get("id"));
        assertEquals("1", report.get("mode"));
        String url = ((List<?>) report.get("pictures")).get(0).toString();
        // The picture URL is read back from the server, and the first read must return exactly the
        // bytes written above.
        try (InputStream in = new URL(url).openStream()) {
            byte[] served = new byte[bytes.length];
            assertEquals(bytes.length, in.read(served));
            assertArrayEquals(bytes, served);
        }
    }

    @Test
    public void giftWallSendsTheSameGift() {
        // She already has three of gift 1, shown as "X3"; sending one more makes it 4 and takes
        // one coin from my 5.
        her.giftsReceived.put("1", 3);
        me.money = 5;
        final OtherUserGiftsActivity a = Robolectric.buildActivity(OtherUserGiftsActivity.class,
                new Intent().putExtra("userid", her.userid)).setup().get();
        TestServer.waitFor(() -> a.easyrectclerviewGift.findViewById(R.id.rb_giftnum) != null);
        assertEquals("X3", ((TextView) a.easyrectclerviewGift.findViewById(R.id.rb_giftnum)).getText().toString());
        row(a.easyrectclerviewGift, 0).performClick();
        // Idling lets the send dialog show before its commit button is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_commitsend).performClick();
        TestServer.waitFor(() -> her.giftsReceived.get("1") == 4);
        assertEquals(4, me.money);
    }

    @Test
    public void giftCountScreenSendsAfterAnEmptyCount() {
        me.money = 5;
        GiftsListsInfo.GiftBean gift = new GiftsListsInfo.GiftBean();
        gift.id = "1";
        ChooseGiftCountActivity a = Robolectric.buildActivity(ChooseGiftCountActivity.class, new Intent()
                .putExtra(ChooseGiftCountActivity.GIFT_BEAN_EXTRA, gift).putExtra("userid", her.userid)).setup().get();
        // An empty count is submitted first and must not send anything; the second submit with 2
        // does, so she ends with exactly 2 of gift 1.
        a.dropEdit.setText("");
        a.rbCommitsend.performClick();
        a.dropEdit.setText("2");
        a.rbCommitsend.performClick();
        TestServer.waitFor(a::isFinishing);
        assertEquals(2, (int) her.giftsReceived.get("1"));
    }

    @Test
    public void homeOffersRandomUsersToGreetOnceEach() {
        // Another user is created before Home opens; the popup below must offer two users.
        UserRecord other = fx.user("2", "other");
        // Logging in to the IM SDK lets the greeting go out as a C2C message, which messages()
        // counts later.
        TIMManager.getInstance().login(me.userid, me.usersig, null);
        UserSession.setSex("1"); // a whole session, as Home's pages read it back from the store
        UserSession.setUsersig(me.usersig);
        UserSession.saveSession();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // Background tasks are drained so that Home's random-user request has answered and started
        // the popup.
        TestServer.waitForBackgroundTasks();
        Intent popup = started(RandSendUserActivity.class);
        RandSendUserBean bean = popup.getParcelableExtra(RandSendUserActivity.RAND_SEND_USER_LIST);
        assertEquals(2, bean.data.size());
        RandSendUserActivity a = Robolectric.buildActivity(RandSendUserActivity.class, popup).setup().get();
        // Tapping the first row toggles that user out of the greeting. The adapter is then
        // refreshed and the row rebound, so only the second user is still selected when the send
        // runs.
        row(a.easyrectclerview, 0).findViewById(R.id.rl_item).performClick();
        ((RecyclerView) row(a.easyrectclerview, 1).getParent()).getAdapter().notifyDataSetChanged();
        row(a.easyrectclerview, 0);
        String skipped = bean.data.get(0).userid;
        String greeted = bean.data.get(1).userid;
        // The counts are taken before sending so that only changes are compared: the skipped user
        // gains no message and the greeted user gains exactly one.
        int skippedBefore = messages(skipped);
        int greetedBefore = messages(greeted);
        a.rbSendmessage.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(skippedBefore, messages(skipped));
        assertEquals(greetedBefore + 1, messages(greeted));
        // Deleting the conversations and logging out keeps these messages and this login out of
        // later tests.
        for (RandSendUserBean.RandSendUser user : bean.data) {
            TIMManager.getInstance().deleteConversationAndLocalMsgs(TIMConversationType.C2C, user.userid);
        }
        TIMManager.getInstance().logout(null);
    }

    /** Messages stored with the peer (the IM stand-in keeps them for the whole test run). */
    private static int messages(String peer) {
        // At most the 100 latest messages are counted, which covers the few sent in these tests.
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer).getLastMsgs(100).size();
    }
}
