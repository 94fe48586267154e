/*
 * Request state for a follow list: a type of all, follow or follower (defaulting to all), a page
 * number starting at 0, a timestamp and the loaded user items.
 */
package unnamed;

import java.util.List;

public class FollowListRequest {
    public static final String TYPE_ALL = "all";
    public static final String TYPE_FOLLOW = "follow";
    public static final String TYPE_FOLLOWER = "follower";

    public String type = TYPE_ALL;
    public int pageNum = 0;
    public long timestamp;
    public List<ChatUserItem> items;
}
