/*
 * Abstract base for chat message view holders. It holds state that subclasses read while binding:
 * an image loader, a selection flag, and the resend, click, long-click and avatar listeners.
 * MessageViewHolder calls each of those listeners only after checking that it is non-null.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * 消息 holder 的基类.
 */
public abstract class BaseMessageHolder<MESSAGE extends ChatMessage>
        extends GenericViewHolder<MESSAGE> {

    protected ImageLoader messageTheme;

    protected Context mContext;
    protected int mPosition;

    protected float textScale;
    protected MediaPlayer mediaPlayer;
    protected boolean selected;
    /**
     * Called from a failed outgoing message's resend button with the message bound at that moment.
     * It may be null, so callers check it first.
     */
    protected MessageList.OnResendListener<MESSAGE> resendListener;
    protected MessageList.OnMessageClickListener<MESSAGE> contentClickListener;
    protected MessageList.OnMessageLongClickListener<MESSAGE> contentLongClickListener;
    protected MessageList.OnAvatarClickListener<MESSAGE> avatarListener;


    public BaseMessageHolder(View view) {
        super(view);
    }

    /**
     * 获取消息选中状态.
     */
    public boolean isSelected() {
        return selected;
    }

    public ImageLoader getTheme() {
        return messageTheme;
    }

}
