/*
 * Represents a chat video message on top of the IM SDK's TIMMessage, either built for sending from
 * a local video, a cover and a length, or wrapped around a received message. Every getter reads
 * the first element. The two bindContent variants show the cover in a row and start the player
 * activity on a tap.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.chat.entity.ChatMessage;
import com.tencent.TIMMessage;
import com.tencent.TIMVideoElem;

/**
 * A video message: the video file, its cover picture and its length in milliseconds
 * (getDuration()).
 */
public class ImageChatMessage extends ChatMessage {
    public static final String TYPE_LABEL = "[视频]";
    /**
     * The chat's video player and its extra, as ChatNavigator.playVideo starts it.
     */
    private static final String PLAYER = "com.mm.michat.chat.ui.activity.PlayVideoActivity";
    /**
     * PLAYER and this extra key must match the player activity's class and its intent extra, since
     * both are given as plain strings.
     */
    private static final String EXTRA_VIDEO_PATH = "video_path";

    public ImageChatMessage(String videoPath, String coverPath, long durationMillis) {
        message = new TIMMessage();
        TIMVideoElem elem = new TIMVideoElem();
        elem.setVideoPath(videoPath);
        elem.setSnapshotPath(coverPath);
        // Length in milliseconds, e.g. 15000 for a 15-second clip.
        elem.setDuration(durationMillis);
        message.addElement(elem);
    }

    public ImageChatMessage(TIMMessage timMessage) {
        message = timMessage;
    }

    private TIMVideoElem elem() {
        // When element 0 is not a video element, a new empty one is read instead, so the getters
        // do not fail on a mismatched message but return that element's defaults.
        return message.getElement(0) instanceof TIMVideoElem ? (TIMVideoElem) message.getElement(0) : new TIMVideoElem();
    }

    public String getVideoPath() {
        return elem().getVideoPath();
    }

    public String getCoverPath() {
        return elem().getSnapshotPath();
    }

    /**
     * Length in milliseconds.
     */
    @Override
    public long getDuration() {
        return elem().getDuration();
    }

    @Override
    public String getTypeLabel() {
        return TYPE_LABEL;
    }

    @Override
    public String getSummary() {
        return TYPE_LABEL;
    }

    /**
     * Shows the cover with the play icon in a video row; a tap on either plays the video.
     */
    public void bindContent(ChatMessageViewHolder holder, final Context context) {
        // A row theme, when set, loads the cover its own way; otherwise Glide loads it straight
        // from the path.
        if (holder.getTheme() != null) {
            holder.getTheme().loadPicture(holder.coverImage, getCoverPath());
        } else {
            Glide.with(context).load(getCoverPath()).into(holder.coverImage);
        }
        holder.playIcon.setVisibility(View.VISIBLE);
        // One listener serves both the cover and the play icon, so a tap on either does the same.
        View.OnClickListener play = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(context);
            }
        };
        holder.coverImage.setOnClickListener(play);
        holder.playIcon.setOnClickListener(play);
    }

    private void play(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, PLAYER);
        intent.putExtra(EXTRA_VIDEO_PATH, getVideoPath());
        // Outside an Activity, starting an activity needs the new-task flag, or Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void bindContent(ChatMessageAdapter.ViewHolder holder, final Context context) {
        clearViews(holder);
        ImageView cover = new ImageView(context);
        cover.setAdjustViewBounds(true);
        // The adapter variant has no play icon: the cover alone takes the tap, and
        // updateStatusViews runs after the content is in place.
        Glide.with(context).load(getCoverPath()).into(cover);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play(context);
            }
        });
        bindSenderViews(holder).addView(cover);
        updateStatusViews(holder);
    }

    /**
     * The video stays where it was recorded or received.
     */
    @Override
    public void save() {
    }
}
