package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * Listener types of the chat message rows (BaseMessageHolder). ChatMessageAdapter2's listeners
 * are these: a tap on the content goes to its OnLongClickListener, a long press on the content to
 * its OnAvatarClickListener, a tap on the avatar to its OnItemClickListener.
 */
public class MessageList {

    public interface OnResendListener<MESSAGE extends ChatMessage> {
        void onResend(MESSAGE message);
    }

    public interface OnMessageClickListener<MESSAGE extends ChatMessage> {
        void onMessageClick(MESSAGE message);
    }

    public interface OnMessageLongClickListener<MESSAGE extends ChatMessage> {
        void onMessageLongClick(MESSAGE message);
    }

    public interface OnAvatarClickListener<MESSAGE extends ChatMessage> {
        void onAvatarClick(MESSAGE message);
    }

    /**
     * A row that takes the bubble style.
     */
    public interface MessageHolder {
        void applyStyle(ChatBubbleStyle style);
    }
}
