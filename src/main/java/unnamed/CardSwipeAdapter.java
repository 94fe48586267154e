package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Joins a card stack's RecyclerView adapter with the list it shows. A swiped card's item is
 * taken out of the list, the adapter is told, and the listener hears of it.
 */
public class CardSwipeAdapter<T> {
    private final RecyclerView.Adapter adapter;
    private final List<T> data;
    private CardSwipeListener<T> swipeListener;

    public CardSwipeAdapter(RecyclerView.Adapter adapter, List<T> data) {
        this.adapter = adapter;
        this.data = data;
    }

    public void setSwipeListener(CardSwipeListener<T> swipeListener) {
        this.swipeListener = swipeListener;
    }

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
        if (swipeListener != null) {
            swipeListener.onSwiping(viewHolder, ratio, direction);
        }
    }

    void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || position >= data.size()) {
            return;
        }
        T item = data.remove(position);
        adapter.notifyDataSetChanged();
        if (swipeListener != null) {
            swipeListener.onSwiped(viewHolder, item, direction);
            if (data.isEmpty()) {
                swipeListener.onSwipedAll();
            }
        }
    }
}
