package com.mm.framework.http.callback;

import okhttp3.Call;

/**
 * Receives a request's outcome on the main thread. The body comes to onResponse(Object, long),
 * which hands it on to onResponse(String, long); a subclass overrides whichever form it likes.
 */
public abstract class StringCallback {

    public abstract void onError(Call call, Exception e, long id);

    public void onResponse(Object response, long id) {
        onResponse((String) response, id);
    }

    public void onResponse(String response, long id) {
    }
}
