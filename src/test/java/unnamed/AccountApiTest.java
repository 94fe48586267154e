/*
 * Exercises UserInfoApi and SystemApi against the local TestServer under Robolectric. Each call
 * reports to a ResultCallback: the expected branch stores its result in an AtomicReference, the
 * other fails the test, and await polls until the reference is set. The first test must make its
 * three calls in this order, because the session userid and password set between them decide
 * whether the server accepts getUserSig.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.mm.michat.TestServer;
import com.mm.michat.personal.entity.Upgrade;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's request classes against the backend stand-in on 127.0.0.1: device sign-in, signed
 * requests, and error replies.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void registeredDeviceSignsRequestsWithItsPassword() {
        // Null means no reply yet, and await treats any non-null value as the answer, so a
        // callback that stored null would never be seen.
        final AtomicReference<DeviceRegistration> registration = new AtomicReference<>();
        new UserInfoApi().registerDevice(new ResultCallback<DeviceRegistration>() {
            @Override
            public void onSuccess(DeviceRegistration result) {
                registration.set(result);
            }

            @Override
            public void onFail(int errno, String errStr) {
                fail("registerDevice failed: " + errno + " " + errStr);
            }
        });
        DeviceRegistration device = await(registration);
        // A fresh registration comes back with an empty stateCode, a non-empty userid and usersig,
        // and a password.
        assertEquals("", device.stateCode);
        assertFalse(device.userid.isEmpty());
        assertFalse(device.usersig.isEmpty());
        assertNotNull(device.pwd);

        // getUserSig goes out with the session's userid and password, so both must be set from the
        // registration before the call.
        UserSession.setUserid(device.userid);
        UserSession.setPassword(device.pwd);
        final AtomicReference<String> usersig = new AtomicReference<>();
        new UserInfoApi().getUserSig(device.userid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String sig) {
                usersig.set(sig);
            }

            @Override
            public void onFail(int errno, String errStr) {
                fail("getUserSig failed: " + errno + " " + errStr);
            }
        });
        // With the right password the fetched signature equals the one registration returned.
        assertEquals(device.usersig, await(usersig));

        // Appending "x" gives a wrong password for the same user, which the server refuses with
        // error 101 and its message.
        UserSession.setPassword(device.pwd + "x");
        final AtomicReference<String> refusal = new AtomicReference<>();
        new UserInfoApi().getUserSig(device.userid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String sig) {
                fail("a wrong password got the signature");
            }

            @Override
            public void onFail(int errno, String errStr) {
                refusal.set(errno + " " + errStr);
            }
        });
        // errno and errStr are joined by one space, so this single comparison checks both the code
        // and the server's text.
        assertEquals("101 登录已失效，请重新登录", await(refusal));
    }

    @Test
    public void errorReplyReachesOnFailWithTheServerText() {
        final AtomicReference<String> failure = new AtomicReference<>();
        new SystemApi().getUpgrade(new ResultCallback<Upgrade>() {
            @Override
            public void onSuccess(Upgrade upgrade) {
                fail("no release is published, yet an upgrade was offered");
            }

            @Override
            public void onFail(int errno, String errStr) {
                failure.set(errno + " " + errStr);
            }
        });
        // With no release published, the server answers with error 1 and its text, and getUpgrade
        // delivers them to onFail rather than onSuccess.
        assertEquals("1 已是最新版本", await(failure));
    }

    /**
     * Lets the main looper run the delivered replies until the value arrives.
     */
    private static <T> T await(AtomicReference<T> value) {
        TestServer.waitFor(() -> value.get() != null);
        // The wait above returns only once the value is non-null, so this read gives what the
        // callback stored.
        return value.get();
    }
}
