package com.mm.michat.home;

import static com.mm.michat.chat.ChatTestServer.find;
import static com.mm.michat.chat.ChatTestServer.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.mm.michat.server.PhotoRecord;
import com.mm.michat.server.ServerState;
import com.mm.michat.server.TrendRecord;
import com.mm.michat.server.UserRecord;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.UserSession;

/**
 * Users, photos and trends stored on the in-process server for the other-user screens' tests, and
 * taps on the texts of the dialogs those screens show.
 */
public class OthersFixture {
    public final ServerState state;

    public OthersFixture(ServerState state) {
        this.state = state;
    }

    public UserRecord user(String sex, String nickname) {
        UserRecord user = state.createUser(sex, "pw" + nickname);
        user.profile.put("nickname", nickname);
        return user;
    }

    /** A new user the app is signed in as. */
    public UserRecord signIn(String sex, String nickname) {
        UserRecord me = user(sex, nickname);
        UserSession.setUserid(me.userid);
        UserSession.setPassword(me.password);
        return me;
    }

    public PhotoRecord photo(UserRecord owner, boolean locked) {
        ServerState.Upload upload = state.saveUpload(owner.userid, "p.png", "image/png", new byte[]{1});
        PhotoRecord photo = new PhotoRecord(state.newItemId(), owner.userid,
                "http://127.0.0.1:1/files/" + upload.id + "/p.png", locked);
        state.photos.put(photo.id, photo);
        return photo;
    }

    public TrendRecord trend(UserRecord owner, int price, boolean video) {
        TrendRecord trend = new TrendRecord(state.newItemId(), owner.userid, "trend of " + owner.nickname(), "public", price);
        trend.pictures.add(new TrendRecord.Picture("http://127.0.0.1:1/files/t.mp4", video, "http://127.0.0.1:1/files/c.png"));
        state.trends.put(trend.id, trend);
        return trend;
    }

    /** Taps the view showing the text in the latest dialog (sheet rows, dialog buttons). */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        View view = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("no '" + text + "' in the dialog", view);
        view.performClick();
    }

    /** The list row at the position, laid out (a list in EasyRecyclerView or a RecyclerView). */
    public static View row(View list, int position) {
        RecyclerView rv = list instanceof RecyclerView ? (RecyclerView) list : (RecyclerView) views(list, v -> v instanceof RecyclerView).get(0);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The screen the app started last; asserts its class. */
    public static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
