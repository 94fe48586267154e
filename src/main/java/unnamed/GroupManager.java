package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Names of the IM groups the user belongs to, by group id.
 */
public class GroupManager {
    private static final GroupManager instance = new GroupManager();
    private final Map<String, String> groupNames = new HashMap<>();

    private GroupManager() {
    }

    public static GroupManager getInstance() {
        return instance;
    }

    /**
     * The group's name, "" for a group not known here (the app joins no groups).
     */
    public synchronized String getGroupName(String groupId) {
        String name = groupNames.get(groupId);
        return name == null ? "" : name;
    }
}
