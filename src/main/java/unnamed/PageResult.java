package unnamed;

import java.util.List;

/**
 * One page of FETCH_PAGE: the page asked for, the server's cursor (lasttime) to send with the next
 * page, and the users.
 */
public class PageResult {

    public int pageNum;

    public long lastTime;

    public List<ChatUserItem> items;
}
