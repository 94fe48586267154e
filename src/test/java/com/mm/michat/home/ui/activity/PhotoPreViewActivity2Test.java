/*
 * Opens her photo wall, taps its first tile and builds the preview from the intent that tap
 * started. The preview is then exercised against the in-process server: unlocking a locked photo
 * for coins, being refused without enough coins, liking and reporting a photo. For the owner, the
 * photos are passed directly in the intent and the test sets the cover and deletes a photo.
 */
package com.mm.michat.home.ui.activity;

import static com.mm.michat.home.OthersFixture.row;
import static com.mm.michat.home.OthersFixture.started;
import static com.mm.michat.home.OthersFixture.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;
import com.google.gson.Gson;
import com.mm.michat.TestServer;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.server.PhotoRecord;
import com.mm.michat.server.UserRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.PhotoPagerAdapter;

/**
 * A user's photo wall and the photo preview: unlocking for coins, rating, reporting, and the
 * owner's cover and delete.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPreViewActivity2Test {
    @Rule
    public TestServer server = new TestServer();
    private OthersFixture fx;
    private UserRecord me;
    private UserRecord her;
    /**
     * Kept after previewFromWall() so that a test can check the wall's row once the preview has
     * changed a photo.
     */
    private OtherUserPhotoActivity wall;

    @Before
    public void setUp() {
        fx = new OthersFixture(server.server.state());
        me = fx.signIn("1", "me");
        her = fx.user("2", "her");
    }

    /** Her wall as the app loads it, then the preview its first tile opens. */
    private PhotoPreViewActivity2 previewFromWall() {
        wall = Robolectric.buildActivity(OtherUserPhotoActivity.class,
                new Intent().putExtra("userid", her.userid)).setup().get();
        // The wall fills in after its fetch, so the test waits until a photo tile exists.
        TestServer.waitFor(() -> wall.easyrectclerview.findViewById(R.id.iv_photo) != null);
        row(wall.easyrectclerview, 0).findViewById(R.id.iv_photo).performClick();
        return Robolectric.buildActivity(PhotoPreViewActivity2.class, started(PhotoPreViewActivity2.class)).setup().get();
    }

    /**
     * The pager adapter's current view is the page on screen, and its lock hint and other views
     * are read through it.
     */
    private static View page(PhotoPreViewActivity2 a) {
        return ((PhotoPagerAdapter) a.viewPager.getAdapter()).getCurrentView();
    }

    @Test
    public void unlockingTheTappedPhotoSpendsCoins() {
        PhotoRecord first = fx.photo(her, true);
        PhotoRecord second = fx.photo(her, true);
        // With 15 coins and an unlock price of 10, unlocking leaves 5 and credits her with 10.
        me.money = 15;
        PhotoPreViewActivity2 a = previewFromWall();
        View lockHint = page(a).findViewById(R.id.rb_lockhint);
        assertEquals("10币解锁", ((TextView) lockHint).getText().toString());
        lockHint.performClick();
        TestServer.waitFor(() -> first.unlockedBy.contains(me.userid));
        assertEquals(5, me.money);
        assertEquals(10, her.earned);
        // Only the tapped first photo is unlocked; the second locked photo stays locked.
        assertFalse(second.unlockedBy.contains(me.userid));
        TestServer.waitFor(() -> page(a).findViewById(R.id.rb_lockhint).getVisibility() == View.GONE);
        // The wall's first tile also hides its lock icon, so the unlock reaches the wall that
        // opened the preview.
        assertEquals(View.GONE, row(wall.easyrectclerview, 0).findViewById(R.id.iv_islock).getVisibility());
    }

    @Test
    public void unlockRefusedWithoutEnoughCoins() {
        PhotoRecord photo = fx.photo(her, true);
        // 5 coins is below the 10 needed, so the server refuses, and neither the balance nor the
        // unlock list changes.
        me.money = 5;
        PhotoPreViewActivity2 a = previewFromWall();
        page(a).findViewById(R.id.rb_lockhint).performClick();
        TestServer.waitFor(() -> "余额不足，解锁需要10币，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, me.money);
        assertFalse(photo.unlockedBy.contains(me.userid));
    }

    @Test
    public void visitorLikesAndReportsAPhoto() {
        PhotoRecord photo = fx.photo(her, false);
        PhotoPreViewActivity2 a = previewFromWall();
        a.layoutEvaluationok.performClick();
        // The like count text becomes 1 once the server has recorded the like.
        TestServer.waitFor(() -> "1".equals(a.tvEvaluationok.getText().toString()));
        assertTrue(photo.likedBy.contains(me.userid));
        a.ivTopaccusationuser.performClick();
        tapInDialog("举报");
        // The report reaches the server with the photo id rather than the user id.
        TestServer.waitFor(() -> server.server.state().reports.size() == 1);
        assertEquals(photo.id, server.server.state().reports.get(0).get("id"));
    }

    @Test
    public void ownerSetsTheCoverAndDeletesAPhoto() {
        PhotoRecord cover = fx.photo(me, false);
        PhotoRecord other = fx.photo(me, true);
        ArrayList<PhotoModel> photos = new ArrayList<>();
        Gson gson = new Gson();
        for (PhotoRecord p : new PhotoRecord[]{cover, other}) {
            // Each record is turned into a PhotoModel through a JSON round trip with Gson, then
            // passed as the preview's photo list with the self flag set.
            photos.add(gson.fromJson(gson.toJson(p.toModel(me.userid)), PhotoModel.class));
        }
        Intent intent = new Intent().putExtra("userid", me.userid).putExtra(PhotoPreViewActivity2.EXTRA_IS_SELF, true)
                .putParcelableArrayListExtra(PhotoPreViewActivity2.EXTRA_PHOTO_INFO, photos);
        PhotoPreViewActivity2 a = Robolectric.buildActivity(PhotoPreViewActivity2.class, intent).setup().get();
        a.ivTopmore.performClick();
        tapInDialog("设为个人资料封面图");
        TestServer.waitFor(() -> cover.cover);
        a.ivTopmore.performClick();
        tapInDialog("删除该照片");
        // Delete asks for confirmation, so a second tap confirms it in the next dialog.
        tapInDialog("删除");
        a.viewPager.setCurrentItem(1, false);
        // After the deletion lands, the pager holds one page, and the current photo must be the
        // one that remains.
        TestServer.waitFor(() -> a.viewPager.getAdapter().getCount() == 1);
        assertEquals(other.id, a.currentPhoto.id);
        assertFalse(server.server.state().photos.containsKey(cover.id));
        assertTrue(server.server.state().photos.containsKey(other.id));
    }
}
