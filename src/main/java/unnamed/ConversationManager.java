package unnamed;

import java.util.Observable;

/**
 * Observable for changes of the conversation list; observers are the message service and the
 * conversation presenter.
 */
public class ConversationManager extends Observable {
    private static final ConversationManager instance = new ConversationManager();

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return instance;
    }
}
