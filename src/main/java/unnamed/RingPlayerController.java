package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.ToneGenerator;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

/**
 * Plays the app's rings, one at a time: the new-message sound (DEFAULT_RING, once), the incoming
 * call ring (the device ringtone, looped) and the outgoing ringback tone (looped until stop()).
 */
public class RingPlayerController {

    public static final int DEFAULT_RING = 0;
    public static final int incomingRing = 1;
    public static final int outgoingRing = 2;

    private static MediaPlayer mediaPlayer;
    private static ToneGenerator toneGenerator;

    /**
     * Plays ring once.
     */
    public static void play(int ring) {
        start(ring, false);
    }

    /**
     * Plays ring over and over until stop().
     */
    public static void start(int ring) {
        start(ring, true);
    }

    private static void start(int ring, boolean loop) {
        stop();
        if (ring == outgoingRing) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME);
            toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
            return;
        }
        Uri uri = ring == incomingRing ? Settings.System.DEFAULT_RINGTONE_URI : Settings.System.DEFAULT_NOTIFICATION_URI;
        Context context = MiChatApplication.getInstance();
        final MediaPlayer player = new MediaPlayer();
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(ring == incomingRing ? AudioAttributes.USAGE_NOTIFICATION_RINGTONE : AudioAttributes.USAGE_NOTIFICATION)
                    .build());
            player.setDataSource(context, uri);
            player.setLooping(loop);
            player.prepare();
            player.start();
            mediaPlayer = player;
        } catch (Exception e) {
            // The device has no such sound (or it can't be read): nothing plays.
            player.release();
            Log.w("RingPlayerController", "ring not played", e);
        }
    }

    public static boolean isPlaying() {
        return toneGenerator != null || (mediaPlayer != null && mediaPlayer.isPlaying());
    }

    public static void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * Volume keys: raise the volume of the stream in use (the ring while ringing, else the call).
     */
    public static void volumeUp(AudioManager audioManager) {
        audioManager.adjustStreamVolume(currentStream(), AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
    }

    public static void volumeDown(AudioManager audioManager) {
        audioManager.adjustStreamVolume(currentStream(), AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    private static int currentStream() {
        return mediaPlayer != null ? AudioManager.STREAM_RING : AudioManager.STREAM_VOICE_CALL;
    }
}
