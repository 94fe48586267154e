/*
 * Robolectric tests that open a user's trends page, lay out its first list row and tap the row's
 * controls, then wait for the in-process server's records and the row's texts to change.
 * OthersFixture makes the signed-in me, the other user her and their trends. Started screens come
 * from the shadow application's queue through started, which also asserts the screen class. Coins
 * and unlock lists on the records are set and read directly, because the server shares the test's
 * process.
 */
package com.mm.michat.home.adapter;

import static com.mm.michat.home.OthersFixture.row;
import static com.mm.michat.home.OthersFixture.started;
import static com.mm.michat.home.OthersFixture.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.common.activity.VideoPlayer2;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.home.ui.activity.FastActivity;
import com.mm.michat.home.ui.activity.OtherUserInfoActivity;
import com.mm.michat.home.ui.activity.TrendsPhoPreViewActivity;
import com.mm.michat.personal.ui.activity.TrendsActivity;
import com.mm.michat.server.TrendRecord;
import com.mm.michat.server.UserRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaseRecyclerAdapter;

/**
 * The trend rows in a user's trends page: rating, following, reporting, paid unlock, deleting an
 * own trend, and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTrendsViewHolderTest {
    /**
     * Each test gets a new TestServer through this rule; setUp builds its records on that server's
     * state.
     */
    @Rule
    public TestServer server = new TestServer();
    private OthersFixture fx;
    private UserRecord me;
    private UserRecord her;

    /**
     * Signs in as me before any screen is built, so the screens' requests carry my user id; her
     * owns the trends in most cases.
     */
    @Before
    public void setUp() {
        fx = new OthersFixture(server.server.state());
        me = fx.signIn("1", "me");
        her = fx.user("2", "her");
    }

    /** The trends page of the user, with its first row shown. */
    private View firstRow(UserRecord owner) {
        // The owner goes in the userid extra; waiting for tv_title means a trend row has been
        // bound before row lays out the list.
        final TrendsActivity a = Robolectric.buildActivity(TrendsActivity.class,
                new Intent().putExtra("userid", owner.userid)).setup().get();
        final View content = a.findViewById(android.R.id.content);
        TestServer.waitFor(() -> content.findViewById(R.id.tv_title) != null);
        return row(content, 0);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void likeFollowAndReportATrend() {
        TrendRecord trend = fx.trend(her, 0, false);
        View row = firstRow(her);
        row.findViewById(R.id.layout_evaluationok).performClick();
        // A fixture trend starts with no likes, so the row reading 1 shows this one like was
        // counted.
        TestServer.waitFor(() -> "1".equals(text(row, R.id.tv_evaluationok)));
        assertTrue(trend.likedBy.contains(me.userid));
        // The follow button toggles: the first tap follows and shows the followed label, the
        // second unfollows and restores the follow label.
        row.findViewById(R.id.dcb_follow).performClick();
        TestServer.waitFor(() -> me.follows.contains(her.userid));
        TestServer.waitFor(() -> "已关注".equals(text(row, R.id.dcb_follow)));
        row.findViewById(R.id.dcb_follow).performClick();
        TestServer.waitFor(() -> "关注".equals(text(row, R.id.dcb_follow)));
        assertTrue(!me.follows.contains(her.userid));
        row.findViewById(R.id.layout_accusation).performClick();
        // Reporting goes through a sheet; the one stored report must carry the trend's id in its
        // id field.
        tapInDialog("举报");
        TestServer.waitFor(() -> server.server.state().reports.size() == 1);
        assertEquals(trend.id, server.server.state().reports.get(0).get("id"));
        // Tapping the avatar opens the owner's profile with her user id.
        row.findViewById(R.id.cirheadpho).performClick();
        assertEquals(her.userid, started(OtherUserInfoActivity.class).getStringExtra("userid"));
    }

    @Test
    public void lockedTrendOpensAfterPayingItsPrice() {
        TrendRecord trend = fx.trend(her, 10, false);
        // A price of 10 against a balance of 25 leaves 15 after the unlock.
        me.money = 25;
        View row = firstRow(her);
        ((ViewGroup) row.findViewById(R.id.nine)).getChildAt(0).performClick();
        // peek leaves the intent in the queue, unlike started, so started can still read it and
        // check its class.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(trend.unlockedBy.contains(me.userid));
        assertEquals(15, me.money);
        Intent preview = started(TrendsPhoPreViewActivity.class);
        TrendsPhoPreViewActivity p = Robolectric.buildActivity(TrendsPhoPreViewActivity.class, preview).setup().get();
        // A trend with one picture gives the pager text 1/1.
        assertEquals("1/1", p.tvPager.getText().toString());
    }

    @Test
    public void tooFewCoinsRoutesToPayment() {
        // The coins of me are not set here, and the first tap is expected to be refused and routed
        // to FastActivity with a message naming the price.
        TrendRecord trend = fx.trend(her, 10, true);
        View row = firstRow(her);
        ViewGroup video = row.findViewById(R.id.videoimage);
        tapVideo(video);
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(started(FastActivity.class).getStringExtra("content").contains("解锁需要10币"));
        assertTrue(trend.unlockedBy.isEmpty());
        // A balance equal to the price is enough, so the second tap plays the video.
        me.money = 10;
        tapVideo(video);
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        VideoPlayer2 player = Robolectric.buildActivity(VideoPlayer2.class, started(VideoPlayer2.class)).setup().get();
        // The player's first content child holds the VideoView as its own first child, whose uri
        // must be the trend's video url.
        ViewGroup screen = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(trend.pictures.get(0).url, shadowOf((VideoView) screen.getChildAt(0)).getVideoURIString());
    }

    /** Taps the video cell's picture (whichever child of the cell takes taps). */
    private static void tapVideo(ViewGroup video) {
        // Clicks every child that has a click listener, so if several take taps each one is
        // clicked.
        for (int i = 0; i < video.getChildCount(); i++) {
            if (video.getChildAt(i).hasOnClickListeners()) {
                video.getChildAt(i).performClick();
            }
        }
    }

    @Test
    public void deletingAnOwnTrendRemovesTheRow() {
        TrendRecord trend = fx.trend(me, 0, false);
        View row = firstRow(me);
        // The adapter is taken before deleting so its row count can still be polled after the row
        // is gone.
        BaseRecyclerAdapter rows = (BaseRecyclerAdapter) ((RecyclerView) row.getParent()).getAdapter();
        row.findViewById(R.id.rb_deleteTrend).performClick();
        // Deleting asks for confirmation first; afterwards the trend must be gone from both the
        // list and the server's state.
        tapInDialog("确认");
        TestServer.waitFor(() -> rows.getCount() == 0);
        assertTrue(!server.server.state().trends.containsKey(trend.id));
    }
}
