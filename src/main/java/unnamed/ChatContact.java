package unnamed;

/**
 * A chat peer as the conversation list names it.
 */
public class ChatContact {

    private final String name;

    public ChatContact(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
