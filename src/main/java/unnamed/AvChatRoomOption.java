/*
 * Configures group call options: auto render, high audio quality, IM support, auto mic, and group
 * type AVChatRoom.
 */
package unnamed;

import com.tencent.callsdk.ILVCallOption;

public class AvChatRoomOption extends ILVCallOption {
    public AvChatRoomOption(String groupid) {
        super(groupid);
        ((ILVCallOption) autoRender(true).highAudioQuality(true).imsupport(true).autoMic(true)).groupType("AVChatRoom");
    }
}
