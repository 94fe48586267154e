/*
 * Wraps one shared MediaPlayer in an eagerly created singleton for playing local files. play
 * resets the player and loads a new file descriptor, calling the stop listener first.
 * setStopListener also installs that listener as the completion callback, so it fires both when a
 * track ends and when it is replaced. stop halts playback without calling the listener.
 * getDuration uses its own player.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import java.io.FileInputStream;
import java.io.IOException;

public class MediaUtil {
    private static final String TAG = "MediaUtil";

    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static MediaUtil instance = new MediaUtil();
    private MediaPlayer player = new MediaPlayer();
    private StopListener stopListener;

    public interface StopListener {
        void onStop();
    }

    private MediaUtil() {
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * The listener is held for play to call and also wrapped as the completion callback, so onStop
     * runs on natural end and on replacement alike.
     */
    public void setStopListener(final StopListener listener) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    listener.onStop();
                }
            });
        }
        this.stopListener = listener;
    }

    public void play(FileInputStream inputStream) {
        try {
            // Fires before every new play, even when nothing was playing.
            if (stopListener != null) {
                stopListener.onStop();
            }
            // reset returns a used player to the idle state, which is required before
            // setDataSource.
            player.reset();
            // Only the descriptor is handed over; the stream is not closed here, so the caller
            // still owns it.
            player.setDataSource(inputStream.getFD());
            player.prepare();
            player.start();
        } catch (IOException e) {
            // Only IOException is caught; other exceptions from the player reach the caller.
            Log.e(TAG, "play error:" + e);
        }
    }

    public void stop() {
        if (player != null) {
            // Only a playing player is stopped, and the stop listener is not called on this path.
            if (player.isPlaying()) {
                player.stop();
            }
        }
    }

    public long getDuration(String path) {
        // Uses a temporary player, released once the duration is read. The shared player is
        // left as it is.
        MediaPlayer probe = MediaPlayer.create(MiChatApplication.getInstance(),
                Uri.parse(path));
        long duration = probe.getDuration();
        probe.release();
        return duration;
    }
}
