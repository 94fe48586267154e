/*
 * Tests OtherUserInfoActivity against the in-process server through OthersFixture, which signs in
 * user 1 and creates user 2 before each test. Most tests open her profile with openLoaded(), which
 * waits for the fetched friend info. They then click a view and poll the server records or the
 * view text until the asynchronous request has landed. Entries of the more sheet are chosen by
 * their text through tapInDialog, and the screens the buttons start are read back with started().
 */
package com.mm.michat.home.ui.activity;

import static com.mm.michat.home.OthersFixture.started;
import static com.mm.michat.home.OthersFixture.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.TestServer;
import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.server.PhotoRecord;
import com.mm.michat.server.UserRecord;

import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.ShareBottomDialog;
import com.mm.michat.home.ui.fragment.KickingOtherFriendDialog;
import com.mm.michat.home.ui.fragment.SetMemoNameDialog;
import com.mm.michat.server.ServerState;
import com.mm.michat.utils.FileUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import unnamed.EnabledFlag;
import unnamed.NicknameHolder;
import unnamed.OtherUserInfoCache;
import unnamed.SelectableItem;

/**
 * The other user's profile against the in-process server: counts, cache, follow, hiding, the more
 * sheet, the buttons' screens and the events it follows.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherUserInfoActivityTest {
    @Rule
    public TestServer server = new TestServer();
    private OthersFixture fx;
    private UserRecord me;
    private UserRecord her;

    @Before
    public void setUp() {
        // A new fixture over the server state for each test; me is the signed-in viewer and her is
        // the profile being shown.
        fx = new OthersFixture(server.server.state());
        me = fx.signIn("1", "me");
        her = fx.user("2", "her");
    }

    /**
     * Only the userid extra is passed. setup() runs the lifecycle through resume, so the profile
     * fetch may still be running when this returns.
     */
    private OtherUserInfoActivity open(String userid) {
        return Robolectric.buildActivity(OtherUserInfoActivity.class, new Intent().putExtra("userid", userid)).setup().get();
    }

    private OtherUserInfoActivity openLoaded() {
        final OtherUserInfoActivity a = open(her.userid);
        // friendInfo is set once the fetch has answered, so code after this sees server data
        // rather than a cached or empty profile.
        TestServer.waitFor(() -> a.userParam.friendInfo != null);
        return a;
    }

    /**
     * The first child of a SuperTextView holds its left text, which is where the counts appear.
     */
    private static String left(SuperTextView view) {
        return ((TextView) view.getChildAt(0)).getText().toString();
    }

    @Test
    public void profileShowsTheServersCountsAndIsCached() {
        // She gets one open and one locked photo, one trend and three of gift 1. Photos are
        // counted one by one, giving (2), while gifts are counted by kind, giving (1) and not (3).
        fx.photo(her, false);
        fx.photo(her, true);
        fx.trend(her, 0, false);
        her.giftsReceived.put("1", 3);
        OtherUserInfoActivity a = openLoaded();
        assertEquals("相册 (2)", left(a.stvMorepho));
        assertEquals("动态 (1)", left(a.stvMorethends));
        assertEquals("礼物 (1)", left(a.stvMoregifts));
        assertEquals("her", a.tvLadynickname.getText().toString());
        // The loaded nickname is also written to OtherUserInfoCache under her userid.
        assertEquals("her", OtherUserInfoCache.getNickname(her.userid));
    }

    @Test
    public void cachedProfileStaysWhenTheFetchFails() {
        // A profile is saved as JSON under an id the server has no user for, so the activity first
        // shows the cached copy and its fetch then fails.
        OtherUserInfoReqParam cached = new OtherUserInfoReqParam();
        cached.userid = "999";
        cached.sex = "1";
        cached.nickname = "cached";
        OtherUserInfoCache.save("999", new Gson().toJson(cached));
        OtherUserInfoActivity a = open("999");
        assertEquals("cached", a.tvMannickname.getText().toString());
        TestServer.waitFor(() -> "网络错误，请稍后再试~".equals(ShadowToast.getTextOfLatestToast()));
        // The failed fetch must leave the cached nickname on screen.
        assertEquals("cached", a.tvMannickname.getText().toString());
    }

    @Test
    public void charmValueShowsWhenTheFetchBringsOne() {
        UserRecord him = fx.user("1", "him");
        OtherUserInfoActivity first = open(him.userid);
        TestServer.waitFor(() -> first.userParam.friendInfo != null);
        // The charm value is set only after the first load, so the second open can show it only if
        // its own fetch brings it.
        him.profile.put("charmvalue", "5");
        OtherUserInfoActivity a = open(him.userid);
        TestServer.waitFor(() -> "男神值: 5".equals(a.rbMancharmvalue.getText().toString()));
        assertEquals(View.VISIBLE, a.rbMancharmvalue.getVisibility());
    }

    @Test
    public void followThenUnfollow() {
        OtherUserInfoActivity a = openLoaded();
        a.dcbLadyFollowuser.performClick();
        // The follow is checked on the server record first and then on the button text, because
        // the button updates only after the response.
        TestServer.waitFor(() -> me.follows.contains(her.userid));
        TestServer.waitFor(() -> "已关注".equals(a.dcbLadyFollowuser.getText().toString()));
        a.dcbLadyFollowuser.performClick();
        TestServer.waitFor(() -> "关注".equals(a.dcbLadyFollowuser.getText().toString()));
        assertFalse(me.follows.contains(her.userid));
    }

    @Test
    public void hideMyselfFlipsTheFriendFlag() {
        OtherUserInfoActivity a = openLoaded();
        assertEquals("已现身", a.dcbMyselfstate.getText().toString());
        a.dcbMyselfstate.performClick();
        TestServer.waitFor(() -> "已隐身".equals(a.dcbMyselfstate.getText().toString()));
        // Hiding is stored on me.hiddenFrom for each user, and a second click removes her from it
        // again.
        assertTrue(me.hiddenFrom.contains(her.userid));
        a.dcbMyselfstate.performClick();
        TestServer.waitFor(() -> "已现身".equals(a.dcbMyselfstate.getText().toString()));
        assertFalse(me.hiddenFrom.contains(her.userid));
    }

    @Test
    public void moreSheetBlacklistsAndReportsAServerRefusal() {
        OtherUserInfoActivity a = openLoaded();
        a.ibTopmore.performClick();
        tapInDialog("拉入黑名单");
        TestServer.waitFor(() -> "拉黑成功~".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.blacklist.contains(her.userid));
        // Clearing the blacklist on the server behind the app's back makes the next unblacklist
        // request fail, which gives the failure toast.
        me.blacklist.clear();
        a.ibTopmore.performClick();
        tapInDialog("取消黑名单");
        TestServer.waitFor(() -> "取消失败~".equals(ShadowToast.getTextOfLatestToast()));
        a.ibTopmore.performClick();
        tapInDialog("举报");
        assertEquals(her.userid, started(AccusationUserActivity.class).getStringExtra("userid"));
    }

    @Test
    public void voiceIntroIsDownloadedAndPlayed() {
        // Two bytes are uploaded and memosound points at the server URL of that file; the
        // three-second duration is registered with ShadowMediaPlayer for the local path where the
        // download is expected.
        ServerState.Upload voice = server.server.state().saveUpload(her.userid, "intro.amr", "audio/amr", new byte[]{7, 7});
        her.profile.put("memosound", server.server.baseUrl() + "/files/" + voice.id + "/intro.amr");
        her.profile.put("memomemotime", "3");
        String path = FileUtil.VOICE_DIR + "intro.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(3000, 0));
        OtherUserInfoActivity a = openLoaded();
        a.dcbLadymemosound.performClick();
        TestServer.waitFor(() -> a.playing);
        // The downloaded file holds the two uploaded bytes, so its length is 2.
        assertEquals(2, new File(path).length());
        a.dcbLadymemosound.performClick();
        // A second click stops playback at once, with no wait.
        assertFalse(a.playing);
    }

    @Test
    public void moreSheetAndButtonsShowTheirDialogs() {
        OtherUserInfoActivity a = openLoaded();
        a.ibTopmore.performClick();
        tapInDialog("设置备注及标签");
        // The main looper is advanced 400 ms so that delayed work posted by the sheet tap runs
        // before the fragment check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(hasDialog(a, SetMemoNameDialog.class));
        a.ibTopmore.performClick();
        tapInDialog("分享");
        a.btvSayhellow.performClick();
        a.dcbKicking.performClick();
        // One idle of the main looper commits the dialog fragments queued by the clicks above, so
        // all three checks below see them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(hasDialog(a, KickingOtherFriendDialog.class));
        assertTrue(hasDialog(a, ShareBottomDialog.class));
        assertTrue(hasDialog(a, SayHellowDialog.class));
    }

    /**
     * The dialogs are looked for by type among the support fragment manager's fragments, not among
     * window dialogs.
     */
    private static boolean hasDialog(OtherUserInfoActivity a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void buttonsOpenTheirScreens() {
        PhotoRecord photo = fx.photo(her, false);
        OtherUserInfoActivity a = openLoaded();
        a.stvMorepho.performClick();
        assertEquals(her.userid, started(OtherUserPhotoActivity.class).getStringExtra("userid"));
        a.stvMoregifts.performClick();
        assertEquals(her.userid, started(OtherUserGiftsActivity.class).getStringExtra("userid"));
        // Tapping the first photo row opens the preview with the photo list in PHOTO_INFO; its
        // first entry must be the photo created above.
        OthersFixture.row(a.photoEasyrectclerview, 0).performClick();
        Intent preview = started(PhotoPreViewActivity2.class);
        PhotoModel shown = preview.<PhotoModel>getParcelableArrayListExtra("PHOTO_INFO").get(0);
        assertEquals(photo.id, shown.id);
        a.btvChat.performClick();
        started(MiChatActivity.class);
        a.btvVideo.performClick();
        // The video and audio calls start asynchronously, so the test polls until a start is
        // queued before reading it.
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(her.userid, started(CallVideoActivity.class).getStringExtra("FriendID"));
        a.btvPhone.performClick();
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(her.userid, started(CallAudioActivity.class).getStringExtra("FriendID"));
    }

    @Test
    public void eventsUpdateThePage() {
        PhotoRecord photo = fx.photo(her, true);
        OtherUserInfoActivity a = openLoaded();
        // Posting a SelectableItem with the photo id and false sets that photo's islock to "N" in
        // the adapter.
        EventBus.getDefault().post(new SelectableItem(photo.id, false));
        assertEquals("N", a.photoAdapter.getDatas().get(0).islock);
        // A NicknameHolder event sets the shown name directly, without a fetch.
        EventBus.getDefault().post(new NicknameHolder("memo"));
        assertEquals("memo", a.tvLadynickname.getText().toString());
        her.profile.put("nickname", "renamed");
        // EnabledFlag(true) makes the page fetch the profile again, which picks up the nickname
        // renamed on the server.
        EventBus.getDefault().post(new EnabledFlag(true));
        TestServer.waitFor(() -> "renamed".equals(a.tvLadynickname.getText().toString()));
    }
}
