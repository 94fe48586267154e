/*
 * Opens HomeActivity straight on its message tab and checks the conversation list fed by
 * ChatTestServer. server.deliver makes the test's peer send a message, TIMManager lets a test add
 * conversations from other users, and MiChatActivity screens are built from the intents the list
 * starts. openMessageTab waits until the SessionListFragment nested in the ConversationFragment
 * tagged home_tab2 exists and its loads have finished. The tests cover rows, unread badges,
 * drafts, deletion and the no-network notice.
 */
package com.mm.michat.home.ui.fragment;

import static com.mm.michat.TestServer.waitFor;
import static com.mm.michat.TestServer.waitForBackgroundTasks;
import static com.mm.michat.chat.ChatTestServer.find;
import static com.mm.michat.chat.ChatTestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.chat.ChatTestServer;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.server.UserRecord;
import com.tencent.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The home screen's message tab: its sub-tabs, the conversation list (SessionListFragment) and the
 * unread badges, against the IM stand-in and the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionListFragmentTest {
    @Rule
    public ChatTestServer server = new ChatTestServer();

    HomeActivity home;

    SessionListFragment openMessageTab() {
        // The location extra 2 makes Home open on the message tab.
        home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("location", 2)).setup().get();
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("home_tab2") != null
                && sessions() != null && sessions().recyclerView != null);
        waitForBackgroundTasks(); // the list loads twice on opening (view created, resumed)
        return sessions();
    }

    SessionListFragment sessions() {
        // Callers must first make sure home_tab2 exists; openMessageTab checks that before
        // calling.
        ConversationFragment tab = (ConversationFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab2");
        for (android.support.v4.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof SessionListFragment) {
                return (SessionListFragment) f;
            }
        }
        return null;
    }

    /**
     * Walks up from a text to the RecyclerView's direct child, the row, so clicks and long presses
     * reach the row's listeners.
     */
    static View row(View text) {
        View v = text;
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void incomingMessageShowsInTheListWithUnreadAndTheTabBadges() {
        server.server.state().system.messagemenu.get(0).put("adurl", server.server.baseUrl() + "/views/ad.html");
        SessionListFragment list = openMessageTab();
        assertEquals(server.server.baseUrl() + "/views/ad.html", shadowOf(list.webview).getLastLoadedUrl());
        ConversationFragment tab = (ConversationFragment) home.getSupportFragmentManager().findFragmentByTag("home_tab2");
        // The message pager has two sub-tabs.
        assertEquals(2, tab.viewPager.getAdapter().getCount());
        View tabs = tab.getView();
        server.deliver("在吗");
        waitFor(() -> find(list.recyclerView, "在吗") != null);
        View row = row(find(list.recyclerView, "在吗"));
        // One unread message shows as 1 on the row and on the sub-tab, and it makes Home's bottom
        // badge visible.
        assertEquals("1", ((android.widget.TextView) row.findViewById(R.id.tv_unreader)).getText().toString());
        assertEquals("1", ((android.widget.TextView) tabs.findViewById(R.id.tv_unreader)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_home_unread).getVisibility());
        // the row's first draw started the peer's profile fetch; the pull shows the name it brought
        waitFor(() -> unnamed.OtherUserInfoCache.getNickname(server.peer.userid) != null);
        SwipeRefreshLayout pull = (SwipeRefreshLayout) list.recyclerView.getChildAt(0);
        // The refresh listener is called directly instead of faking a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        waitFor(() -> find(list.recyclerView, "小红") != null);
    }

    @Test
    public void openingTheChatFromARowClearsTheUnreadAndLeavingRefreshesTheList() {
        server.deliver("在吗");
        SessionListFragment list = openMessageTab();
        waitFor(() -> find(list.recyclerView, "在吗") != null);
        row(find(list.recyclerView, "在吗")).performClick();
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        // Opening the row marks the conversation read at once, before the chat screen runs.
        assertEquals(0, server.chat().getUnreadMessageNum());
        assertEquals(View.GONE, home.findViewById(R.id.tv_home_unread).getVisibility());
        ActivityController<MiChatActivity> screen = Robolectric.buildActivity(MiChatActivity.class, chat).setup();
        screen.get().ekBar.getEtChat().setText("明天见");
        screen.get().ekBar.getBtnSend().performClick();
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // Once the chat screen is torn down, the list must show the message just sent.
        waitFor(() -> find(list.recyclerView, "明天见") != null);
    }

    @Test
    public void draftIsKeptAndShownInTheList() throws Exception {
        server.deliver("在吗");
        SessionListFragment list = openMessageTab();
        row(waitForView(list, "在吗")).performClick();
        ActivityController<MiChatActivity> screen = Robolectric.buildActivity(MiChatActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        screen.get().ekBar.getEtChat().setText("写了一半");
        Thread.sleep(1100); // the list shows a draft newer (in seconds) than the last message
        screen.pause().stop().destroy();
        waitForView(list, home.getString(R.string.conversation_draft) + "写了一半");
        // A new chat screen for the same intent brings back the saved draft.
        MiChatActivity again = Robolectric.buildActivity(MiChatActivity.class, screen.getIntent()).setup().get();
        assertEquals("写了一半", again.ekBar.getEtChat().getText().toString());
    }

    static View waitForView(SessionListFragment list, String text) {
        waitFor(() -> find(list.recyclerView, text) != null);
        return find(list.recyclerView, text);
    }

    @Test
    public void longPressDeletesOneConversationOrAll() {
        UserRecord third = server.server.state().createUser("2", "pw3");
        server.deliver("在吗");
        // Adds a second conversation, from another user, straight through TIMManager.
        TIMManager.getInstance().deliverIncomingMessage(third.userid, textMessage("你好呀"));
        SessionListFragment list = openMessageTab();
        waitForView(list, "你好呀");
        row(waitForView(list, "在吗")).performLongClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除本条消息").performClick();
        waitFor(() -> find(list.recyclerView, "在吗") == null);
        // Deleting one row leaves exactly the other conversation in the SDK.
        assertEquals(1, TIMManager.getInstance().getConversionList().size());
        row(find(list.recyclerView, "你好呀")).performLongClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "清空所有消息").performClick();
        // Clearing all empties the SDK list at once, before the screen refreshes.
        assertTrue(TIMManager.getInstance().getConversionList().isEmpty());
        waitFor(() -> find(list.recyclerView, "你好呀") == null);
    }

    /**
     * Builds a message with a single text element.
     */
    static com.tencent.TIMMessage textMessage(String text) {
        com.tencent.TIMMessage message = new com.tencent.TIMMessage();
        com.tencent.TIMTextElem elem = new com.tencent.TIMTextElem();
        elem.setText(text);
        message.addElement(elem);
        return message;
    }

    @Test
    public void withoutNetworkTheNoticeLeadsToTheSettings() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network before Home opens, so the list shows its notice.
        shadowOf(cm).setActiveNetworkInfo(null);
        SessionListFragment list = openMessageTab();
        View notice = list.getView().findViewById(R.id.notice_layout);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.findViewById(R.id.goto_setting).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }
}
