package com.mm.framework.cardswipelayout;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import unnamed.CardTouchHelper;

/**
 * Lays the first cards of the adapter out as a stack: position 0 on top, each card below a
 * little smaller and lower. Touching the top card hands it to the CardTouchHelper to be swiped.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    /** Cards shown at once; the lowest one sits exactly behind the one above it. */
    private static final int MAX_SHOW_COUNT = 4;
    private static final float SCALE_STEP = 0.08f;
    private static final float TRANSLATE_STEP_DP = 12f;

    private final RecyclerView recyclerView;
    private final CardTouchHelper touchHelper;

    public CardLayoutManager(RecyclerView recyclerView, CardTouchHelper touchHelper) {
        this.recyclerView = recyclerView;
        this.touchHelper = touchHelper;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = Math.min(getItemCount(), MAX_SHOW_COUNT);
        // added from the lowest card up, so the card at position 0 is drawn last, on top
        for (int position = count - 1; position >= 0; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            int left = (getWidth() - getDecoratedMeasuredWidth(card)) / 2;
            int top = (getHeight() - getDecoratedMeasuredHeight(card)) / 2;
            layoutDecoratedWithMargins(card, left, top, left + getDecoratedMeasuredWidth(card), top + getDecoratedMeasuredHeight(card));
            placeCard(card, Math.min(position, MAX_SHOW_COUNT - 2));
            if (position == 0) {
                final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(card);
                card.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            touchHelper.startSwipe(holder);
                        }
                        return false;
                    }
                });
            } else {
                card.setOnTouchListener(null);
            }
        }
    }

    /**
     * Scales and lowers a card to its place in the stack: level 0 is the top card, 1 the one
     * below it, and so on; fractions lie in between.
     */
    public static void placeCard(View card, float level) {
        float scale = 1f - SCALE_STEP * level;
        card.setScaleX(scale);
        card.setScaleY(scale);
        float density = card.getResources().getDisplayMetrics().density;
        // the card is scaled about its centre, so its bottom edge moves up by half the lost height
        float shrink = card.getHeight() * (1f - scale) / 2f;
        card.setTranslationY(shrink + TRANSLATE_STEP_DP * density * level);
    }
}
