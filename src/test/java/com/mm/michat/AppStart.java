package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start command (not a test of the default run): starts the backend stand-in on
 * 127.0.0.1, launches the manifest's launcher activity the way a tap on the icon does (the
 * Application, MiChatApplication, is already created), answers the permission request with
 * "allow", follows every screen the app starts until one settles, prints each screen's visible
 * texts and saves its picture as target/screens/NN-Name.png.
 * <pre>mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /** A screen counts as settled when it starts nothing else for this long. */
    private static final long QUIET_MS = 6000;
    private static final long LIMIT_MS = 60000;

    @Rule
    public TestServer server = new TestServer();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Backend stand-in: " + server.server.baseUrl() + "   Application: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        ActivityController<? extends Activity> previous = null;
        Activity activity = null;
        int count = 0;
        long end = System.currentTimeMillis() + LIMIT_MS;
        while (next != null && System.currentTimeMillis() < end) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            activity = controller.get();
            if (previous != null) {
                previous.pause().stop().destroy();
            }
            previous = controller;
            allowPermissions(app, activity);
            next = settle(app, activity);
            count++;
            report(activity, new File(dir, String.format("%02d-%s.png", count, type.getSimpleName())));
        }
        System.out.println("Reached: " + (activity == null ? "nothing" : activity.getClass().getName()));
    }

    /**
     * The user taps "allow" on the system's permission request.
     */
    private static void allowPermissions(Application app, Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return;
        }
        String[] asked = request.requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        int[] results = new int[asked.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("Permissions asked and allowed: " + String.join(", ", asked));
        activity.onRequestPermissionsResult(request.requestCode, asked, results);
    }

    /**
     * Runs the main looper in real time until the activity starts another one (returned) or stays
     * quiet for QUIET_MS (null).
     */
    private static Intent settle(Application app, Activity activity) throws InterruptedException {
        long quietUntil = System.currentTimeMillis() + QUIET_MS;
        while (System.currentTimeMillis() < quietUntil) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(app.getPackageName())) {
                return started;
            }
        }
        return null;
    }

    private static void report(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogView != null) {
            texts.add("[dialog]");
            collectTexts(dialogView, texts);
        }
        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts: " + texts);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  last toast: " + ShadowToast.getTextOfLatestToast());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialogView != null) {
            canvas.drawColor(0x80000000);
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
