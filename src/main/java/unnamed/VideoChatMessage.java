package unnamed;

import com.tencent.TIMMessage;

/**
 * ImageChatMessage (the video message) under the name the video row also checks for.
 */
public class VideoChatMessage extends ImageChatMessage {

    public VideoChatMessage(TIMMessage timMessage) {
        super(timMessage);
    }
}
