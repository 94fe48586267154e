/*
 * Robolectric tests of MyPhotoActivity, the owner's photo preview, TrendsActivity and
 * AddTrendsActivity against TestServer, whose state keeps the signed-in user's photos and trends.
 * The pick helper answers the pending picker with files written to the cache directory, and the
 * app then uploads them. Tests wait with TestServer.waitFor, then check both the screen and the
 * server's PhotoRecord and TrendRecord lists.
 */
package com.mm.michat.personal.ui.activity;

import static com.mm.michat.home.OthersFixture.row;
import static com.mm.michat.home.OthersFixture.started;
import static com.mm.michat.home.OthersFixture.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.TestServer;
import com.mm.michat.home.ui.activity.PhotoPreViewActivity2;
import com.mm.michat.home.OthersFixture;
import com.mm.michat.server.PhotoRecord;
import com.mm.michat.server.TrendRecord;
import com.mm.michat.server.UserRecord;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import unnamed.ApiUrls;
import unnamed.UserSession;

/**
 * My photos (upload from the picker, list, delete) and publishing a trend seen in my trends.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotosAndTrendsTest {
    @Rule
    public TestServer server = new TestServer();
    private UserRecord me;

    @Before
    public void setUp() {
        // Signs in user 2 and sets the session sex to "2"; the tests read this user's records from
        // the server state.
        me = new OthersFixture(server.server.state()).signIn("2", "me");
        UserSession.setSex("2");
    }

    /** Answers the picker the activity started last with the files (PNG unless text). */
    static void pick(Activity activity, boolean png, String... names) throws Exception {
        // Takes the picker the activity started last; it must have been started for a result, or
        // there is nothing to answer.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        ClipData clip = null;
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Writes PNG-style header bytes for pictures and plain text otherwise, so one kind
                // of file is accepted and the other refused.
                out.write(png ? new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0} : "text".getBytes());
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file creates the ClipData with the image/png type, and later files are
            // added as items, so several files arrive in one result.
            if (clip == null) {
                clip = new ClipData("picked", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent data = new Intent();
        data.setClipData(clip);
        // Delivers the files as a RESULT_OK reply to that picker request.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    private List<PhotoRecord> myPhotos() {
        // Reads this user's photo records from the server state on each call.
        return PhotoRecord.of(server.server.state(), me.userid);
    }

    @Test
    public void addTwoPhotosThenDeleteOne() throws Exception {
        MyPhotoActivity a = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        // With no photos the list holds one entry, row 0, whose tap starts the picker; two uploads
        // bring it to three.
        TestServer.waitFor(() -> a.publicPhotos.size() == 1);
        row(a.easyrecyclerview, 0).performClick();
        pick(a, true, "a.png", "b.png");
        TestServer.waitFor(() -> a.publicPhotos.size() == 3 && myPhotos().size() == 2);
        // Public uploads are stored unlocked, with a URL under the server's files path.
        assertFalse(myPhotos().get(0).locked);
        assertTrue(myPhotos().get(0).url.startsWith(server.server.baseUrl() + "/files/"));

        a.tvEdit.performClick();
        ((CheckBox) row(a.easyrecyclerview, 0).findViewById(R.id.cb_isselected)).setChecked(true);
        assertEquals("1", a.tvDeletecount.getText().toString());
        assertTrue(a.rlDeletephoto.isShown());
        a.rlDeletephoto.performClick();
        // The edit button getting back its "编辑" label marks the end of edit mode after the delete.
        TestServer.waitFor(() -> "编辑".equals(a.tvEdit.getText().toString()));
        TestServer.waitFor(() -> a.publicPhotos.size() == 2);
        assertEquals(1, myPhotos().size());

        // the next start shows the cached list, then the server's (now empty)
        server.server.state().photos.clear();
        // Only onCreate runs, so the list first shows the two entries cached by the previous
        // screen; the server's empty answer then leaves one.
        MyPhotoActivity again = Robolectric.buildActivity(MyPhotoActivity.class).create().get();
        assertEquals(2, again.publicPhotos.size());
        TestServer.waitFor(() -> again.publicPhotos.size() == 1);
    }

    @Test
    public void privateTabUploadsLockedAndRefusedUploadToasts() throws Exception {
        MyPhotoActivity a = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        TestServer.waitFor(() -> a.privatePhotos.size() == 1);
        // A touch at three quarters of the switch's width lands on its second half, which selects
        // the private tab, where uploads are stored locked.
        float x = a.switchMultiButton.getWidth() * 0.75f;
        a.switchMultiButton.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        row(a.easyrecyclerview, 0).performClick();
        pick(a, true, "c.png");
        TestServer.waitFor(() -> a.privatePhotos.size() == 2);
        assertTrue(myPhotos().get(0).locked);

        row(a.easyrecyclerview, 0).performClick();
        // A text file is refused, so the failure toast appears and the server still has only one
        // photo.
        pick(a, false, "notes.txt");
        TestServer.waitFor(() -> "照片上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, myPhotos().size());
    }

    @Test
    public void coverSetInTheOwnersPreviewComesBack() {
        // Adds one public photo, so the list shows it at row 1, after the leading entry.
        PhotoRecord photo = new OthersFixture(server.server.state()).photo(me, false);
        MyPhotoActivity a = Robolectric.buildActivity(MyPhotoActivity.class).setup().get();
        TestServer.waitFor(() -> a.publicPhotos.size() == 2);
        row(a.easyrecyclerview, 1).performClick();
        Intent opened = started(PhotoPreViewActivity2.class);
        // The owner's preview is opened with EXTRA_IS_SELF set, and its menu offers to set the
        // photo as cover.
        assertTrue(opened.getBooleanExtra(PhotoPreViewActivity2.EXTRA_IS_SELF, false));
        PhotoPreViewActivity2 preview = Robolectric.buildActivity(PhotoPreViewActivity2.class, opened).setup().get();
        preview.ivTopmore.performClick();
        tapInDialog("设为个人资料封面图");
        // Waits until both the server record and the list entry at row 1 are marked as cover.
        TestServer.waitFor(() -> photo.cover && "1".equals(a.publicPhotos.get(1).iscover));
    }

    @Test
    public void publishedPictureTrendShowsInMyTrends() throws Exception {
        TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class,
                new Intent().putExtra("userid", me.userid)).setup().get();
        // The right title button starts AddTrendsActivity for a result, and the test builds that
        // activity from the same intent.
        trends.right_1_click();
        AddTrendsActivity add = Robolectric.buildActivity(AddTrendsActivity.class,
                shadowOf(trends).getNextStartedActivityForResult().intent).setup().get();
        add.right_1_click();
        // Publishing with no picture or video is refused with a toast.
        assertEquals("请添加视频或照片", ShadowToast.getTextOfLatestToast());
        // Tapping the first grid cell opens a choice dialog; choosing the photo option starts the
        // picker that pick answers.
        add.gridview.performItemClick(null, 0, 0);
        tapInDialog("照片");
        pick(add, true, "t.png");
        add.etTitle.setText("my first trend");
        add.right_1_click();
        TestServer.waitFor(add::isFinishing);
        // This user's first trend holds the title, and its picture is marked isvideo "0".
        TrendRecord trend = TrendRecord.of(server.server.state(), me.userid).get(0);
        assertEquals("my first trend", trend.title);
        assertEquals("0", trend.pictures.get(0).isvideo);
        TestServer.waitFor(() -> trends.easyrecyclerview.getAdapter().getItemCount() > 0);
        assertEquals("my first trend", ((TextView) row(trends.easyrecyclerview, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void myTrendsWithoutServerOrCacheShowTheErrorView() {
        // Points the API host at port 1 on the local machine so requests fail; with no cache
        // either, the list must show its error view.
        System.setProperty(ApiUrls.HOST_SETTING, "http://127.0.0.1:1");
        TrendsActivity trends = Robolectric.buildActivity(TrendsActivity.class,
                new Intent().putExtra("userid", me.userid)).setup().get();
        TestServer.waitFor(() -> trends.easyrecyclerview.getErrorView().isShown());
    }

    @Test
    public void leavingWithEditsAsksFirst() {
        AddTrendsActivity add = Robolectric.buildActivity(AddTrendsActivity.class).setup().get();
        add.etTitle.setText("draft");
        // With a title typed, back only shows the question and leaves the screen open.
        add.onBackPressed();
        assertFalse(add.isFinishing());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // cancels, clears the title and leaves: nothing is left to lose, so no question
        tapInDialog("取消");
        add.etTitle.setText("");
        add.onBackPressed();
        assertTrue(add.isFinishing());
    }
}
