package unnamed;

import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMMessage;

import java.nio.charset.StandardCharsets;

/**
 * Wraps IM messages in the chat's message classes by their first element.
 */
public class MessageConverter {

    /**
     * Text (and face) messages become MessageDraft, pictures ImageMessage, voice VoiceMessage,
     * video ImageChatMessage, custom elements CustomMessage, group notices GroupTipMessage and
     * anything else SystemMessage. Never null.
     */
    public static ChatMessage toChatMessage(TIMMessage message) {
        TIMElem elem = message.getElement(0);
        if (elem == null || elem.getType() == null) {
            return new SystemMessage(message);
        }
        switch (elem.getType()) {
            case Text:
            case Face:
                return new MessageDraft(message);
            case Image:
                return new ImageMessage(message);
            case Sound:
                return new VoiceMessage(message);
            case Video:
                return new ImageChatMessage(message);
            case Custom:
                return new CustomMessage(message);
            case GroupTips:
                return new GroupTipMessage(message);
            default:
                return new SystemMessage(message);
        }
    }

    public static ChatMessage convert(TIMMessage message) {
        return toChatMessage(message);
    }

    /**
     * The UserAction of a custom message's payload (as MessageParser.parseUserAction reads it),
     * -1 for other messages.
     */
    public static int getMessageType(TIMMessage message) {
        TIMElem elem = message.getElement(0);
        if (elem instanceof TIMCustomElem) {
            byte[] data = ((TIMCustomElem) elem).getData();
            return MessageParser.parseUserAction(data == null ? null : new String(data, StandardCharsets.UTF_8));
        }
        return -1;
    }
}
