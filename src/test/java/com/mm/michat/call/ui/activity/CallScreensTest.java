package com.mm.michat.call.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.server.UserRecord;
import com.tencent.TIMManager;
import com.tencent.callsdk.ILVCallManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import unnamed.ImLoginManager;
import unnamed.UserSession;

/**
 * The call screens as the app opens them (profile call check, SDK incoming call) against the
 * in-process server, with the call SDK stand-in's peer methods playing the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    @Rule
    public TestServer server = new TestServer();
    private UserRecord me;
    private UserRecord peer;
    private final ILVCallManager sdk = ILVCallManager.getInstance();

    @Before
    public void signIn() {
        me = server.server.state().createUser("1", "pw");
        peer = server.server.state().createUser("2", "pw2");
        peer.profile.put("nickname", "小红");
        UserSession.setUserid(me.userid);
        UserSession.setUsersig(me.usersig);
        UserSession.setPassword(me.password);
        UserSession.setSex("1");
        ImLoginManager.getInstance().loginIm();
        TestServer.waitFor(() -> me.userid.equals(TIMManager.getInstance().getLoginUser()));
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The call screen the app started last, created from its intent. */
    private static <T extends Activity> T opened(Class<T> screen) {
        Intent[] intent = new Intent[1];
        TestServer.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent[0]).setup().get();
    }

    /** Taps a button of the in-call control bar (the accept panel reuses the ids). */
    private static void control(Activity call, int id) {
        call.findViewById(R.id.ll_control_layout).findViewById(id).performClick();
    }

    private static String status(Activity call) {
        return ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString();
    }

    private String dialFromProfile(boolean video) {
        OtherUserInfoActivity profile = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("userid", peer.userid)).setup().get();
        TestServer.waitFor(() -> profile.userParam.friendInfo != null);
        (video ? profile.findViewById(R.id.btv_video) : profile.btvPhone).performClick();
        return peer.userid;
    }

    @Test
    public void outgoingAudioRingsConnectsCountsAndHangUpEndsBothSides() {
        dialFromProfile(false);
        CallAudioActivity call = opened(CallAudioActivity.class);
        assertEquals("正在接通中，请耐心等待...", status(call));
        int id = sdk.getCurrentCallId();
        assertEquals(ILVCallManager.STATE_DIALING, sdk.getCallState(id));

        sdk.peerAccept(id);
        idle(3);
        assertEquals("通话时长:00:03", status(call));

        control(call, R.id.iv_hangup);
        assertTrue(call.isFinishing());
        assertEquals(ILVCallManager.STATE_ENDED, sdk.getCallState(id));
        idle(1);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CallReporter")) {
            reported |= item.msg.contains("host=" + peer.userid) && item.msg.contains("kind=1001");
        }
        assertTrue(reported);
    }
}
