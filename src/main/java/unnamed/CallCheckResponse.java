package unnamed;

/**
 * Answer of the call check (MessageParser.parseNoticeMessage): the message to show, the longest
 * call allowed in seconds, and, when the call is refused, a button name and the url it leads to
 * (e.g. a pay page).
 */
public class CallCheckResponse {

    private String content;
    private int callTime;
    private String buttonName;
    private String goToUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getMaxCallTime() {
        return callTime;
    }

    public void setCallTime(int callTime) {
        this.callTime = callTime;
    }

    /**
     * The button name of the redirect; null when the answer carries no redirect.
     */
    public String getRoute() {
        return buttonName;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    /**
     * The redirect url ("gotourl"); null when there is none.
     */
    public String getRouteUrl() {
        return goToUrl;
    }

    public String getRedirectUrl() {
        return goToUrl;
    }

    public String getRedirectUri() {
        return goToUrl;
    }

    public void setGoToUrl(String goToUrl) {
        this.goToUrl = goToUrl;
    }
}
