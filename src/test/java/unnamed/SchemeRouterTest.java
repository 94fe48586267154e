/*
 * Checks that SchemeRouter.routeUri starts the screen a link names: it routes three links from a
 * plain Activity and reads each started intent from Robolectric's shadow, in the order they were
 * started.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.personal.ui.activity.SystemSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in:// links open the screens they name; web:// links open the web page screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeRouterTest {

    @Test
    public void linksOpenTheirScreens() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SchemeRouter.routeUri("in://message", activity);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(2, home.getIntExtra("location", -1));
        // routeUri returns true for a link it handled.
        assertTrue(SchemeRouter.routeUri("in://settings", activity));
        assertEquals(SystemSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SchemeRouter.routeUri("web://page", activity);
        assertEquals("web://page", shadowOf(activity).getNextStartedActivity().getStringExtra("URI"));
    }
}
