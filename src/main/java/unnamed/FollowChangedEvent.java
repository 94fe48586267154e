package unnamed;

import java.util.List;

/**
 * Events about follows, trends and the media picked for a new trend.
 */
public class FollowChangedEvent {

    /**
     * A trend was published (true) or publishing failed (false); lists of trends reload on true.
     */
    public static class Result {
        private final boolean changed;

        public Result(boolean changed) {
            this.changed = changed;
        }

        public boolean isChanged() {
            return changed;
        }
    }

    /**
     * The media now chosen for a new trend (e.g. after one was removed from the grid).
     */
    public static class Selection {
        private final List<MediaItem> items;

        public Selection(List<MediaItem> items) {
            this.items = items;
        }

        public List<MediaItem> getItems() {
            return items;
        }
    }

    /**
     * The signed-in user followed (true) or unfollowed (false) a user.
     */
    public static class FollowChanged {
        public final String userId;
        public final boolean followed;

        public FollowChanged(String userId, boolean followed) {
            this.userId = userId;
            this.followed = followed;
        }
    }
}
