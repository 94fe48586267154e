package unnamed;

/**
 * Posted after a gift was sent from the gift-count dialog.
 */
public class GiftSentEvent {

    public final boolean sent;

    public GiftSentEvent(boolean sent) {
        this.sent = sent;
    }
}
