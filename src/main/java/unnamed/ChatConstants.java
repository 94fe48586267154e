package unnamed;

/**
 * Constants of the chat screen.
 */
public class ChatConstants {
    /**
     * actionType of an emoticon click on a big (picture) emoticon; text emoji clicks use 0.
     */
    public static final int EMOTICON_ITEM_TYPE = 1;
}
