/*
 * Holds integer codes, each equal to the number in its name, and three message type labels: tips,
 * common messages and call messages.
 */
package unnamed;

/**
 * Message codes and message type labels.
 */
public class MessageConstants {
    public static final int CODE_1001 = 1001;
    public static final int CODE_1000 = 1000;
    public static final int CODE_800 = 800;
    public static final int CODE_801 = 801;
    public static final int CODE_802 = 802;
    public static final int CODE_803 = 803;
    public static final int CODE_136 = 136;
    public static final int CODE_8888 = 8888;
    public static final String TIPS_TYPE = "tips";
    public static final String COMMON_MSG_TYPE = "common_msg";
    public static final String CALL_MSG_TYPE = "call_msg";
}
