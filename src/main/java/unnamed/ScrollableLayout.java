package unnamed;

/**
 * Types of a scrolling list that asks its adapter for more.
 */
public class ScrollableLayout {

    /**
     * Told by the list (MessageListView) when it is scrolled to its top, the oldest loaded row.
     */
    public interface ScrollableAdapter {
        void onScrolled(int dx, int dy);
    }
}
