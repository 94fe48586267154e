package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Keeps call audio on a plugged-in headset: while a wired or Bluetooth headset is connected the
 * speakerphone is off.
 */
public class AudioRouteManager {

    private static AudioRouteManager instance;

    public static AudioRouteManager getInstance() {
        if (instance == null) {
            instance = new AudioRouteManager();
        }
        return instance;
    }

    @SuppressWarnings("deprecation")
    public void updateAudioRoute(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.isWiredHeadsetOn() || audioManager.isBluetoothScoOn() || audioManager.isBluetoothA2dpOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
    }
}
