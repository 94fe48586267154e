package com.mm.michat.home.event;

/**
 * The number of unread items of one kind changed (e.g. chat messages for the tab badge, missed
 * calls once merged).
 */
public class RefreshUnReadEvent {

    public enum UnReadType {
        CHAT_MSG, MISS_CALL
    }

    private final int unreadCount;
    private final UnReadType unReadType;

    public RefreshUnReadEvent(int unreadCount, UnReadType unReadType) {
        this.unreadCount = unreadCount;
        this.unReadType = unReadType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public UnReadType getUnReadType() {
        return unReadType;
    }

    /**
     * A menu hint of a home tab was read: changed is true when it was, index is the tab. The
     * personal page reloads its menus on it.
     */
    public static class UnReadChanged {
        public final boolean changed;
        public final int index;

        public UnReadChanged(boolean changed, int index) {
            this.changed = changed;
            this.index = index;
        }
    }
}
