package com.mm.michat;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mm.michat.server.MichatServer;

import org.junit.rules.ExternalResource;

import java.util.concurrent.Callable;

import unnamed.ApiUrls;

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
}
