package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.mm.framework.cardswipelayout.CardLayoutManager;

/**
 * Swipe handling of a card stack: only the top card (position 0) can be dragged, left or right;
 * it tilts as it goes, and once released past the threshold it leaves the stack through the
 * CardSwipeAdapter. Swipes are started by CardLayoutManager when the top card is touched.
 */
public class CardTouchHelper extends ItemTouchHelper {
    /** Tilt of the card, in degrees, at a full drag. */
    private static final float MAX_ROTATION = 15f;
    /** Part of the list's width a card must travel to be swiped away. */
    private static final float SWIPE_THRESHOLD = 0.3f;

    public CardTouchHelper(CardSwipeAdapter adapter) {
        super(new CardCallback(adapter));
    }

    private static class CardCallback extends ItemTouchHelper.Callback {
        private final CardSwipeAdapter adapter;

        CardCallback(CardSwipeAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int swipeFlags = viewHolder.getAdapterPosition() == 0 ? LEFT | RIGHT : 0;
            return makeMovementFlags(0, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            // CardLayoutManager starts the swipe itself, on the top card only.
            return false;
        }

        @Override
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return SWIPE_THRESHOLD;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            viewHolder.itemView.setRotation(0f);
            adapter.onSwiped(viewHolder, direction);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            if (actionState != ACTION_STATE_SWIPE) {
                return;
            }
            float limit = recyclerView.getWidth() * SWIPE_THRESHOLD;
            float ratio = limit > 0 ? Math.max(-1f, Math.min(1f, dX / limit)) : 0f;
            viewHolder.itemView.setRotation(ratio * MAX_ROTATION);
            int direction = dX < 0 ? LEFT : dX > 0 ? RIGHT : 0;
            adapter.onSwiping(viewHolder, ratio, direction);
            // the cards below move up towards the next place as the top card leaves
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count - 1; i++) {
                int level = count - 1 - i;
                CardLayoutManager.placeCard(recyclerView.getChildAt(i), level - Math.abs(ratio));
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setRotation(0f);
        }
    }
}
