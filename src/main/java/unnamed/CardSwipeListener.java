package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * Told about the top card of a card stack while it is dragged and once it is swiped away.
 * Directions are ItemTouchHelper.LEFT (4) and ItemTouchHelper.RIGHT (8); 0 while the card sits
 * straight above the stack.
 */
public interface CardSwipeListener<T> {

    /**
     * @param ratio horizontal drag from -1 (far left) to 1 (far right); at ±1 a release swipes
     *              the card away
     */
    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    /**
     * The card of {@code item} left the stack; the item is already out of the list.
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T item, int direction);

    /**
     * The last card left the stack.
     */
    void onSwipedAll();
}
