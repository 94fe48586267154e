/*
 * Checks the app's DBFlow-backed caches on Robolectric's SQLite. OtherUserInfoCache saves a user's
 * profile JSON under its userid and answers every lookup (model, nickname, brief, param, follow
 * flag) from that one row, and ChatService.queryUser reads the same row. PersonalListBean rows are
 * deleted by usernum. profileRows counts the rows for one userid with a plain DBFlow count query,
 * so tests can show that repeated writes update the row instead of adding one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.mm.michat.chat.model.OtherUserModel;
import com.mm.michat.personal.model.PersonalListBean;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's local cache (OtherUserInfoCache, ChatService.queryUser, PersonalListBean) on the real
 * SQLite database, opened the way MiChatApplication.onCreate opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCacheDatabaseTest {

    /**
     * JSON in the shape the cache parses: nickname feeds getNickname and getParam, headpho feeds
     * getBrief, and isfollow "N" keeps isFollowing false until updateFollow.
     */
    private static final String PROFILE =
            "{\"userid\":\"10001\",\"nickname\":\"Lily\",\"headpho\":\"http://127.0.0.1/h/10001.png\",\"isfollow\":\"N\"}";

    private static long profileRows(String userId) {
        // The count runs on the writable database DBFlow opened for OtherUserModel's table, the
        // one the cache writes to.
        DatabaseWrapper database = FlowManager.getDatabaseForTable(OtherUserModel.class).getWritableDatabase();
        return new Select(Method.count()).from(OtherUserModel.class)
                .where(OtherUserModelProperties.userId.eq(userId)).count(database);
    }

    @Test
    public void profileJsonIsStoredAndFoundAgainByUserid() {
        // The test starts with an empty table, so the lookup returns null.
        assertNull(OtherUserInfoCache.queryModel("10001"));

        OtherUserInfoCache.save("10001", PROFILE);

        OtherUserModel cached = OtherUserInfoCache.queryModel("10001");
        assertNotNull(cached);
        assertEquals("10001", cached.userid);
        assertEquals(PROFILE, cached.json);
        // ChatService.queryUser returns the same stored JSON as the cache's own lookup.
        assertEquals(PROFILE, ChatService.queryUser("10001").json);
        assertEquals("Lily", OtherUserInfoCache.getNickname("10001"));
        assertEquals("http://127.0.0.1/h/10001.png", OtherUserInfoCache.getBrief("10001").headpho);
        // A different userid finds nothing, since lookups match the userid exactly.
        assertNull(OtherUserInfoCache.queryModel("10002"));
        assertEquals(1, profileRows("10001"));
    }

    @Test
    public void savingAgainAndFollowingUpdateTheOneRow() {
        OtherUserInfoCache.save("10001", PROFILE);
        // The second save under the same userid replaces the JSON: the row count stays 1 and the
        // nickname changes from Lily to Lucy.
        OtherUserInfoCache.save("10001", PROFILE.replace("Lily", "Lucy"));
        assertEquals(1, profileRows("10001"));
        assertEquals("Lucy", OtherUserInfoCache.getNickname("10001"));

        assertFalse(OtherUserInfoCache.isFollowing("10001"));
        // updateFollow changes the follow flag in that same row, so "Y" makes isFollowing true and
        // the count is still 1.
        OtherUserInfoCache.updateFollow("10001", "Y");
        assertTrue(OtherUserInfoCache.isFollowing("10001"));
        assertEquals(1, profileRows("10001"));
    }

    @Test
    public void cacheOutlivesARestartOfTheApp() {
        OtherUserInfoCache.save("10001", PROFILE);

        // the app starts again: the two lines of MiChatApplication.onCreate
        FlowManager.init(new FlowConfig.Builder(RuntimeEnvironment.getApplication()).build());

        // After FlowManager.init runs again the row is still found, both as raw JSON and parsed
        // through getParam.
        assertEquals(PROFILE, OtherUserInfoCache.queryModel("10001").json);
        assertEquals("Lily", OtherUserInfoCache.getParam("10001").nickname);
    }

    @Test
    public void personalListRowsAreDeletedByUsernum() {
        PersonalListBean mine = new PersonalListBean();
        mine.usernum = "880001";
        mine.nickname = "Lily";
        // Each save inserts its own row, so two rows share usernum 880001 and a third has 880002.
        mine.save();
        PersonalListBean older = new PersonalListBean();
        older.usernum = "880001";
        older.save();
        PersonalListBean other = new PersonalListBean();
        other.usernum = "880002";
        other.save();
        DatabaseWrapper database = FlowManager.getDatabaseForTable(PersonalListBean.class).getWritableDatabase();
        assertEquals(2, new Select(Method.count()).from(PersonalListBean.class)
                .where(PersonalListBeanTable.usernum.eq("880001")).count(database));

        // Called on one bean, deleteByUsernum removes every row with its usernum, including older,
        // which has no nickname.
        mine.deleteByUsernum();

        assertEquals(0, new Select(Method.count()).from(PersonalListBean.class)
                .where(PersonalListBeanTable.usernum.eq("880001")).count(database));
        PersonalListBean left = new Select().from(PersonalListBean.class)
                .where(PersonalListBeanTable.usernum.eq("880002")).querySingle();
        assertNotNull(left);
        // The 880002 row survives with its own id, so the delete matched on usernum only.
        assertEquals(other.id, left.id);
    }
}
