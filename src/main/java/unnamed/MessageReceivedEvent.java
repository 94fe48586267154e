package unnamed;

import com.mm.michat.chat.entity.ChatMessage;

/**
 * A chat message arrived (posted by IMEventService for each regular message).
 */
public class MessageReceivedEvent {

    private final ChatMessage message;

    public MessageReceivedEvent(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }
}
