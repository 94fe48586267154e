package unnamed;

/**
 * A row of AvatarListAdapter: an avatar drawable and a name.
 */
public class ContactItem {

    private final int avatarResId;
    private final String name;

    public ContactItem(int avatarResId, String name) {
        this.avatarResId = avatarResId;
        this.name = name;
    }

    public int getAvatarResId() {
        return avatarResId;
    }

    public String getName() {
        return name;
    }
}
