package unnamed;

/**
 * Asks the open chat to send a custom message with this action code.
 */
public class UserActionEvent {

    public int userAction;

    public UserActionEvent(int userAction) {
        this.userAction = userAction;
    }
}
