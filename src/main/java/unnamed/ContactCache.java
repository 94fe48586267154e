package unnamed;

/**
 * Chat peers by user id, named from the cached profiles (OtherUserInfoCache).
 */
public class ContactCache {
    private static final ContactCache instance = new ContactCache();

    private ContactCache() {
    }

    public static ContactCache getInstance() {
        return instance;
    }

    /**
     * The peer with its cached nickname, or null when no profile of userId is cached.
     */
    public ChatContact getContact(String userId) {
        String nickname = OtherUserInfoCache.getNickname(userId);
        return nickname == null ? null : new ChatContact(nickname);
    }
}
