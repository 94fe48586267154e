/*
 * Each execute enqueues a fresh OkHttp call for the stored request, so one RequestCall can be sent
 * more than once. Both outcomes reach the callback through OkHttpUtils.runOnMainThread, and the id
 * passed is always 0.
 */
package com.mm.framework.http.request;

import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request. execute sends it on OkHttp's threads and reports on the main thread: the body
 * of a 2xx reply to onResponse, any other reply or a transport failure to onError.
 */
public class RequestCall {

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public void execute(final StringCallback callback) {
        OkHttpUtils.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A non-2xx reply becomes an IOException carrying its code, such as 404, and
                    // its body is never read.
                    if (!response.isSuccessful()) {
                        sendError(call, new IOException("request failed, response code is: " + response.code()), callback);
                        return;
                    }
                    // The body is read here on the OkHttp thread, because the response is closed
                    // in finally before the main-thread task runs.
                    final String body = response.body().string();
                    OkHttpUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // The Object cast selects onResponse(Object, long), which passes the
                            // body on, so a subclass overriding either form receives it.
                            callback.onResponse((Object) body, 0);
                        }
                    });
                } catch (IOException e) {
                    sendError(call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendError(final Call call, final Exception e, final StringCallback callback) {
        OkHttpUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
