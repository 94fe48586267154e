package com.mm.michat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mm.framework.http.OkHttpUtils;
import com.mm.michat.server.MichatServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import unnamed.ApiUrls;
import unnamed.TaskRunner;

/**
 * The backend stand-in on 127.0.0.1 (a free port) for one test, with the app's host setting pointed
 * at it; and a wait that lets the main looper deliver the replies.
 */
public class TestServer extends ExternalResource {
    public MichatServer server;

    @Override
    protected void before() throws Throwable {
        server = new MichatServer(0).start();
        System.setProperty(ApiUrls.HOST_SETTING, server.baseUrl());
    }

    @Override
    protected void after() {
        finishPendingWork();
        System.clearProperty(ApiUrls.HOST_SETTING);
        server.stop();
    }

    /**
     * Runs the main looper (and its due delayed tasks) until the condition holds, at most 10 s.
     */
    public static void waitFor(Callable<Boolean> condition) {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > deadline) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the requests and background tasks this test started end (at most 10 s) while the server
     * still answers; what they post to the main looper is dropped with it, not run in the next test.
     */
    private static void finishPendingWork() {
        long deadline = System.currentTimeMillis() + 10000;
        try {
            while (backgroundWorkRunning() && System.currentTimeMillis() < deadline) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean backgroundWorkRunning() {
        okhttp3.Dispatcher calls = OkHttpUtils.getOkHttpClient().dispatcher();
        return calls.runningCallsCount() > 0 || calls.queuedCallsCount() > 0
                || ((ThreadPoolExecutor) TaskRunner.getExecutor()).getActiveCount() > 0;
    }

    /**
     * Waits until the app's requests and background tasks have finished and the main looper has
     * run what they posted, so that a reply to an earlier request can't land after the test's next
     * step.
     */
    public static void waitForBackgroundTasks() {
        waitFor(() -> !backgroundWorkRunning() && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
