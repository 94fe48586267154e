/*
 * Exercises HomeActivity under Robolectric against a chat-capable test server. The location extra
 * picks the visible tab, and delivered chat messages and posted RefreshUnReadEvent values drive
 * the unread badge. Unanswered incoming call messages are gathered into one missed-calls dialog,
 * and a posted BooleanFlag sends the user back to login. Every test starts through launch(), which
 * stores the controller that close() tears down afterwards.
 */
package com.mm.michat.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.StartSupport;
import com.mm.michat.TestServer;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ChatTestServer;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.ui.fragment.ConversationFragment;
import com.mm.michat.home.ui.fragment.PersonalFragment;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.server.UserRecord;
import com.tencent.TIMManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import unnamed.BooleanFlag;
import unnamed.CallConfig;

/**
 * The home screen of a signed-in user: the tab of "location", the parameters it builds the tabs
 * from, the unread badge, the missed calls and the dropped session.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Rule
    public ChatTestServer server = new ChatTestServer();

    /**
     * Set by launch(). Every test must call launch() first, because close() calls methods on this
     * controller.
     */
    private ActivityController<HomeActivity> controller;

    @After
    public void close() {
        // Pausing, stopping and destroying the activity after each test ends its lifecycle before
        // the next test builds a new one.
        controller.pause().stop().destroy();
    }

    private HomeActivity launch(int location) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("location", location);
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * A tab is looked up by the tag "home_tab" followed by its index; null means that tab's
     * fragment has not been added.
     */
    private static Fragment tab(HomeActivity home, int index) {
        return home.getSupportFragmentManager().findFragmentByTag("home_tab" + index);
    }

    @Test
    public void location2ShowsTheMessageTabBuiltFromFetchedParameters() {
        HomeActivity home = launch(2);
        // The tabs are built from parameters fetched from the server, so the test polls until the
        // current tab reaches 2.
        TestServer.waitFor(() -> home.getCurrentTab() == 2);
        Fragment messages = tab(home, 2);
        assertTrue(messages instanceof ConversationFragment);
        assertTrue(messages.isVisible());
        // Tab 0 has not been created at all, which shows that only the requested tab is
        // instantiated at launch.
        assertNull(tab(home, 0));
        assertEquals(home.getResources().getColor(R.color.colorPrimary),
                ((TextView) home.findViewById(R.id.tv_home_tab2)).getCurrentTextColor());

        // newIntent hands location 3 to the running activity; the personal tab is then shown and
        // the message tab is hidden rather than removed.
        controller.newIntent(new Intent().putExtra("location", 3));
        TestServer.waitFor(() -> tab(home, 3) != null && tab(home, 3).isVisible());
        assertTrue(tab(home, 3) instanceof PersonalFragment);
        assertTrue(messages.isHidden());
    }

    @Test
    public void unreadMessagesShowOnTheMessageTab() {
        HomeActivity home = launch(0);
        TextView badge = (TextView) home.findViewById(R.id.tv_home_unread);
        server.deliver("在吗");
        server.deliver("还在吗");
        // Two delivered messages give a count of 2. The posted events then overwrite the count: 5
        // shows it, and 0 hides the badge.
        assertEquals("2", badge.getText().toString());
        EventBus.getDefault().post(new RefreshUnReadEvent(5, RefreshUnReadEvent.UnReadType.CHAT_MSG));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
        EventBus.getDefault().post(new RefreshUnReadEvent(0, RefreshUnReadEvent.UnReadType.CHAT_MSG));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void callsMissedBeforeTheMergeAreListedOnceAndCalledBack() {
        // callRecords is static application state, so it is cleared first to keep records left by
        // other tests out of the count.
        MiChatApplication.callRecords.clear();
        CallConfig.inForeground = false;
        UserRecord other = server.server.state().createUser("2", "pw3");
        launch(0);
        // Three call messages come from two callers, with the peer calling twice; the dialog later
        // lists two rows and marks the repeated caller with "(2)".
        for (String caller : new String[]{server.peer.userid, other.userid, server.peer.userid}) {
            TIMManager.getInstance().deliverIncomingMessage(caller, new CustomMessage(1000, "").getMessage());
        }
        // Advancing the main looper by the call timeout lets the pending calls expire, after which
        // the missed-calls dialog is up and callRecords has been drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CallConfig.callTimeout));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("未接来电", shadowOf(dialog).getTitle().toString());
        ListView list = dialog.getListView();
        assertEquals(2, list.getChildCount());
        View twice = ChatTestServer.find(list, "(2)");
        assertTrue(MiChatApplication.callRecords.isEmpty());

        ((View) twice.getParent().getParent().getParent()).findViewById(R.id.dial).performClick();
        // The dial button three parents above the "(2)" text belongs to the repeated caller's row;
        // pressing it must dismiss the dialog.
        assertFalse(dialog.isShowing());
        Intent call;
        // Other starts, such as RandSendUserActivity from Home's own loading, can be queued ahead
        // of the call, so those are skipped until the call intent is found.
        do {
            call = StartSupport.nextStartedActivity();
        } while (call.getComponent().getClassName().equals(RandSendUserActivity.class.getName()));
        assertEquals(CallVideoActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(server.peer.userid, call.getStringExtra("FriendID"));
        // Pausing and resuming must not raise a new dialog; the latest dialog is still the same
        // instance.
        controller.pause().resume();
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void droppedSessionGoesBackToLogin() {
        HomeActivity home = launch(0);
        // A BooleanFlag of true is the dropped-session signal; the home screen answers it by
        // starting LoginActivity and finishing.
        EventBus.getDefault().post(new BooleanFlag(true));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
