/*
 * Plays a Uri through one reused MediaPlayer until release; setup errors propagate to the caller.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.io.IOException;

public class RingtonePlayer {

    private MediaPlayer mediaPlayer;
    private Context mContext;

    public RingtonePlayer(Context context) {
        mContext = context;
        mediaPlayer = new MediaPlayer();
    }

    public void play(@NonNull Uri rawResId) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        // reset returns the player to the idle state that setDataSource requires, so repeated
        // plays work; prepare blocks until the source is ready.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(mContext, rawResId);
        mediaPlayer.prepare();
        mediaPlayer.start();
    }

    public void release() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }
}
