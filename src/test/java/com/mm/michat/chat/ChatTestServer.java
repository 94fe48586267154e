package com.mm.michat.chat;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.TestServer;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.server.UserRecord;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import unnamed.ImLoginManager;
import unnamed.UserSession;

/**
 * The backend stand-in with two accounts, "me" signed in (session and IM, through the app's own
 * IM login) and the peer "小红"; the IM message service running as the app starts it; and view
 * lookups by text.
 */
public class ChatTestServer extends TestServer {
    public UserRecord me;
    public UserRecord peer;
    ServiceController<IMEventService> imService;

    @Override
    protected void before() throws Throwable {
        super.before();
        me = server.state().createUser("1", "pw");
        peer = server.state().createUser("2", "pw2");
        peer.profile.put("nickname", "小红");
        UserSession.setUserid(me.userid);
        UserSession.setUsersig(me.usersig);
        UserSession.setPassword(me.password);
        ImLoginManager.getInstance().loginIm();
        waitFor(() -> me.userid.equals(TIMManager.getInstance().getLoginUser()));
        for (TIMConversation c : TIMManager.getInstance().getConversionList()) {
            TIMManager.getInstance().deleteConversationAndLocalMsgs(c.getType(), c.getPeer());
        }
        imService = Robolectric.buildService(IMEventService.class).create();
    }

    @Override
    protected void after() {
        imService.destroy();
        // The screens of this test stay registered on the process-wide bus: the next test starts
        // with a new one.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        super.after();
    }

    public TIMConversation chat() {
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer.userid);
    }

    /**
     * A text message from the peer arrives (stored, unread, listeners told).
     */
    public void deliver(String text) {
        TIMMessage message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        TIMManager.getInstance().deliverIncomingMessage(peer.userid, message);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the QuickSendServer start the app asked for (Robolectric records service starts).
     */
    public static void runQuickSend() {
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(QuickSendServer.class.getName()));
        Robolectric.buildService(QuickSendServer.class, intent).create().startCommand(0, 1);
    }

    /**
     * The first shown view under root whose text is text, or null.
     */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Views under the view (itself included) that pass the test, in layout order. */
    public static List<View> views(View view, Predicate<View> test) {
        List<View> result = new ArrayList<>();
        if (test.test(view)) {
            result.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            result.addAll(views(((ViewGroup) view).getChildAt(i), test));
        }
        return result;
    }

    /**
     * The texts under root, joined.
     */
    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) root).getText()).append('|');
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
