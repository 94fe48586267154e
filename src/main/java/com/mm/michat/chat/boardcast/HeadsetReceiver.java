/*
 * Reacts to system broadcasts. For a headset plug event it passes the plug state to the
 * ModeSwitcher given at construction. A missing state extra reads as 0, the unplugged value. After
 * any broadcast it asks AudioRouteManager to recompute the audio route with the application
 * instance, so a second action added to the switch still refreshes routing.
 */
package com.mm.michat.chat.boardcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import unnamed.AudioRouteManager;
import unnamed.ModeSwitcher;

public class HeadsetReceiver extends BroadcastReceiver {
    public ModeSwitcher modeSwitcher = null;

    public HeadsetReceiver(ModeSwitcher modeSwitcher) {
        this.modeSwitcher = modeSwitcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case Intent.ACTION_HEADSET_PLUG:
                int state = intent.getIntExtra("state", 0); // 1是插入
                if (state == 1) {
                    modeSwitcher.setMode(state);
                } else if (state == 0) {
                    modeSwitcher.setMode(state);
                }

                Log.i("HeadsetReceiver", "state = " + state);
                break;
        }
        AudioRouteManager.getInstance().updateAudioRoute(MiChatApplication.getInstance());
    }
}
