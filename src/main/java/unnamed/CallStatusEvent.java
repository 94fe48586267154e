package unnamed;

/**
 * Posted through the EventBus. status is 3 established, 4 ended, 5 mic change, 6 accept
 * failure.
 */
public class CallStatusEvent {
    public int status    = 0;
    public int callid    = 0;
    public int endReason = 0;
    public boolean micOn=false;
}
