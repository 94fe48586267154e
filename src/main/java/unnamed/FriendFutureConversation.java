/*
 * Conversation-list entry built around one pending friend item from the IM SDK. The summary line
 * and the sort time are read from that item, which setFutureItem can replace later. The unread
 * count is kept separately and changes only through setUnreadNum. The name comes from a fixed
 * string resource, so every such entry shows the same title.
 */
package unnamed;

import android.content.Context;

import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.tencent.TIMFriendFutureItem;

/**
 * 未决会话，用于添加好友
 */
public class FriendFutureConversation extends Conversation {

    private TIMFriendFutureItem futureItem;
    /**
     * Not derived from the future item; it stays 0 until setUnreadNum is called.
     */
    private long unreadNum;

    public FriendFutureConversation(TIMFriendFutureItem future) {
        futureItem = future;
    }

    @Override
    public int getIconRes() {
        return R.drawable.ic_news;
    }

    @Override
    public String getName() {
        return MiChatApplication.getInstance().getString(R.string.conversation_system_friend);
    }

    @Override
    public String getSummary() {
        if (futureItem == null) {
            return "";
        }
        String profileName = futureItem.getProfile().getNickName();
        // An empty nickname falls back to the identifier. For example, nickname "" with identifier
        // u1 gives u1 in every summary form.
        if (profileName.equals("")) {
            profileName = futureItem.getIdentifier();
        }
        String futureSummary = "";
        // For incoming requests the name comes before the resource text; for the other three known
        // types it comes at the end. Any other type leaves the summary empty.
        switch (futureItem.getType()) {
            case TIM_FUTURE_FRIEND_PENDENCY_IN_TYPE:
                futureSummary = profileName + MiChatApplication.getInstance().getString(R.string.summary_friend_add);
                break;
            case TIM_FUTURE_FRIEND_PENDENCY_OUT_TYPE:
                futureSummary = MiChatApplication.getInstance().getString(R.string.summary_me) + MiChatApplication.getInstance().getString(R.string.summary_friend_add_me) + profileName;
                break;
            case TIM_FUTURE_FRIEND_DECIDE_TYPE:
                futureSummary = MiChatApplication.getInstance().getString(R.string.summary_friend_added) + profileName;
                break;
            case TIM_FUTURE_FRIEND_RECOMMEND_TYPE:
                futureSummary = MiChatApplication.getInstance().getString(R.string.summary_friend_recommend) + profileName;
                break;
            default:
                break;
        }
        return futureSummary;
    }

    @Override
    public void onClick(Context context) {

    }

    public void setFutureItem(TIMFriendFutureItem futureItem) {
        this.futureItem = futureItem;
    }

    @Override
    public void onSelect() {

    }

    @Override
    public long getLastTime() {
        if(futureItem == null) {
            // Without an item the time is 0, so compareTo places this entry after any entry with a
            // later positive time.
            return 0;
        }
        return futureItem.getAddTime();
    }


    @Override
    public long getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(long unreadNum) {
        this.unreadNum = unreadNum;
    }

}
