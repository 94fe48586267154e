package unnamed;

import com.tencent.TIMConversationType;

/**
 * ChatService under the name the chat screen (MiChatActivity) uses.
 */
public class ChatConversation extends ChatService {

    public ChatConversation(String peerId, TIMConversationType type) {
        super(peerId, type);
    }
}
