package com.mm.michat.chat.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMConversationType;

import unnamed.CallLogger;
import unnamed.ChatService;

/**
 * Sends the call heartbeat to the other side while a call is up: an online IM custom message with
 * UserAction 136 every PERIOD ms, first at once. The other side's IMEventService turns it into the
 * String event that keeps its call screen's watchdog (30 s) from ending the call. CallManager starts
 * this service when a call is established and stops it when the call ends.
 */
public class CallHeartService extends Service {
    public static final String EXTRA_HOST_ID = "hostid";
    /** UserAction of the heartbeat message (IMEventService.isCallHeartBeat). */
    public static final int HEART_BEAT_ACTION = 136;
    /** Time between two heartbeats, in ms: well inside the 30 s the call screens wait. */
    public static final long PERIOD = 10 * 1000;

    private final Handler handler = new Handler();
    private ChatService chatService;

    private final Runnable beat = new Runnable() {
        @Override
        public void run() {
            chatService.sendSilentOnline(new CustomMessage(HEART_BEAT_ACTION).getMessage());
            handler.postDelayed(this, PERIOD);
        }
    };

    /**
     * A new start (another call) sends to the new host; without a host id nothing is sent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(beat);
        String hostId = intent == null ? null : intent.getStringExtra(EXTRA_HOST_ID);
        CallLogger.log("CallHeartService", "heartbeat to " + hostId);
        if (!TextUtils.isEmpty(hostId)) {
            chatService = new ChatService(hostId, TIMConversationType.C2C);
            handler.post(beat);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(beat);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
