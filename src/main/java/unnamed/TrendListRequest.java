package unnamed;

import java.util.List;

/**
 * Paging request and result of LIST_TRENDS: the list type, page and cursor sent, and the users,
 * the VIP flag and the total the server returns.
 */
public class TrendListRequest {

    public String type;

    public int pageNum;

    public long lastTime;

    public String isVip;

    public int total;

    public List<ChatUserItem> items;
}
