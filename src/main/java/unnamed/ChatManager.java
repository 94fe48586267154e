package unnamed;

import com.tencent.TIMConversationType;

/**
 * ChatService under the name the greeting sender (RandSendUserActivity) uses.
 */
public class ChatManager extends ChatService {

    public ChatManager(String peerId, TIMConversationType type) {
        super(peerId, type);
    }
}
