package unnamed;

import static org.junit.Assert.assertEquals;

import com.mm.michat.StartSupport;
import com.mm.michat.TestServer;
import com.mm.michat.server.UserRecord;
import com.tencent.TIMManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The IM login: a login refused (a stored user without signature) fetches a new signature from the server and tries again off the
 * main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ImLoginManagerTest {
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void refusedLoginFetchesANewSignatureAndRetries() {
        StartSupport.freshInstall();
        UserRecord user = server.server.state().createUser("1", "pw");
        new SharedPrefs("user_session").put("userid", user.userid);
        UserSession.setPassword(user.password);
        UserSession.loadSession();

        ImLoginManager.getInstance().loginIm();
        TestServer.waitFor(() -> user.userid.equals(TIMManager.getInstance().getLoginUser()));
        assertEquals(user.usersig, UserSession.getUsersig());
    }
}
