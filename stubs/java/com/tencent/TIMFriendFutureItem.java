// Stand-in for the Tencent IM SDK (not available here): one pending friendship (request in or out, decided, recommended).
package com.tencent;

/**
 * The other user's profile, id, the kind of pendency and when it was added (seconds).
 */
public class TIMFriendFutureItem {
    private final TIMUserProfile profile;
    private final TIMFutureFriendType type;
    private final long addTime;

    public TIMFriendFutureItem(TIMUserProfile profile, TIMFutureFriendType type, long addTime) {
        this.profile = profile;
        this.type = type;
        this.addTime = addTime;
    }

    public TIMUserProfile getProfile() {
        return profile;
    }

    public String getIdentifier() {
        return profile.getIdentifier();
    }

    public TIMFutureFriendType getType() {
        return type;
    }

    public long getAddTime() {
        return addTime;
    }
}
