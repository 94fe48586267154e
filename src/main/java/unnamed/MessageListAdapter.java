package unnamed;

/**
 * Types of the chat message list adapter, ChatMessageAdapter2.
 */
public class MessageListAdapter {

    /**
     * A row that ChatMessageAdapter2 hands the bubble style when it creates it.
     */
    public interface MediaLoaderAware extends ChatMessageAdapter2.MediaLoaderAware {
    }
}
