package unnamed;

import com.tencent.TIMConversationType;

/**
 * ChatService under the name the video call screen (CallVideoActivity) uses.
 */
public class MessageSender extends ChatService {

    public MessageSender(String peerId, TIMConversationType type) {
        super(peerId, type);
    }
}
