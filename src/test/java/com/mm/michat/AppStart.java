/*
 * Drives the app from the manifest's launcher activity the way a tap on its icon would. It runs
 * under Robolectric with native graphics on a 360 by 640 dp xhdpi screen, against a TestServer
 * started for this test. start() repeats these steps: launch the activity named by the current
 * intent, allow and print any permission request, then run the main looper until the app starts
 * another of its own activities or goes quiet. After that it prints the screen's texts and saves a
 * picture. The intent that settle returns names the next screen, so the chain ends at the first
 * quiet screen or after nine screens.
 */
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's start command (not in the default test run): the backend stand-in on 127.0.0.1, then
 * the manifest's launcher as a tap on the icon starts it (MiChatApplication is created first), the
 * permission request answered "allow", and each screen the app starts followed until one settles.
 * Prints each screen's visible texts and saves it as target/screens/NN-Name.png.
 * <pre>mvn -B -ntp test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /** A screen has settled when it starts nothing for this long (the splash polls every 3 s). */
    private static final long QUIET_MS = 6000;

    /**
     * The rule starts the server and points the app's host setting at it before the test, and
     * stops it afterwards.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Backend stand-in: " + server.server.baseUrl() + ", application " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        new File("target/screens").mkdirs();
        Activity activity = null;
        // count starts at 1 and stays below 10, so at most nine screens are followed even if
        // screens keep starting each other.
        for (int count = 1; next != null && count < 10; count++) {
            activity = StartSupport.launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("Permissions asked and allowed: " + Arrays.toString(asked.requestedPermissions));
                // The permissions are granted in the package manager and also passed to the
                // callback as PERMISSION_GRANTED, so later permission checks agree with the
                // answer.
                shadowOf(app).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            // The screen is reported only after settling, so its texts and picture show what it
            // looks like once the replies to its requests have been handled.
            next = settle(app);
            report(activity, new File("target/screens", String.format("%02d-%s.png", count, activity.getClass().getSimpleName())));
        }
        System.out.println("Reached: " + activity.getClass().getName());
    }

    /**
     * Runs the main looper in real time until the app starts one of its activities (returned) or
     * stays quiet for QUIET_MS (null).
     */
    private static Intent settle(Application app) throws InterruptedException {
        long quietUntil = System.currentTimeMillis() + QUIET_MS;
        while (System.currentTimeMillis() < quietUntil) {
            // idleFor moves the looper clock on by 100 ms and runs the tasks that come due. The
            // short real sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Intent started = shadowOf(app).getNextStartedActivity();
            // Only the app's own activities count. Started intents without a component or for
            // another package are taken off the queue and skipped, and the wait goes on.
            if (started != null && started.getComponent() != null && started.getComponent().getPackageName().equals(app.getPackageName())) {
                return started;
            }
        }
        return null;
    }

    private static void report(Activity activity, File png) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may belong to an earlier screen, so it is drawn only while it is still
        // showing.
        View dialogView = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        if (dialogView != null) {
            texts.add("[dialog]");
            collectTexts(dialogView, texts);
        }
        System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        System.out.println("  texts: " + texts + (ShadowToast.getTextOfLatestToast() == null ? "" : ", last toast: " + ShadowToast.getTextOfLatestToast()));
        // The size is at least 1 px on each side because a bitmap cannot be created with a width
        // or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialogView != null) {
            canvas.drawColor(0x80000000);
            // Centres the dialog over the dimmed screen: for example, a 720 px wide bitmap and a
            // 600 px wide dialog give an x offset of 60.
            canvas.translate((bitmap.getWidth() - dialogView.getWidth()) / 2f, (bitmap.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  picture: " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // isShown also checks the ancestors, so text inside a hidden parent is skipped, and empty
        // texts are left out.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // The recursion is depth first and stops at hidden groups, so the texts come out in
        // drawing order of the visible tree.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
