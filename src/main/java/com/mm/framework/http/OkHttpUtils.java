package com.mm.framework.http;

import android.os.Handler;
import android.os.Looper;

import com.mm.framework.http.builder.GetBuilder;
import com.mm.framework.http.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the HTTP toolkit: one shared OkHttpClient, a form POST builder and a query GET
 * builder. Replies of every request are handed to the callback on the main thread.
 */
public class OkHttpUtils {

    private static volatile OkHttpClient sClient;

    /**
     * Sets the client all later requests go through (timeouts, cookie jar).
     */
    public static void initClient(OkHttpClient client) {
        sClient = client;
    }

    /**
     * The client set by initClient, or a default one when none was set.
     */
    public static OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            synchronized (OkHttpUtils.class) {
                if (sClient == null) {
                    sClient = new OkHttpClient();
                }
            }
        }
        return sClient;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * Runs the task on the main thread, after the current main-thread work.
     */
    public static void runOnMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
