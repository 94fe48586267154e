package unnamed;

import com.tencent.TIMConversationType;

/**
 * ChatService under the name the voice call screen (CallAudioActivity) uses.
 */
public class ChatSession extends ChatService {

    public ChatSession(String peerId, TIMConversationType type) {
        super(peerId, type);
    }
}
