/*
 * Checks what MiChatApplication does at and after start, with each test against its own
 * TestServer. The first test signs in and checks that the next service started is IMEventService.
 * It then checks that showNotification builds an auto-cancelling notification whose tap opens
 * HomeActivity, which goes on to the sender's chat. The second test fills the static callRecords
 * list and lets the call timeout pass to check that the records are merged. It then checks that a
 * HomeActivity opened afterwards lists the merged calls and empties the list.
 */
package com.mm.michat.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mm.michat.StartSupport;
import com.mm.michat.TestServer;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.impush.IMEventService;
import com.tencent.TIMConversationType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import unnamed.CallConfig;
import unnamed.CallRecord3;

/**
 * The application start: the IM service it starts, the offline-push notification that opens the
 * chat through the home screen, and the missed calls merged after start and listed by the home
 * screen opened after the merge.
 */
@RunWith(RobolectricTestRunner.class)
public class MiChatApplicationTest {
    @Rule
    public TestServer server = new TestServer();

    /**
     * The Robolectric application is the app's own class, which makes the cast valid.
     */
    private final MiChatApplication app = (MiChatApplication) RuntimeEnvironment.getApplication();

    @Test
    public void offlinePushNotificationOpensTheChatThroughHome() {
        StartSupport.freshInstall();
        StartSupport.signIn(server);
        assertEquals(IMEventService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        app.showNotification("你好", "20000009", TIMConversationType.C2C);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("20000009", shadowOf(notification).getContentTitle().toString());
        assertEquals("你好", shadowOf(notification).getContentText().toString());
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);

        // getSavedIntent reads the intent held by the PendingIntent without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        StartSupport.launch(HomeActivity.class, tap);
        // nextStartedActivity waits up to 10 s, because HomeActivity opens the chat for the sender
        // named in the notification's intent.
        Intent chat = StartSupport.nextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20000009", ((OtherUserInfoReqParam) chat.getParcelableExtra("personal_info")).userid);

        app.showNotification("在吗", "20000010", TIMConversationType.C2C);
        // Notification 0 now carries the second sender, so the second notification replaced the
        // first under the same id.
        StartSupport.launch(HomeActivity.class, shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent());
        chat = StartSupport.nextStartedActivity();
        assertEquals("20000010", ((OtherUserInfoReqParam) chat.getParcelableExtra("personal_info")).userid);
        // Destroying the activities makes them leave the event bus before the next test runs.
        StartSupport.closeAll();
    }

    @Test
    public void missedCallsAreMergedPerUserNewestFirst() {
        // callRecords is static and shared by every test in this process, so it is emptied first.
        MiChatApplication.callRecords.clear();
        // Each pair is a user number and a call time: user1 calls three times, at 100, 300 and
        // 400.
        long[][] calls = {{1, 100}, {2, 200}, {1, 300}, {1, 400}, {3, 50}};
        for (long[] call : calls) {
            CallRecord3 record = new CallRecord3();
            record.setUserId("user" + call[0]);
            record.setTime(call[1]);
            record.setNum(1);
            MiChatApplication.callRecords.add(record);
        }
        // Advancing the looper by callTimeout runs the delayed work that merges the records.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CallConfig.callTimeout));

        assertTrue(CallConfig.inForeground);
        StringBuilder merged = new StringBuilder();
        for (CallRecord3 record : MiChatApplication.callRecords) {
            merged.append(record.getUserId()).append(':').append(record.getNum()).append('@').append(record.getTime()).append(' ');
        }
        // user1's three calls become one record with num 3 and time 400. The records are ordered
        // by time, 400, then 200, then 50.
        assertEquals("user1:3@400 user2:1@200 user3:1@50 ", merged.toString());

        StartSupport.freshInstall();
        StartSupport.signIn(server);
        StartSupport.launch(HomeActivity.class, new Intent());
        // The missed-call dialog has one row per merged user, and showing it empties callRecords.
        assertEquals("未接来电", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        assertTrue(MiChatApplication.callRecords.isEmpty());
        StartSupport.closeAll();
    }
}
