/*
 * Robolectric tests of the chat screen MiChatActivity with two accounts from ChatTestServer.
 * Before each test that rule signs in "me", empties the conversation list and runs the IM service;
 * afterwards it resets the default EventBus. open() builds the screen for the peer, and the
 * helpers read its adapter's message list, bind rows by position, and fetch the last stored
 * message of the C2C conversation. Tests drive the screen with clicks, touches, bus events and
 * activity results, then check both the visible text and what the IM store and the server
 * recorded.
 */
package com.mm.michat.chat.ui.activity;

import static com.mm.michat.TestServer.waitFor;
import static com.mm.michat.TestServer.waitForBackgroundTasks;
import static com.mm.michat.chat.ChatTestServer.find;
import static com.mm.michat.chat.ChatTestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.mm.michat.R;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ChatTestServer;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.fragment.ChooseGiftCountDialog;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.server.CallEndpoints;
import com.tencent.TIMConversation;
import com.tencent.TIMElemType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMSoundElem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.ChatMessageAdapter2;
import unnamed.SharedPrefs;
import unnamed.UserActionEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * The chat screen (MiChatActivity) against the IM stand-in and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MiChatActivityTest {
    @Rule
    public ChatTestServer server = new ChatTestServer();

    /**
     * Only the peer's userid goes into the extra, so any name on screen has to come from the
     * server's profile.
     */
    MiChatActivity open() {
        OtherUserInfoReqParam peer = new OtherUserInfoReqParam();
        peer.userid = server.peer.userid;
        Intent intent = new Intent().putExtra(MiChatActivity.EXTRA_PERSONAL_INFO, peer);
        return Robolectric.buildActivity(MiChatActivity.class, intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    static List<ChatMessage> bubbles(MiChatActivity a) {
        return ((ChatMessageAdapter2<ChatMessage>) a.msg_listview.getAdapter()).getMessages();
    }

    static View row(MiChatActivity a, int position) {
        // findViewHolderForAdapterPosition is null until the row is laid out, so the row is
        // awaited first.
        waitFor(() -> a.msg_listview.findViewHolderForAdapterPosition(position) != null);
        return a.msg_listview.findViewHolderForAdapterPosition(position).itemView;
    }

    static void send(MiChatActivity a, String text) {
        a.ekBar.getEtChat().setText(text);
        a.ekBar.getBtnSend().performClick();
    }

    static TIMMessage last(TIMConversation c) {
        // Returns null on an empty conversation; the clear-history test relies on that.
        List<TIMMessage> last = c.getLastMsgs(1);
        return last.isEmpty() ? null : last.get(0);
    }

    static void clickSheet(String item) {
        // The sheet item is found by its text in the latest dialog's window.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item).performClick();
    }

    /** Taps a cell of the open picture panel; returns the request it started. */
    static Intent tap(MiChatActivity a, String cell) {
        waitFor(() -> find(a.ekBar, cell) != null);
        ((View) find(a.ekBar, cell).getParent()).performClick();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** An empty file in the test's cache dir, as a picker or camera app gives back. */
    static File madeUp(MiChatActivity a, String name) throws IOException {
        // A zero-length file stands in for the picked or captured media; only its Uri reaches the
        // screen.
        File file = new File(a.getCacheDir(), name);
        new FileOutputStream(file).close();
        return file;
    }

    @Test
    public void opensWithTheServersNameThenSendsTextThatIsStoredAndShown() {
        MiChatActivity a = open();
        // The peer's name appears only after the server profile has loaded.
        waitFor(() -> texts(a.getWindow().getDecorView()).contains("小红"));
        send(a, "你好");
        // The stored message reaching SendSucc shows the send went through IM, not just into the
        // list.
        waitFor(() -> last(server.chat()) != null && last(server.chat()).status() == TIMMessageStatus.SendSucc);
        assertEquals("你好", bubbles(a).get(0).getDesc());
        waitFor(() -> texts(a.msg_listview).contains("你好"));
        assertEquals("", a.ekBar.getEtChat().getText().toString());
    }

    @Test
    public void incomingMessageShowsAtOnceAndCountsAsRead() {
        MiChatActivity a = open();
        server.deliver("在吗");
        waitFor(() -> texts(a.msg_listview).contains("在吗"));
        // The open screen marks the incoming message as read, so the unread count stays 0.
        assertEquals(0, server.chat().getUnreadMessageNum());
    }

    @Test
    public void olderHistoryLoadsAtTheTopOfTheList() {
        for (int i = 0; i < 25; i++) {
            server.deliver("m" + i);
        }
        MiChatActivity a = open();
        // The first load shows 20 of the 25 messages. Scrolling up by 10 px then loads the last
        // five, with m0, the oldest, at the end.
        waitFor(() -> bubbles(a).size() == 20);
        ((ChatMessageAdapter2<?>) a.msg_listview.getAdapter()).onScrolled(0, -10);
        waitFor(() -> bubbles(a).size() == 25);
        assertEquals("m0", bubbles(a).get(24).getDesc());
    }

    @Test
    public void sendWhileLoggedOutFailsWithResendButtonAndResendDelivers() {
        MiChatActivity a = open();
        TIMConversation chat = server.chat();
        // Logged out, the send is stored with SendFail and the row shows its resend button.
        TIMManager.getInstance().logout(null);
        send(a, "晚安");
        waitFor(() -> last(chat) != null && last(chat).status() == TIMMessageStatus.SendFail);
        View resend = row(a, 0).findViewById(R.id.michat_ib_msgitem_resend);
        waitFor(() -> resend.getVisibility() == View.VISIBLE);
        TIMManager.getInstance().login(server.me.userid, server.me.usersig, null);
        resend.performClick();
        waitFor(() -> last(chat).status() == TIMMessageStatus.SendSucc);
        // Resending reuses the failed message, so the store and the list each still hold exactly
        // one.
        assertEquals(1, chat.getLastMsgs(10).size());
        assertEquals(1, bubbles(a).size());
    }

    @Test
    public void tapsOnACardAndOnAnAvatarOpenTheProfile() {
        MiChatActivity a = open();
        TIMManager.getInstance().deliverIncomingMessage(server.peer.userid,
                new CustomMessage("2", "小红", "", "小红", "20", "", "", "", server.peer.userid).getMessage());
        row(a, 0).findViewById(R.id.card_message_layout).performClick();
        Intent profile = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(server.peer.userid, profile.getStringExtra("userid"));
        row(a, 0).findViewById(R.id.michat_iv_msgitem_avatar).performClick();
        assertEquals(server.peer.userid, shadowOf(a).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void followButtonTipAndTheMoreSheet() {
        MiChatActivity a = open();
        View tips = a.findViewById(R.id.txt_follow_tips);
        waitFor(() -> tips.getVisibility() == View.VISIBLE);
        waitForBackgroundTasks(); // the avatar's own profile fetch must not overwrite the follow
        a.findViewById(R.id.iv_follow).performClick();
        waitFor(() -> a.findViewById(R.id.iv_follow).getVisibility() == View.GONE);
        assertTrue(server.me.follows.contains(server.peer.userid));
        a.findViewById(R.id.iv_more).performClick();
        clickSheet("取消关注");
        waitFor(() -> a.findViewById(R.id.iv_follow).getVisibility() == View.VISIBLE);
        // Unfollowing from the more sheet empties the follow list and brings the follow button
        // back.
        assertTrue(server.me.follows.isEmpty());
        a.findViewById(R.id.iv_more).performClick();
        clickSheet("拉入黑名单");
        waitFor(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.me.blacklist.contains(server.peer.userid));
        // This message is sent after blacklisting so that clearing the history has something
        // stored to remove.
        send(a, "再见");
        waitFor(() -> last(server.chat()) != null);
        a.findViewById(R.id.iv_more).performClick();
        clickSheet("清除聊天记录");
        waitFor(() -> bubbles(a).isEmpty());
        assertEquals(null, last(server.chat()));
    }

    /** Opens the gift panel once the catalogue is in, and taps the first gift ("玫瑰", 1 coin). */
    ChooseGiftCountDialog tapFirstGift(MiChatActivity a) {
        // The panel is opened only after the gift list for messages has been saved in the system
        // setting prefs.
        waitFor(() -> new SharedPrefs("michat_systemsetting").getString(ApiUrls.ConfigKeys.GIFT_LIST + "message") != null);
        a.ekBar.btn_sendgifts.performClick();
        // The panel shows the balance taken from the server's record for this user.
        assertTrue(texts(a.sendGiftsPager).contains("余额: " + server.me.money));
        ViewPager pager = a.sendGiftsPager.findViewById(R.id.viewpager);
        waitFor(() -> pager.getChildCount() > 0);
        GridView grid = (GridView) pager.getChildAt(0);
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
        waitFor(() -> dialog(a) != null);
        return dialog(a);
    }

    static ChooseGiftCountDialog dialog(MiChatActivity a) {
        // Returns the first ChooseGiftCountDialog, or null once it is dismissed; the send tests
        // wait for that null.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChooseGiftCountDialog) {
                return (ChooseGiftCountDialog) f;
            }
        }
        return null;
    }

    @Test
    public void giftFromThePanelCostsCoinsAndShowsTheGiftMessage() {
        server.me.money = 100;
        MiChatActivity a = open();
        List<View> played = new ArrayList<>();
        ((ViewGroup) a.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                played.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        tapFirstGift(a).rbCommitsend.performClick();
        waitFor(() -> dialog(a) == null);
        assertEquals(99, server.me.money);
        waitFor(() -> !played.isEmpty() && played.get(0) instanceof ChatGiftAnimation);
        // Robolectric only records service starts, so the gift message is sent once the
        // QuickSendServer start is run here.
        ChatTestServer.runQuickSend();
        waitFor(() -> last(server.chat()) != null && last(server.chat()).status() == TIMMessageStatus.SendSucc);
        assertEquals(Integer.valueOf(1), server.peer.giftsReceived.get("1"));
        assertTrue(bubbles(a).get(0) instanceof CustomMessage);
        // The list shows the gift as a custom message with UserAction 800, and the stored message
        // names the gift.
        assertTrue(bubbles(a).get(0).getDesc().contains("\"UserAction\":800"));
        assertTrue(new CustomMessage(last(server.chat())).getDesc().contains("玫瑰"));
    }

    @Test
    public void giftWithTooFewCoinsGoesToTopUp() {
        MiChatActivity a = open();
        // This test sets no balance, and the send goes to PayMoneyActivity without recording any
        // gift for the peer.
        tapFirstGift(a).rbCommitsend.performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(PayMoneyActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, server.peer.giftsReceived.size());
    }

    @Test
    public void giftShopFromThePanelShowsTheCatalogueAndSends() {
        server.me.money = 20;
        MiChatActivity a = open();
        // The count dialog is dismissed so the shop can be opened from the same panel.
        tapFirstGift(a).dismiss();
        a.sendGiftsPager.findViewById(R.id.tv_more).performClick();
        Intent shopIntent = shadowOf(a).getNextStartedActivity();
        GiftShopActivity shop = Robolectric.buildActivity(GiftShopActivity.class, shopIntent).setup().get();
        View root = shop.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("余额: 20") && texts(root).contains("玫瑰") && find(root, "香吻") != null);
        ((View) find(root, "香吻").getParent()).performClick();
        waitFor(() -> shop.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChooseGiftCountDialog));
        shop.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ChooseGiftCountDialog)
                .map(f -> (ChooseGiftCountDialog) f).findFirst().get().rbCommitsend.performClick();
        // The balance goes from 20 to 10, so that gift costs 10 coins.
        waitFor(() -> server.me.money == 10);
    }

    @Test
    public void holdingTheTalkButtonSendsAVoiceMessage() {
        // Without the audio permission granted, holding the button would record nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MiChatActivity a = open();
        View talk = a.ekBar.getBtnTalk();
        int[] at = new int[2];
        talk.getLocationOnScreen(at);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        // The button is held for three seconds of looper time, which becomes the sound message's
        // duration of 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
        waitFor(() -> last(server.chat()) != null);
        assertEquals(TIMElemType.Sound, last(server.chat()).getElement(0).getType());
        assertEquals(3, ((TIMSoundElem) last(server.chat()).getElement(0)).getDuration());
    }

    @Test
    public void pickedPictureAndVideoAreSent() throws Exception {
        MiChatActivity a = open();
        a.ekBar.btnImage.performClick();
        // The picker returns a file Uri as data; a picture gives an Image message and a video
        // gives a Video message.
        shadowOf(a).receiveResult(tap(a, "本地照片"), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(madeUp(a, "p.png"))));
        waitFor(() -> last(server.chat()) != null);
        assertEquals(TIMElemType.Image, last(server.chat()).getElement(0).getType());
        shadowOf(a).receiveResult(tap(a, "本地视频"), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(madeUp(a, "v.mp4"))));
        waitFor(() -> last(server.chat()).getElement(0).getType() == TIMElemType.Video);
    }

    @Test
    public void cameraPhotoAndVideoAreSent() throws Exception {
        MiChatActivity a = open();
        a.ekBar.btnImage.performClick();
        Intent photo = tap(a, "拍摄照片");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        // the camera writes the picture to the output it was given and returns no data
        shadowOf(a.getContentResolver()).registerInputStream(photo.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new FileInputStream(madeUp(a, "shot.jpg")));
        shadowOf(a).receiveResult(photo, Activity.RESULT_OK, null);
        waitFor(() -> last(server.chat()) != null);
        assertEquals(TIMElemType.Image, last(server.chat()).getElement(0).getType());
        Intent video = tap(a, "拍摄视频");
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.getAction());
        // The video capture, unlike the photo, returns its file in the result data.
        shadowOf(a).receiveResult(video, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(madeUp(a, "shot.mp4"))));
        waitFor(() -> last(server.chat()).getElement(0).getType() == TIMElemType.Video);
    }

    @Test
    public void userActionEventSendsACallRecord() {
        MiChatActivity a = open();
        // A UserActionEvent posted on the default bus makes the open screen send a message whose
        // description carries code 1001 and set callState to -1.
        EventBus.getDefault().post(new UserActionEvent(1001));
        waitFor(() -> last(server.chat()) != null);
        assertTrue(bubbles(a).get(0).getDesc().contains("1001"));
        assertEquals(-1, MiChatActivity.callState);
    }

    @Test
    public void emoticonGoesInAtTheCursorAndTheDeleteKeyTakesItOut() {
        MiChatActivity a = open();
        a.ekBar.getEtChat().setText("好");
        a.ekBar.getEtChat().setSelection(1);
        ((ViewGroup) a.ekBar.getChildAt(0)).getChildAt(2).performClick();
        waitFor(() -> find(a.ekBar, "\uD83D\uDE00") != null);
        find(a.ekBar, "\uD83D\uDE00").performClick();
        // The emoji goes in at the cursor after the existing character. It is a surrogate pair of
        // two chars, and the delete cell removes both, so the text goes from 3 chars back to 1.
        assertEquals("好\uD83D\uDE00", a.ekBar.getEtChat().getText().toString());
        find(a.ekBar, "\u232B").performClick();
        assertEquals("好", a.ekBar.getEtChat().getText().toString());
    }

    @Test
    public void tapOnACallRecordChecksTheCallThenStartsItOrShowsTheRefusal() {
        MiChatActivity a = open();
        // The record message carries code 1000. Tapping its text runs the call check against the
        // server.
        TIMManager.getInstance().deliverIncomingMessage(server.peer.userid, new CustomMessage(1000, "").getMessage());
        row(a, 0).findViewById(R.id.michat_tv_msgitem_message).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(CallVideoActivity.class.getName(), call.getComponent().getClassName());
        // A passed check starts the video call screen with the server's maximum call seconds.
        assertEquals(CallEndpoints.MAX_CALL_SECONDS, call.getIntExtra("maxCallTime", 0));
        // With video turned off in the peer's profile, the same tap shows the refusal in an alert
        // instead of starting a call.
        server.peer.profile.put("canvideo", "0");
        row(a, 0).findViewById(R.id.michat_tv_msgitem_message).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("对方已关闭视频聊天", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
