package unnamed;

/**
 * A call peer went offline; the call with that user ends.
 */
public class OutLineCallEvent {

    public String userId;

    public OutLineCallEvent(String userId) {
        this.userId = userId;
    }
}
