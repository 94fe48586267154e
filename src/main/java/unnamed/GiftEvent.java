package unnamed;

/**
 * A gift sent to a user without the chat open; an open chat with that user shows it as a gift
 * message.
 */
public class GiftEvent {

    public String url;
    public String userId;
    public int count;
    public String giftId;
    public String name;

    public GiftEvent(String url, String userId, int count, String giftId, String name) {
        this.url = url;
        this.userId = userId;
        this.count = count;
        this.giftId = giftId;
        this.name = name;
    }
}
