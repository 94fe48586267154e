package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice file at a time. All instances share the player and the listener, so a screen
 * may set its listener on its own instance and play through getInstance().
 */
public class VoicePlayer {
    private static final String TAG = "VoicePlayer";
    private static final VoicePlayer instance = new VoicePlayer();
    private static MediaPlayer player;
    private static VoicePlayerListener listener;

    /**
     * Told when playing starts, when it stops (stop() or the end) and, first, when a file has
     * played to its end.
     */
    public interface VoicePlayerListener {
        void onStart();

        void onStop();

        default void onComplete() {
        }
    }

    public static VoicePlayer getInstance() {
        return instance;
    }

    public void setListener(VoicePlayerListener playerListener) {
        listener = playerListener;
    }

    /**
     * Stops what plays and plays path. At the end the player stops (listener onComplete, onStop)
     * before completionListener runs; errorListener hears a failure of the player, and a file that
     * cannot be opened goes to it with what = MEDIA_ERROR_UNKNOWN.
     */
    public synchronized void play(String path, final MediaPlayer.OnCompletionListener completionListener,
                                  final MediaPlayer.OnErrorListener errorListener) {
        stop();
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (listener != null) {
                    listener.onComplete();
                }
                stop();
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        mediaPlayer.setOnErrorListener(errorListener);
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + path + ": " + e);
            stop();
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Stops and frees the player; the listener hears onStop when something was playing.
     */
    public synchronized void stop() {
        MediaPlayer mediaPlayer = player;
        player = null;
        if (mediaPlayer == null) {
            return;
        }
        try {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop: " + e);
        }
        mediaPlayer.release();
        if (listener != null) {
            listener.onStop();
        }
    }

    /**
     * Milliseconds played of the current file, 0 when nothing plays.
     */
    public static int getCurrentPosition() {
        MediaPlayer mediaPlayer = player;
        if (mediaPlayer == null) {
            return 0;
        }
        try {
            return mediaPlayer.getCurrentPosition();
        } catch (IllegalStateException e) {
            return 0;
        }
    }
}
