/*
 * Binds a voice row on top of the text row: it shows the length, then makes the bubble toggle
 * playback through mediaPlayer. AnimationRegistry keeps the playing row's position and its icon. A
 * tap stops whatever plays and, unless the tapped row was the one playing, plays this message and
 * registers its blinking icon. stopPlaying, run on a tap and at the end of a file, resets the
 * registered icon and sets the current index to -1.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ChatMessage;

/**
 * Row of a voice message (item_send_voice / item_receive_voice): the speaker icon
 * michat_iv_msgitem_play and the length ("5''") in michat_tv_duration (or, without it, in
 * michat_tv_msgitem_message). A tap on the bubble (the icon's parent) plays the voice with the
 * list's shared player, a second tap stops it; the icon blinks while it plays. The rest as
 * TextMessageViewHolder.
 */
public class VoiceMessageViewHolder<MESSAGE extends ChatMessage> extends TextMessageViewHolder<MESSAGE> {
    private static final String TAG = "VoiceMessageViewHolder";
    private static final int ICON_IDLE = android.R.drawable.ic_lock_silent_mode_off;
    private static final int ICON_PAUSE = android.R.drawable.ic_lock_silent_mode;

    protected ImageView voiceIcon;
    protected TextView durationText;

    public VoiceMessageViewHolder(View itemView, boolean isSender) {
        super(itemView, isSender);
        voiceIcon = (ImageView) itemView.findViewById(R.id.michat_iv_msgitem_play);
        durationText = (TextView) itemView.findViewById(R.id.michat_tv_duration);
    }

    @Override
    protected void bindContent(final MESSAGE message) {
        // Only a row whose position is not the current playing index goes back to the idle icon,
        // so rebinding the playing row keeps its blink.
        if (voiceIcon != null && AnimationRegistry.getInstance().getCurrentIndex() != mPosition) {
            voiceIcon.setImageResource(ICON_IDLE);
        }
        String length = message.getDuration() + "''";
        if (durationText != null) {
            durationText.setText(length);
            if (messageText != null) {
                messageText.setText("");
            }
        } else if (messageText != null) {
            messageText.setText(length);
        }
        // The bubble is the icon's parent view if there is one, else the message text. With
        // neither, no tap or long press is attached.
        View bubble = voiceIcon != null && voiceIcon.getParent() instanceof View ? (View) voiceIcon.getParent() : messageText;
        if (bubble == null) {
            return;
        }
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message instanceof VoiceMessage) {
                    togglePlay((VoiceMessage) message);
                }
            }
        });
        // Long presses reach the same listener as on text rows. Returning true consumes the long
        // press, so no click fires after it.
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (contentLongClickListener != null) {
                    contentLongClickListener.onMessageLongClick(message);
                }
                return true;
            }
        });
    }

    private void togglePlay(VoiceMessage message) {
        if (mediaPlayer == null) {
            return;
        }
        final AnimationRegistry registry = AnimationRegistry.getInstance();
        // Read before stopPlaying, which sets the index to -1. For example, tapping row 3 while
        // row 3 plays only stops it; tapping row 5 while row 3 plays stops row 3 and starts row 5.
        boolean wasThisRow = registry.getCurrentIndex() == mPosition;
        stopPlaying(registry);
        if (wasThisRow) {
            return;
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(message.getPath());
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlaying(registry);
                }
            });
            // prepare runs synchronously. If any of these calls fails, the error is logged and the
            // method returns before registering, so the current index stays -1.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + message.getPath() + ": " + e);
            return;
        }
        if (voiceIcon != null) {
            AnimationDrawable blink = new AnimationDrawable();
            blink.addFrame(voiceIcon.getResources().getDrawable(ICON_PAUSE), 400);
            blink.addFrame(voiceIcon.getResources().getDrawable(ICON_IDLE), 400);
            blink.setOneShot(false);
            voiceIcon.setImageDrawable(blink);
            blink.start();
            registry.register(mPosition, voiceIcon);
        }
        // The index is set even without an icon, so a second tap on this row still stops playback.
        registry.setCurrentIndex(mPosition);
    }

    /**
     * Stops the shared player and resets the icon of the row that was playing.
     */
    private void stopPlaying(AnimationRegistry registry) {
        try {
            // isPlaying can throw IllegalStateException on a player in a bad state. It is caught
            // and logged so the icon and index below are still reset.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "stop: " + e);
        }
        registry.resetImage(ICON_IDLE);
        registry.setCurrentIndex(-1);
    }
}
