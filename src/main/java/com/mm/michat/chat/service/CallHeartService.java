package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Sends the call heartbeat to the other side while a call is up.
 */
public class CallHeartService extends Service {
    public static final String EXTRA_HOST_ID = "hostid";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
