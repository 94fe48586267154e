/*
 * Exercises HomeActivity's four tabs against the server held by the TestServer rule. Each test
 * seeds users, trends or system settings through OthersFixture or the server state, opens Home on
 * a tab with home(), and waits for the fragment it needs with await(). It then drives views and
 * checks both the screen and the UserRecord objects the server updated. setUp signs in one user
 * and saves the client session before any activity is built, so every test runs as that user. The
 * helpers search nested fragment managers, collect shown texts and switch the friends pager.
 */
package com.mm.michat.home.ui.fragment;

import static com.mm.michat.chat.ChatTestServer.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.home.entity.FriendInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.GiftShopActivity;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.RandSendUserActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.login.ui.activity.LoginActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.PayMoneyActivity;
import com.mm.michat.server.PaymentEndpoints;
import com.mm.michat.server.UserRecord;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import unnamed.BaseRecyclerAdapter;
import unnamed.SharedPrefs;
import unnamed.UserSession;

/**
 * The home screen's tabs (home, hall, friends, me) in HomeActivity against the in-process server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own TestServer; fx and
     * me are rebuilt from its state in setUp.
     */
    @Rule
    public TestServer server = new TestServer();
    /**
     * Seeds users and trends into this test's server state.
     */
    private OthersFixture fx;
    /**
     * The signed-in user: tests set its money, follows, password or banned flag before opening
     * Home, and read its fields back afterwards to see what the server stored.
     */
    private UserRecord me;

    @Before
    public void setUp() throws Exception {
        // ButterKnife ignores clicks until its re-enable runnable ran; one left by a test that
        // ended before its main looper ran it would swallow this test's clicks
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // The target is null because the field is static.
        debounce.set(null, true);
        fx = new OthersFixture(server.server.state());
        // The first argument is the sex and the second the nickname, as in the quick set-up test.
        me = fx.signIn("1", "me");
        // Copies the user's sex and usersig into the client session and persists it, so activities
        // built later start logged in as me; the sex decides which users Home lists.
        UserSession.setSex("1");
        UserSession.setUsersig(me.usersig);
        UserSession.saveSession();
    }

    /**
     * Advances the main looper's clock by one second, running every task that falls due in that
     * window.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Builds and resumes Home, waits until it rests on tab 0 with its background work done, drops
     * a RandSendUserActivity start if one was queued, and then switches to the requested tab.
     * Removing that intent keeps later getNextStartedActivity calls pointing at what the test
     * itself triggered.
     */
    private HomeActivity home(int tab) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestServer.waitFor(() -> home.getCurrentTab() == 0);
        TestServer.waitForBackgroundTasks();
        Intent popup = shadowOf(home).peekNextStartedActivity(); // the greeting, when the server offers users
        if (popup != null && popup.getComponent().getClassName().equals(RandSendUserActivity.class.getName())) {
            // getNextStartedActivity consumes the intent, unlike the peek above.
            shadowOf(home).getNextStartedActivity();
        }
        home.selectTab(tab);
        idle();
        return home;
    }

    /** The first resumed fragment of the type that passes the test, searched through the tree. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type, Predicate<T> test) {
        for (Fragment f : fm.getFragments()) {
            // Only resumed fragments match, but the children of an added, non-resumed fragment are
            // still searched.
            if (type.isInstance(f) && f.isResumed() && test.test(type.cast(f))) {
                return type.cast(f);
            }
            // Depth-first: an added fragment's child tree is searched before its later siblings,
            // so the first match in that order wins.
            T child = f.isAdded() ? find(f.getChildFragmentManager(), type, test) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Polls until a match exists and then searches again to return it, so the predicate runs at
     * least twice and must have no side effects.
     */
    static <T extends Fragment> T await(HomeActivity home, Class<T> type, Predicate<T> test) {
        TestServer.waitFor(() -> find(home.getSupportFragmentManager(), type, test) != null);
        return find(home.getSupportFragmentManager(), type, test);
    }

    /** Texts of the shown TextViews with the id under the view. */
    static List<String> texts(View view, int id) {
        List<String> result = new ArrayList<>();
        // isShown leaves out views that are hidden themselves or sit under a hidden parent.
        for (View v : views(view, v -> v.getId() == id && v.isShown())) {
            result.add(((TextView) v).getText().toString());
        }
        return result;
    }

    /**
     * The type's index in the list is the pager position: "all" is 0, "follow" 1 and "follower" 2.
     */
    private FriendListFragment.FollowListFragment friends(HomeActivity home, String type) {
        FriendListFragment list = await(home, FriendListFragment.class, f -> true);
        list.viewPager.setCurrentItem(Arrays.asList("all", "follow", "follower").indexOf(type));
        idle();
        // The page is told apart by its "type" argument because the pager can hold several
        // FollowListFragment instances at once.
        return await(home, FriendListFragment.FollowListFragment.class, f -> type.equals(f.getArguments().getString("type")));
    }

    private static int rows(FriendListFragment.FollowListFragment list) {
        // Counts the adapter's data rather than the RecyclerView's children, so rows that were
        // never laid out still count.
        return ((BaseRecyclerAdapter<?>) list.recyclerView.getAdapter()).getCount();
    }

    @Test
    public void recommendGridListsUsersOfTheOtherSex() {
        UserRecord alice = fx.user("2", "alice");
        fx.user("2", "betty");
        fx.user("1", "carl");
        // me has sex "1", so only alice and betty of sex "2" are expected; carl is left out.
        HomeActivity home = home(0);
        RecommendFragment page = await(home, RecommendFragment.class, f -> texts(f.getView(), R.id.person_name).size() == 2);
        // The expected order is the reverse of creation.
        assertEquals("[betty, alice]", texts(page.getView(), R.id.person_name).toString());
        // The second face is alice's, so clicking it must start a screen carrying her userid.
        views(page.getView(), v -> v.getId() == R.id.person_face).get(1).performClick();
        assertEquals(alice.userid, shadowOf(home).getNextStartedActivity().getStringExtra("userid"));
    }

    @Test
    public void webTabAndAdStripLoadTheServersPagesSignedIn() {
        // nearlist is the server's list of home pages: entry 0 gets an ad strip, and entry 1
        // becomes a web page that shows as a PartyFragment.
        List<Map<String, Object>> near = server.server.state().system.nearlist;
        near.get(0).put("adheight", "60");
        near.get(0).put("mainadurl", server.server.baseUrl() + "/views/ad.html");
        near.get(1).put("key", "web");
        near.get(1).put("url", server.server.baseUrl() + "/views/party.html");
        HomeActivity home = home(0);
        ShadowWebView ad = shadowOf(await(home, RecommendFragment.class, f -> true).wvAd);
        assertEquals(near.get(0).get("mainadurl"), ad.getLastLoadedUrl());
        // The ad page is requested with the user's id in the X-API-USERID header.
        assertEquals(me.userid, ad.getLastAdditionalHttpHeaders().get("X-API-USERID"));
        String link = server.server.baseUrl() + "/views/party.html";
        // A link clicked in the ad is handled by the client (true is returned) and loaded in the
        // same WebView, so the last loaded URL becomes the link.
        assertTrue(ad.getWebViewClient().shouldOverrideUrlLoading(await(home, RecommendFragment.class, f -> true).wvAd, link));
        assertEquals(link, ad.getLastLoadedUrl());
        PartyFragment party = await(home, PartyFragment.class, f -> true);
        assertEquals(near.get(1).get("url"), shadowOf(party.webView).getLastLoadedUrl());
    }

    @Test
    public void searchByNumberOpensThatUsersProfile() {
        UserRecord alice = fx.user("2", "alice");
        HomeActivity home = home(0);
        MainFragment main = await(home, MainFragment.class, f -> true);
        main.ivSearch.performClick();
        // Number "1" must bring the toast text below and start no profile screen.
        main.etSearch.setText("1");
        main.tvSearch.performClick();
        TestServer.waitFor(() -> "查找不到该用户，请确认后再搜索哦~".equals(ShadowToast.getTextOfLatestToast()));
        // The search takes the user's usernum, not the userid.
        main.etSearch.setText(alice.usernum);
        main.tvSearch.performClick();
        // The lookup answers asynchronously, so the test waits for the started intent instead of
        // reading it at once.
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(alice.userid, next.getStringExtra("userid"));
    }

    @Test
    public void aRefusedSessionIsWipedAndLeadsBackToLogin() {
        // Changing the password on the server makes the saved session invalid, so Home's first
        // requests are refused.
        me.password = "changed elsewhere";
        HomeActivity home = home(0);
        TestServer.waitFor(home::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestServer.waitForBackgroundTasks(); // both pages (推荐, 新人) were refused
        // Exactly one LoginActivity start is queued, even though two pages were refused.
        assertNull(shadowOf(home).getNextStartedActivity());
        // The saved password and the cached personal info are both cleared.
        assertEquals("", new SharedPrefs("user_session").getString("password"));
        assertEquals("", UserSession.getPersonalInfo().userid);
    }

    @Test
    public void aBarredAccountGetsTheCustomerServiceDialog() {
        // With banned set, the server refuses the account and Home shows an alert dialog.
        me.banned = true;
        home(0);
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("已被封禁"));
        // The positive button's action fails in the test environment and shows a toast, and the
        // dialog is still showing after the click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void trendsHallRecommendsTheMostLikedFirst() {
        UserRecord a = fx.user("2", "a");
        // a's trend gets one like from me, so it must rank above b's in the recommended list.
        fx.trend(a, 0, false).likedBy.add(me.userid);
        fx.trend(fx.user("2", "b"), 0, true);
        HomeActivity home = home(1);
        TrendsListFragment list = await(home, TrendsListFragment.class,
                f -> "recomm".equals(f.getArguments().getString("type")) && f.recyclerView.getAdapter().getItemCount() > 2);
        List<?> trends = ((BaseRecyclerAdapter<?>) list.recyclerView.getAdapter()).getAllData();
        assertEquals("trend of a", ((TrendsModel) trends.get(0)).title);
        assertEquals("trend of b", ((TrendsModel) trends.get(1)).title);
        // the hall's menu as the system parcels it when it restores Home keeps the server's tabs
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(await(home, HallTrendsFragment.class, f -> true).getArguments().getParcelable(HallTrendsFragment.TITLE_KEY), 0);
        // Rewinds the parcel so readParcelable starts at the object just written.
        parcel.setDataPosition(0);
        // The third entry of summenu must keep the type "follow" after the round trip.
        assertEquals("follow", ((SysParamBean.MenuBean) parcel.readParcelable(SysParamBean.MenuBean.class.getClassLoader())).summenu.get(2).type);
    }

    /** Puts a finger down on (x, y) at time start and drags it right over 60% of the list's width. */
    private static void dragRight(RecyclerView rv, float x, float y, long start) {
        rv.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of 6% each, 20 ms apart, add up to 60% of the width over 200 ms. The
            // ACTION_UP is left to the caller, so the caller can choose its time and position.
            rv.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * i, MotionEvent.ACTION_MOVE, x + rv.getWidth() * 0.06f * i, y, 0));
        }
    }

    @Test
    public void matchCardSwipedRightShowsLikeAndLeaves() {
        for (String name : new String[]{"lily", "lucy"}) {
            UserRecord lady = fx.user("2", name);
            // Makes each lady available as a match card that has sound.
            lady.matching = lady.matchSound = true;
            lady.profile.put("memotext", "hi from " + name);
        }
        HomeActivity home = home(1);
        await(home, HallFragment.class, f -> true).viewPager.setCurrentItem(1);
        // Two stacked cards give two child views; the top card is the last child, index 1.
        HallMatchFragment match = await(home, HallMatchFragment.class, f -> f.rvCardpanel.getChildCount() == 2);
        RecyclerView rv = match.rvCardpanel;
        View top = rv.getChildAt(1);
        float x = top.getLeft() + top.getWidth() / 2f;
        float y = top.getTop() + top.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        dragRight(rv, x, y, t);
        // Drawing into an offscreen bitmap makes the list run its draw-time work, which the alpha
        // checks below depend on.
        rv.draw(new Canvas(Bitmap.createBitmap(rv.getWidth(), rv.getHeight(), Bitmap.Config.ARGB_8888)));
        // The holder is kept so its view can be checked after the card has left the list.
        RecyclerView.ViewHolder holder = rv.getChildViewHolder(top);
        assertTrue(top.findViewById(R.id.iv_like).getAlpha() > 0.9f);
        assertEquals(0f, top.findViewById(R.id.iv_dislike).getAlpha(), 0f);
        // Releasing at 60% to the right ends the swipe; the card is removed, so one item is left.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x + rv.getWidth() * 0.6f, y, 0));
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The swiped card's like overlay is reset to 0 so that a reused view does not show it.
        assertEquals(0f, holder.itemView.findViewById(R.id.iv_like).getAlpha(), 0f);
        rv.getChildAt(0).findViewById(R.id.ib_follow).performClick();
        // Following the remaining card adds exactly one id, which the call intent must then carry
        // as FriendID.
        TestServer.waitFor(() -> me.follows.size() == 1);
        rv.getChildAt(0).findViewById(R.id.ib_call).performClick();
        TestServer.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(CallAudioActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(me.follows.iterator().next(), call.getStringExtra("FriendID"));
        // the last card swiped, the next load's card shows its own profile in the reused card view
        for (UserRecord lady : server.server.state().users()) {
            // Turns matching off for every user, so the next load can return only lena.
            lady.matching = false;
        }
        UserRecord lena = fx.user("2", "lena");
        lena.profile.put("memosound", server.server.baseUrl() + "/files/v.amr");
        // A length of 7 must show as the card's voice label.
        lena.profile.put("memomemotime", "7");
        lena.matching = lena.matchSound = true;
        // The second drag starts 400 ms after the first, after the first ACTION_UP at t + 300.
        dragRight(rv, x, y, t + 400);
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x + rv.getWidth() * 0.6f, y, 0));
        // The reused card must show lena's voice length and an empty text, not lucy's memotext.
        TestServer.waitFor(() -> rv.getChildCount() == 1 && "7 秒".equals(((TextView) rv.getChildAt(0).findViewById(R.id.dcb_memosound)).getText().toString()));
        assertEquals("", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_memotext)).getText().toString());
        assertTrue(rv.getChildAt(0).findViewById(R.id.dcb_memosound).isEnabled());
    }

    @Test
    public void ladyModeStartsMatchingWithTheChosenCalls() {
        // Server and client both say sex "2", so the match page shows the lady-side controls.
        me.sex = "2";
        UserSession.setSex("2");
        UserSession.saveSession();
        HomeActivity home = home(1);
        await(home, HallFragment.class, f -> true).viewPager.setCurrentItem(1);
        HallMatchFragment match = await(home, HallMatchFragment.class, f -> true);
        ShadowWebView ad = shadowOf(match.webview);
        // The match page's WebView loads the server's AD_PAGE with the user id header.
        assertEquals(server.server.baseUrl() + PaymentEndpoints.AD_PAGE, ad.getLastLoadedUrl());
        assertEquals(me.userid, ad.getLastAdditionalHttpHeaders().get("X-API-USERID"));
        // Both options start checked: one click each turns them off, so starting the match fails
        // with the at-least-one toast and rbMatch stays unchecked.
        match.rbVideo.performClick();
        match.rbSound.performClick();
        match.rbMatch.performClick();
        assertEquals("至少选择语音或视频一项", ShadowToast.getTextOfLatestToast());
        assertFalse(match.rbMatch.isChecked());
        // With sound alone turned back on, the server must record matchSound true and matchVideo
        // false.
        match.rbSound.performClick();
        match.rbMatch.performClick();
        TestServer.waitFor(() -> me.matching);
        assertTrue(me.matchSound && !me.matchVideo);
        assertEquals("请稍等，正在匹配", match.tvMatchhint.getText().toString());
    }

    @Test
    public void followListShowsFollowedUsersAndPagesByTheServersCursor() {
        // Adds 25 followed users, f0 to f24; the first page holds 20 of them with the last
        // followed on top.
        for (int i = 0; i < 25; i++) {
            me.follows.add(fx.user("2", "f" + i).userid);
        }
        FriendListFragment.FollowListFragment list = friends(home(2), "follow");
        TestServer.waitFor(() -> rows(list) == 20);
        assertEquals("f24", texts(list.getView(), R.id.nickname).get(0));
        ((RecyclerView) views(list.getView(), v -> v instanceof RecyclerView).get(0)).scrollBy(0, 100000);
        TestServer.waitFor(() -> rows(list) == 25);
        BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.recyclerView.getAdapter();
        assertEquals("f0", ((unnamed.ChatUserItem) adapter.getItem(24)).nickname);
    }

    @Test
    public void fanRemovedFromTheLongPressMenuLeavesTheList() {
        UserRecord fan = fx.user("2", "fan");
        // fan follows me, so fan is in my follower list.
        fan.follows.add(me.userid);
        HomeActivity home = home(2);
        FriendListFragment.FollowListFragment list = friends(home, "follower");
        TestServer.waitFor(() -> rows(list) == 1);
        // The long press opens a popup window that shows the row's nickname and a delete action.
        views(list.getView(), v -> v.getId() == R.id.layout_itme).get(0).performLongClick();
        View menu = shadowOf(home.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("fan", ((TextView) menu.findViewById(R.id.tv_nickname)).getText().toString());
        menu.findViewById(R.id.tv_delete).performClick();
        TestServer.waitFor(() -> rows(list) == 0);
        assertEquals("移除粉丝", ShadowToast.getTextOfLatestToast());
        // Removing the fan also removes me from fan's follows on the server.
        assertFalse(fan.follows.contains(me.userid));
    }

    @Test
    public void memoNameSavedShowsInTheFriendListAndCleanClearsIt() {
        UserRecord her = fx.user("2", "her");
        me.follows.add(her.userid);
        HomeActivity home = home(0);
        SetMemoNameDialog dialog = new SetMemoNameDialog(her.userid, "", "her", home);
        dialog.showDialog(home.getSupportFragmentManager());
        idle();
        dialog.etMemoname.setText("小美");
        // typed too much, selects it and deletes it
        dialog.etMemoname.append("ab");
        dialog.etMemoname.setSelection(2, 4);
        dialog.etMemoname.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("小美", dialog.etMemoname.getText().toString());
        dialog.rbCommit.performClick();
        TestServer.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Uses the same Home, so the friend list loads after the memo name was saved.
        home.selectTab(2);
        FriendListFragment.FollowListFragment list = friends(home, "follow");
        TestServer.waitFor(() -> texts(list.getView(), R.id.nickname).contains("小美"));
        SetMemoNameDialog again = new SetMemoNameDialog(her.userid, "", "小美", home);
        again.showDialog(home.getSupportFragmentManager());
        idle();
        // Clearing must empty me.memoNames on the server and close the dialog.
        again.rbClean.performClick();
        TestServer.waitFor(() -> me.memoNames.isEmpty() && !again.isAdded());
    }

    /** A friend at friendliness 50 and the given coins; opens her relieve dialog from the friends tab. */
    private RelieveFriendlyDialog relieveDialog(int money) {
        UserRecord her = fx.user("2", "her");
        // Both sides get friendliness 50; the dialog below quotes 50 coins for ending this
        // relation.
        me.friendly.put(her.userid, 50.0);
        her.friendly.put(me.userid, 50.0);
        me.money = money;
        FriendListFragment.FollowListFragment list = friends(home(2), "all");
        // The clean icon shows only once the "all" list has loaded her row.
        TestServer.waitFor(() -> !views(list.getView(), v -> v.getId() == R.id.iv_cleanfriendly && v.isShown()).isEmpty());
        views(list.getView(), v -> v.getId() == R.id.iv_cleanfriendly).get(0).performClick();
        idle();
        // The dialog is the list's first child fragment at this point.
        return (RelieveFriendlyDialog) list.getChildFragmentManager().getFragments().get(0);
    }

    @Test
    public void relieveWithTooFewCoinsRoutesToTopUp() {
        RelieveFriendlyDialog dialog = relieveDialog(20);
        HomeActivity home = (HomeActivity) dialog.getActivity();
        assertTrue(dialog.tvRelieve.getText().toString().contains("需要“50”个约币"));
        // Relieve first asks for confirmation in an AlertDialog.
        dialog.rbRelieve.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> "约币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // With 20 of 50 coins, the server refuses and PayMoneyActivity starts; neither the coins
        // nor the friendly map change.
        assertEquals(PayMoneyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(20, me.money);
        assertEquals(1, me.friendly.size());
    }

    @Test
    public void relieveDialogClosedBeforeTheAnswerStillEndsTheRelation() {
        RelieveFriendlyDialog dialog = relieveDialog(100);
        FriendListFragment.FollowListFragment list = (FriendListFragment.FollowListFragment) dialog.getParentFragment();
        dialog.rbRelieve.performClick();
        idle();
        synchronized (server.server.state()) { // the answer comes only after the dialog is closed
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            dialog.ivClose.performClick();
            idle();
        }
        TestServer.waitFor(() -> rows(list) == 0);
        // 100 - 50 = 50: the charge went through although the dialog was closed before the reply.
        assertEquals(50, me.money);
    }

    @Test
    public void personalTabShowsTheServersRowsAndKeepsAReadMarkRead() {
        // The hint "new,3" on the first box menu entry adds a second label to its cell.
        server.server.state().system.boxmenu.get(0).put("hint", "new,3");
        HomeActivity home = home(3);
        PersonalFragment me3 = await(home, PersonalFragment.class, f -> f.rlvBoxmenu.getChildCount() == 4);
        assertEquals("情侣号:" + me.usernum, me3.tvUsernum.getText().toString());
        List<String> names = new ArrayList<>();
        // TextViews whose parent is a FrameLayout are not counted as row names.
        for (View name : views(me3.rlvBoxmenu, v -> v instanceof TextView && v.getParent() instanceof ViewGroup
                && !(v.getParent() instanceof android.widget.FrameLayout))) {
            names.add(((TextView) name).getText().toString());
        }
        assertEquals("[我的相册, 我的动态, 充值, 会员]", names.toString());
        View cell = me3.rlvBoxmenu.getChildAt(0);
        // The first cell shows its name plus the hint label.
        assertEquals(2, views(cell, v -> v instanceof TextView && v.isShown()).size());
        cell.performClick();
        assertEquals("android.intent.action.myPhotoActivity", shadowOf(home).getNextStartedActivity().getAction());
        idle();
        // A new Home after the click shows the first cell with its name only, so the read mark was
        // kept.
        PersonalFragment again = await(home(3), PersonalFragment.class, f -> f.rlvBoxmenu.getChildCount() == 4);
        assertEquals(1, views(again.rlvBoxmenu.getChildAt(0), v -> v instanceof TextView && v.isShown()).size());
    }

    @Test
    public void giftWithACountIsPaidAndSentAsAMessage() {
        UserRecord her = fx.user("2", "her");
        me.money = 100;
        HomeActivity home = home(0);
        GiftsListsInfo.GiftBean rose = new GiftsListsInfo.GiftBean();
        rose.id = "1";
        rose.name = "玫瑰";
        ChooseGiftCountDialog dialog = new ChooseGiftCountDialog(home, rose, her.userid, "store");
        dialog.showDialog(home.getSupportFragmentManager());
        idle();
        // Ten gifts take 100 coins down to 90, which is 1 coin each.
        dialog.dropEdit.setText("10");
        dialog.rbCommitsend.performClick();
        TestServer.waitFor(() -> !dialog.isAdded());
        assertEquals(90, me.money);
        assertEquals(Integer.valueOf(10), her.giftsReceived.get("1"));
        Intent sent;
        // Skips other started services until QuickSendServer, which carries the gift count as a
        // message.
        do {
            sent = shadowOf(home).getNextStartedService();
        } while (!QuickSendServer.class.getName().equals(sent.getComponent().getClassName()));
        assertEquals(10, sent.getIntExtra(QuickSendServer.EXTRA_COUNT, 0));
        // closed before the server answers: the gift is still sent as a message
        ChooseGiftCountDialog closed = new ChooseGiftCountDialog(home, rose, her.userid, "store");
        closed.showDialog(home.getSupportFragmentManager());
        idle();
        synchronized (server.server.state()) { // the server answers only after the dialog is gone
            closed.rbCommitsend.performClick();
            // Back closes the dialog before the server can answer.
            closed.getDialog().onBackPressed();
            idle();
        }
        // 10 earlier plus 1 now gives 11; the untouched count field sends one gift.
        TestServer.waitFor(() -> Integer.valueOf(11).equals(her.giftsReceived.get("1")));
        TestServer.waitForBackgroundTasks();
        do {
            sent = shadowOf(home).getNextStartedService();
        } while (!QuickSendServer.class.getName().equals(sent.getComponent().getClassName()));
        assertEquals(1, sent.getIntExtra(QuickSendServer.EXTRA_COUNT, 0));
    }

    @Test
    public void kickingDialogSendsToTheGiftShop() {
        UserRecord her = fx.user("2", "her");
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = her.userid;
        param.nickname = "her";
        param.friendInfo = new FriendInfo();
        // The kicking value and the title must both appear in the detail text.
        param.friendInfo.kickingvalue = "30";
        param.friendInfo.otherfriendtitle = "密友";
        HomeActivity home = home(0);
        KickingOtherFriendDialog dialog = new KickingOtherFriendDialog(her.userid, param, home);
        dialog.showDialog(home.getSupportFragmentManager());
        idle();
        assertTrue(dialog.tvFrienddetail.getText().toString().contains("还差“30”亲密度，就能与“her”成为“密友”关系"));
        dialog.rbSend.performClick();
        idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(GiftShopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(her.userid, next.getStringExtra("userid"));
        // the screen is turned while the dialog is open: the re-created dialog has nothing to show
        new KickingOtherFriendDialog(her.userid, param, home).showDialog(home.getSupportFragmentManager());
        idle();
        // Recreating Home while the dialog is open must get through without failing; that is all
        // this step checks.
        home.recreate();
        idle();
    }
}
