/*
 * Robolectric tests for the say-hello dialog against ChatTestServer. Each case shows the dialog
 * for the server's peer, taps one of its buttons, runs the quick-send queue by hand, then reads
 * the newest message of the peer's chat. Preset phrases live in the "defaultmessage" SharedPrefs,
 * which the tests seed before the dialog is shown, and the own-phrase case checks how they shift
 * after sending.
 */
package com.mm.michat.common.dialog;

import static com.mm.michat.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.mm.michat.chat.ChatTestServer;
import com.mm.michat.common.activity.SayHellowActivity;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.ResultCallback;
import unnamed.SharedPrefs;
import unnamed.UserInfoApi;

/**
 * The say-hello dialog: preset phrases, an own phrase and my card reach the user through
 * QuickSendServer without opening the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class SayHellowDialogTest {
    /**
     * Provides the peer the dialog greets, the signed-in me record and the chat whose newest
     * message each test checks.
     */
    @Rule
    public ChatTestServer server = new ChatTestServer();

    /**
     * Hosts the dialog in a bare FragmentActivity and waits until rbOftenone is bound, as the sign
     * that the dialog's views exist; callers must not touch the buttons before that.
     */
    SayHellowDialog show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SayHellowDialog dialog = new SayHellowDialog(server.peer.userid, "小红", "");
        dialog.showDialog(host.getSupportFragmentManager());
        waitFor(() -> dialog.rbOftenone != null);
        return dialog;
    }

    /**
     * Assumes the newest message's first element is text: a card message throws ClassCastException
     * here, and an empty chat makes get(0) throw.
     */
    String lastText() {
        TIMMessage last = server.chat().getLastMsgs(1).get(0);
        return ((TIMTextElem) last.getElement(0)).getText();
    }

    @Test
    public void presetPhraseIsSentWithoutOpeningTheChat() {
        // Seeded before the dialog is shown so the first preset button has this phrase to send.
        new SharedPrefs("defaultmessage").put("defaultone", "你好呀");
        SayHellowDialog dialog = show();
        dialog.rbOftenone.performClick();
        // Idling delivers the click's posted work; the send is only queued, so runQuickSend must
        // run before the message can reach the chat.
        shadowOf(Looper.getMainLooper()).idle();
        ChatTestServer.runQuickSend();
        waitFor(() -> !server.chat().getLastMsgs(1).isEmpty());
        assertEquals("你好呀", lastText());
        // The dialog is expected to dismiss itself once the greeting is sent.
        waitFor(() -> !dialog.isAdded());
    }

    @Test
    public void rotatedDialogStillGreetsTheSameUser() {
        new SharedPrefs("defaultmessage").put("defaultone", "你好呀");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SayHellowActivity.class)
                .putExtra(SayHellowActivity.KEY_USER_ID, server.peer.userid).putExtra(SayHellowActivity.KEY_NICKNAME, "小红");
        ActivityController<SayHellowActivity> host = Robolectric.buildActivity(SayHellowActivity.class, intent).setup();
        // recreate destroys and rebuilds the activity as a rotation does; the dialog found by its
        // tag afterwards must still show the nickname and greet the same peer.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SayHellowDialog dialog = (SayHellowDialog) host.get().getSupportFragmentManager().findFragmentByTag("SayHellowDialog");
        assertEquals("小红", dialog.tvNickname.getText().toString());
        dialog.rbOftenone.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatTestServer.runQuickSend();
        waitFor(() -> !server.chat().getLastMsgs(1).isEmpty());
        assertEquals("你好呀", lastText());
    }

    @Test
    public void ownPhraseBecomesTheFirstPresetAndIsSent() {
        new SharedPrefs("defaultmessage").put("defaultone", "你好呀");
        SayHellowDialog dialog = show();
        dialog.rbSendmessage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending with an empty box is refused with a prompt toast.
        assertEquals("请输入打招呼内容", ShadowToast.getTextOfLatestToast());
        dialog.etSayhellow.setText("约吗");
        // The clean icon must empty the input before the real phrase is typed.
        dialog.ivClean.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", dialog.etSayhellow.getText().toString());
        dialog.etSayhellow.setText("约吗");
        dialog.rbSendmessage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatTestServer.runQuickSend();
        waitFor(() -> !server.chat().getLastMsgs(1).isEmpty());
        assertEquals("约吗", lastText());
        // The sent phrase takes the first preset slot and the old first preset moves to the
        // second, so the presets shift down by one.
        assertEquals("约吗", new SharedPrefs("defaultmessage").getString("defaultone"));
        assertEquals("你好呀", new SharedPrefs("defaultmessage").getString("defaulttwo"));
    }

    @Test
    public void myCardIsSent() {
        server.me.profile.put("nickname", "阿明");
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda
        // reads, since captured locals must be effectively final.
        boolean[] cached = new boolean[1];
        new UserInfoApi().fetchPersonalInfo(new PersonalInfo(), new ResultCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo data) {
                cached[0] = true;
            }

            @Override
            public void onFail(int error, String message) {
            }
        });
        // The profile fetch must succeed before the dialog is shown, so the card can carry the
        // nickname just set on the server.
        waitFor(() -> cached[0]);
        show().rbSendCard.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatTestServer.runQuickSend();
        waitFor(() -> !server.chat().getLastMsgs(1).isEmpty());
        String card = new CustomMessage(server.chat().getLastMsgs(1).get(0)).getDesc();
        // The card's description must hold UserAction 801 and my nickname; passing it as the
        // assertion message prints it on failure.
        assertTrue(card, card.contains("\"UserAction\":801") && card.contains("阿明"));
    }
}
