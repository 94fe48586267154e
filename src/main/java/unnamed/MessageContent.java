package unnamed;

/**
 * Content an emoticon puts into a message: the text inserted into the chat input.
 */
public class MessageContent {
    private final String content;

    public MessageContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
