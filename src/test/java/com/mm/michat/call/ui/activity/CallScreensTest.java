/*
 * Robolectric tests that drive the audio and video call screens through a whole call against the
 * in-process server rule. Each test first signs in user "1", fills the session and voice routes,
 * and waits for the IM login. It then either dials from the peer's profile or an in-app link, or
 * lets the SDK ring in from the peer, and uses the ILVCallManager peer methods to accept or end
 * the call from the other side. Started screens are taken from the application's recorded start
 * intents and built with Robolectric. Time passes only by idling the main looper, so call timers,
 * the heartbeat watchdog and the caller limit advance only through idle().
 */
package com.mm.michat.call.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.service.CallHeartService;
import com.mm.michat.home.ui.activity.FastActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.impush.IMEventService;
import com.mm.michat.server.UserRecord;
import com.tencent.TIMConversationType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.GiftsUpdateEvent;
import unnamed.ImLoginManager;
import unnamed.SharedPrefs;
import unnamed.OtherUserInfoCache;
import unnamed.SchemeRouter;
import unnamed.UserSession;

/**
 * The call screens as the app opens them (profile call check, SDK incoming call) against the
 * in-process server, with the call SDK stand-in's peer methods playing the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server rule and
     * its own user records.
     */
    @Rule
    public TestServer server = new TestServer();
    private UserRecord me;
    private UserRecord peer;
    /**
     * Process-wide SDK singleton: call ids, call states, mic and camera state are all read from it
     * after the screens act.
     */
    private final ILVCallManager sdk = ILVCallManager.getInstance();
    /**
     * Every controller the test built, including the profile screen, so closeScreens can take each
     * one down.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /**
     * Runs before each test. It creates both accounts, gives the peer the nickname the screens
     * later show, and loads the session the call code reads. It also copies the server's four
     * voice routes into prefs, in the order v3, v4, v11, v12, and waits until the IM manager
     * reports this user as logged in, so no test starts before the login.
     */
    @Before
    public void signIn() {
        me = server.server.state().createUser("1", "pw");
        peer = server.server.state().createUser("2", "pw2");
        peer.profile.put("nickname", "小红");
        UserSession.setUserid(me.userid);
        UserSession.setUsersig(me.usersig);
        UserSession.setPassword(me.password);
        UserSession.setSex("1");
        // The audio mode and speaker routes the start screen takes from the server (v3 v4 v11 v12).
        int[] routes = server.server.state().system.voiceAdapter("");
        SharedPrefs.putInt(SharedPrefs.VOICE_ADAPTER_V3, routes[0]);
        SharedPrefs.putInt(SharedPrefs.VOICE_ADAPTER_V4, routes[1]);
        SharedPrefs.putInt(SharedPrefs.VOICE_ADAPTER_V11, routes[2]);
        SharedPrefs.putInt(SharedPrefs.VOICE_ADAPTER_V12, routes[3]);
        ImLoginManager.getInstance().loginIm();
        TestServer.waitFor(() -> me.userid.equals(TIMManager.getInstance().getLoginUser()));
    }

    /**
     * Moves the main looper clock forward and runs every task due in that span. For example,
     * idle(6) in ringIn covers the 5 s start wait with one second to spare.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The call screen the app started last, created from its intent. */
    private <T extends Activity> T opened(Class<T> screen) {
        // A one-element array lets the polling lambda store the intent, because a lambda can't
        // assign a local variable.
        Intent[] intent = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so successive calls see the app's
        // starts in order.
        TestServer.waitFor(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        // The screen is built from the app's own intent so its extras reach it, and setup() takes
        // it through create, start and resume.
        ActivityController<T> screenController = Robolectric.buildActivity(screen, intent[0]).setup();
        screens.add(screenController);
        return screenController.get();
    }

    /** Finished screens are destroyed as the system would (they leave the bus and stop timers). */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /** Taps a button of the in-call control bar (the accept panel reuses the ids). */
    private static void control(Activity call, int id) {
        // The lookup starts inside ll_control_layout so a shared id resolves to the in-call button
        // and not the one on the accept panel.
        call.findViewById(R.id.ll_control_layout).findViewById(id).performClick();
    }

    private static Vibrator vibrator() {
        return (Vibrator) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.VIBRATOR_SERVICE);
    }

    /**
     * Takes the first tv_call_state in the whole window, which is why the video tests look it up
     * under a specific container instead.
     */
    private static String status(Activity call) {
        return ((TextView) call.findViewById(R.id.tv_call_state)).getText().toString();
    }

    /** The voice call button of the peer's profile (the call check, then the call screen). */
    private void dialFromProfile() {
        // The peer's userid goes in as the "userid" extra. The profile screen is kept in screens
        // so it is destroyed after the test as well.
        ActivityController<OtherUserInfoActivity> profile = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("userid", peer.userid)).setup();
        screens.add(profile);
        // The phone button is tapped only after the peer's profile model is cached.
        TestServer.waitFor(() -> OtherUserInfoCache.queryModel(peer.userid) != null);
        profile.get().btvPhone.performClick();
    }

    /** The SDK rings this user: the peer calls in once the app has been up the 5 s it waits. */
    private int ringIn(int callType) {
        idle(6);
        // Returns the new call id. The JSON carries the caller's details; the video test reads the
        // nickname from it on screen. Type 1 is always followed by the audio screen here, and type
        // 2 by the video screen.
        return sdk.peerCallIn(peer.userid, callType, "{\"userid\":\"" + peer.userid
                + "\",\"nickname\":\"小红\",\"sex\":\"2\",\"headpho\":\"\",\"charmvalue\":\"15\"}");
    }

    private static int icon(View view) {
        // getCreatedFromResId gives the resource the drawable came from, so icons can be compared
        // with R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void outgoingAudioRingsConnectsCountsAndHangUpEndsBothSides() {
        // The profile call check passes here: the peer has no sound price set in this test.
        dialFromProfile();
        CallAudioActivity call = opened(CallAudioActivity.class);
        assertEquals("正在接通中，请耐心等待...", status(call));
        int id = sdk.getCurrentCallId();
        // Until the peer accepts, the SDK holds the call in the dialing state.
        assertEquals(ILVCallManager.STATE_DIALING, sdk.getCallState(id));

        sdk.peerAccept(id);
        // The waiting text gives way to the duration counter once the peer accepts; this waits
        // until it reads three seconds.
        TestServer.waitFor(() -> "通话时长:00:03".equals(status(call)));

        control(call, R.id.iv_hangup);
        // Hanging up finishes the screen and ends the SDK call at once, with no looper idle
        // needed.
        assertTrue(call.isFinishing());
        assertEquals(ILVCallManager.STATE_ENDED, sdk.getCallState(id));
        // The report is logged afterwards, so one second is idled before the log is scanned.
        idle(1);
        boolean reported = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CallReporter")) {
            // The OR collects over all items, so any single CallReporter line with both the peer
            // as host and kind=1001 passes.
            reported |= item.msg.contains("host=" + peer.userid) && item.msg.contains("kind=1001");
        }
        assertTrue(reported);
    }

    @Test
    public void peerHangingUpClosesTheCallScreen() {
        dialFromProfile();
        CallAudioActivity call = opened(CallAudioActivity.class);
        sdk.peerAccept(sdk.getCurrentCallId());
        // The call has run for two seconds when the peer ends it. The extra second of idle lets
        // the end reach the screen.
        idle(2);
        sdk.peerEnd(sdk.getCurrentCallId());
        idle(1);
        assertTrue(call.isFinishing());
    }

    @Test
    public void refusedCallCheckFollowsTheServersRoute() {
        // A sound price of 5 makes the server refuse the call check for this user.
        peer.profile.put("soundprice", "5");
        dialFromProfile();
        Intent[] next = new Intent[1];
        TestServer.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FastActivity.class.getName(), next[0].getComponent().getClassName());
        // The refusal goes to FastActivity with a content extra that starts with the server's
        // title field, and no call is ever placed, so the current call id stays 0.
        assertTrue(next[0].getStringExtra("content").startsWith("title=余额不足&data="));
        assertEquals(0, sdk.getCurrentCallId());
    }

    @Test
    public void callerLimitFromCalltimeEndsTheCallWhilePeerHeartbeatsKeepItUp() {
        // A price of 1 with a balance of 1 gives the caller a call time limit from the server.
        peer.profile.put("soundprice", "1");
        me.money = 1;
        // The IM event service must run so that the peer's heartbeat messages reach the call
        // screen.
        ServiceController<IMEventService> im = Robolectric.buildService(IMEventService.class).create();
        try {
            dialFromProfile();
            CallAudioActivity call = opened(CallAudioActivity.class);
            int id = sdk.getCurrentCallId();
            sdk.peerAccept(id);
            // The loop runs with second = 0, 10, 20, 30, 40, 50 and idles 10, 10, 10, 10, 10, then
            // 9 seconds, 59 s in all. A heartbeat arrives at the start of each step, so the
            // watchdog never fires.
            for (int second = 0; second < 59; second += 10) {
                TIMManager.getInstance().deliverIncomingMessage(peer.userid, new CustomMessage(CallHeartService.HEART_BEAT_ACTION).getMessage());
                idle(Math.min(10, 59 - second));
                assertFalse("ended at " + second, call.isFinishing());
            }
            // Two more seconds bring the call to 61 s, so the limit falls between 59 and 61 s
            // after the accept.
            idle(2);
            assertTrue(call.isFinishing());
            assertEquals(ILVCallManager.STATE_ENDED, sdk.getCallState(id));
        } finally {
            // Destroyed in finally, so the service is stopped even when an assertion fails.
            im.destroy();
        }
    }

    @Test
    public void incomingVideoShowsTheInviteAndAcceptConnects() {
        // Shake on for new messages makes the ringing invite vibrate.
        SharedPrefs.putInt(SharedPrefs.NEW_MSG_SHAKE, 1);
        int id = ringIn(2);
        CallVideoActivity call = opened(CallVideoActivity.class);
        View center = call.findViewById(R.id.callVideoCenterView);
        assertEquals("正在邀请您进行视频聊天~", ((TextView) center.findViewById(R.id.tv_call_state)).getText().toString());
        assertEquals("小红", ((TextView) center.findViewById(R.id.tv_nickname)).getText().toString());
        assertTrue(shadowOf(vibrator()).isVibrating());

        call.findViewById(R.id.iv_answer).performClick();
        // Answering stops the vibration, shows the control bar and starts the duration shown in
        // the top view. The seconds stay below 10 after this two-second idle.
        idle(2);
        assertEquals(ILVCallManager.STATE_ESTABLISHED, sdk.getCallState(id));
        assertFalse(shadowOf(vibrator()).isVibrating());
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_control_layout).getVisibility());
        assertTrue(((TextView) call.findViewById(R.id.callVideoTopView).findViewById(R.id.tv_call_state))
                .getText().toString().startsWith("通话时长:00:0"));
    }

    @Test
    public void withoutPeerHeartbeatTheWatchdogEndsTheCall() {
        int id = ringIn(2);
        CallVideoActivity call = opened(CallVideoActivity.class);
        call.findViewById(R.id.iv_answer).performClick();
        // With no IM service and no heartbeat, the screen is still open at 29 s after answering
        // and closed by 31 s.
        idle(29);
        assertFalse(call.isFinishing());
        idle(2);
        assertTrue(call.isFinishing());
        assertEquals(ILVCallManager.STATE_ENDED, sdk.getCallState(id));
    }

    @Test
    public void rejectEndsTheIncomingCall() {
        int id = ringIn(1);
        CallAudioActivity call = opened(CallAudioActivity.class);
        call.findViewById(R.id.iv_reject).performClick();
        assertTrue(call.isFinishing());
        assertEquals(ILVCallManager.STATE_ENDED, sdk.getCallState(id));
    }

    @Test
    public void quickReplySendsTheChosenRefuseTextAndRejects() {
        // The second quick reply text is stored under "refusetwo" in the "refusemessage" prefs,
        // and rb_quick2 in the popup sends it.
        new SharedPrefs("refusemessage").put("refusetwo", "开会中，稍后回你");
        int id = ringIn(1);
        CallAudioActivity call = opened(CallAudioActivity.class);
        call.findViewById(R.id.iv_quickreply).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.rb_quick2).performClick();
        // The send and the reject run asynchronously, so the test waits for the screen to finish
        // before it checks the SDK state and the stored message.
        TestServer.waitFor(call::isFinishing);
        assertEquals(ILVCallManager.STATE_ENDED, sdk.getCallState(id));
        TIMMessage sent = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer.userid).getLastMsgs(1).get(0);
        assertEquals("开会中，稍后回你", ((TIMTextElem) sent.getElement(0)).getText());
    }

    @Test
    public void acceptAfterTheCallerHungUpShowsTheFailure() {
        int id = ringIn(1);
        CallAudioActivity call = opened(CallAudioActivity.class);
        // The caller ends the call while it is still ringing, so the later answer hits an ended
        // call.
        sdk.peerEnd(id);
        call.findViewById(R.id.iv_answer).performClick();
        idle(1);
        assertEquals("对方已挂断", ShadowToast.getTextOfLatestToast());
        assertTrue(call.isFinishing());
    }

    /** An outgoing video call started by the in-app link, answered by the peer. */
    private CallVideoActivity connectedVideoCall() {
        // The in-app video link with the peer's userid starts an outgoing video call without any
        // profile screen.
        SchemeRouter.routeUri("in://video?userid=" + peer.userid, RuntimeEnvironment.getApplication());
        CallVideoActivity call = opened(CallVideoActivity.class);
        sdk.peerAccept(sdk.getCurrentCallId());
        idle(1);
        return call;
    }

    @Test
    public void muteSpeakerAndCameraChangeTheSdkStateAndIcons() {
        CallVideoActivity call = connectedVideoCall();
        AudioManager audio = (AudioManager) call.getSystemService(android.content.Context.AUDIO_SERVICE);
        View mute = call.findViewById(R.id.ll_control_layout).findViewById(R.id.iv_muted);
        View speaker = call.findViewById(R.id.ll_control_layout).findViewById(R.id.iv_loudspeaker);
        View camera = call.findViewById(R.id.iv_changecamera);

        mute.performClick();
        assertFalse(sdk.isMicEnabled());
        // Each tap flips the mic and swaps the icon between its _s and _n drawables.
        assertEquals(R.drawable.ya_muted_icon_s, icon(mute));
        mute.performClick();
        assertTrue(sdk.isMicEnabled());
        assertEquals(R.drawable.ya_muted_icon_n, icon(mute));

        // A connected video call starts with the speakerphone on.
        assertTrue(audio.isSpeakerphoneOn());
        speaker.performClick();
        assertFalse(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.ya_loudspeaker_icon_n, icon(speaker));
        // A headset unplug (state 0) turns the speaker back on and restores the _s icon. A plug
        // (state 1) turns it off again. Each broadcast needs a looper idle to reach the receiver.
        call.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        idle(1);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(R.drawable.ya_loudspeaker_icon_s, icon(speaker));
        call.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle(1);
        assertFalse(audio.isSpeakerphoneOn());

        camera.performClick();
        // Switching the camera moves the SDK from camera 0 to camera 1.
        assertEquals(1, sdk.getCameraId());
        assertEquals(R.drawable.ya_video_changecamera_s, icon(camera));
    }

    @Test
    public void videoCallFollowsThePeerAndHidesIdleControls() {
        CallVideoActivity call = connectedVideoCall();
        View follow = call.findViewById(R.id.rb_follow);
        follow.performClick();
        // The follow button hides only after the server has recorded the follow.
        TestServer.waitFor(() -> follow.getVisibility() == View.GONE);
        assertTrue(me.follows.contains(peer.userid));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());

        View bottom = call.findViewById(R.id.callVideoBottomView);
        // The bottom bar hides on its own after a while. A single touch down shows it again, but
        // the hang-up view found by id is not yet clickable.
        TestServer.waitFor(() -> bottom.getVisibility() == View.GONE);
        call.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertFalse(call.findViewById(R.id.iv_hangup).isClickable());
    }

    @Test
    public void femaleSideSetsTheBeautyLevelOnConnectAndWithTheSlider() {
        UserSession.setSex("2");
        // The beauty value is read for the female side only. A stored 50 gives a beauty parameter
        // of 4.5 when the call connects.
        new SharedPrefs("defaultsetting").put("beauty", 50);
        CallVideoActivity call = connectedVideoCall();
        assertEquals(4.5f, ILiveSDK.getInstance().getAvVideoCtrl().getBeautyParam(), 0.001f);

        call.findViewById(R.id.iv_beauty).performClick();
        assertEquals(View.VISIBLE, call.findViewById(R.id.ll_beauty_setting).getVisibility());
        View bar = call.findViewById(R.id.sb_beauty_progress);
        // The slider is given a 600 px width, so a touch at x=599 lands at the end of the bar:
        // progress 100 is saved and the parameter becomes 9.
        bar.layout(0, 0, 600, 100);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.onTouchEvent(MotionEvent.obtain(0, 0, action, 599, 50, 0));
        }
        assertEquals(9f, ILiveSDK.getInstance().getAvVideoCtrl().getBeautyParam(), 0.001f);
        assertEquals(100, new SharedPrefs("defaultsetting").getInt("beauty", 0));
    }

    /** Told of a gift after the call screen (registered earlier) has handled it. */
    public static class GiftWatch {
        /**
         * Set before registration so onGift can inspect the screen's gift animation view.
         */
        CallAudioActivity call;
        boolean shown;

        @Subscribe
        public void onGift(GiftsUpdateEvent.Gift gift) {
            // EventBus delivers to same-priority subscribers in registration order. The call
            // screen therefore handles the gift first, and a parent on the animation view means it
            // was put on screen.
            shown = call.giftAnimation.getParent() != null;
        }
    }

    @Test
    public void giftSentDuringTheCallIsPaidAndPlayed() {
        // With 100 coins and a first gift that costs 1, the balance after sending is 99.
        me.money = 100;
        dialFromProfile();
        CallAudioActivity call = opened(CallAudioActivity.class);
        sdk.peerAccept(sdk.getCurrentCallId());
        idle(1);
        GiftWatch watch = new GiftWatch();
        watch.call = call;
        EventBus.getDefault().register(watch);
        control(call, R.id.iv_sendgifts);
        ViewPager pages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.viewpager);
        TestServer.waitFor(() -> pages.getChildCount() > 0);
        GridView grid = (GridView) pages.getChildAt(0);
        grid.performItemClick(null, 0, grid.getAdapter().getItemId(0));
        idle(1);
        DialogFragment dialog = null;
        // Keeps the last DialogFragment in the list, which is the gift count dialog opened by the
        // grid tap.
        for (Fragment fragment : call.getSupportFragmentManager().getFragments()) {
            dialog = fragment instanceof DialogFragment ? (DialogFragment) fragment : dialog;
        }
        dialog.getDialog().findViewById(R.id.rb_commitsend).performClick();
        TestServer.waitFor(() -> watch.shown);
        assertEquals(99, me.money);
        // The peer's received count for gift "1" goes from nothing to one.
        assertEquals(Integer.valueOf(1), peer.giftsReceived.get("1"));
        EventBus.getDefault().unregister(watch);
    }

    @Test
    public void proximityTurnsTheScreenOffAndVolumeKeysSetTheCallVolume() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        // The sensor is added before the screen is built, so the screen finds it when it registers
        // its listener.
        shadowOf(sensors).addSensor(proximity);
        dialFromProfile();
        CallAudioActivity call = opened(CallAudioActivity.class);
        // A near reading (0) makes the screen hold a wake lock, and a far reading (5) releases it.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{0f}).build());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(proximity).setValues(new float[]{5f}).build());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        AudioManager audio = (AudioManager) call.getSystemService(android.content.Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
        // Volume up raises the voice call stream by one step, from 3 to 4.
        call.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        // Back returns true, so the key is consumed and the call screen stays open.
        assertTrue(call.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(call.isFinishing());
    }
}
