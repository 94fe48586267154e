package unnamed;

/**
 * A gift message (custom action 800) as MessageParser.parseGiftMessage reads it: the action and
 * its parameter, and from CustomInfo the gift's image url, receiver, count, id and name.
 */
public class GiftInfo {

    private String userAction;
    private String actionParam;
    private String gifUrl;
    private String userId;
    private int count;
    private String giftId;
    private String name;

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    public void setActionParam(String actionParam) {
        this.actionParam = actionParam;
    }

    public String getImageUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
