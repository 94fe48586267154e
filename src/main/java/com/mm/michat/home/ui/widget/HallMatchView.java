/*
 * Shows a swipeable stack of user cards built on a RecyclerView. One list of profiles is shared by
 * CardAdapter, which binds each avatar, and CardSwipeAdapter, which handles swipes. While a card
 * is dragged the swipe listener fades it and shows the like or dislike overlay, and a finished
 * swipe resets those views. When every card has been swiped, the registered ReloadDataListener is
 * called so the host can supply a new list through setMatchList.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.framework.cardswipelayout.CardLayoutManager;
import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardItemAnimator;
import unnamed.CardSwipeAdapter;
import unnamed.CardSwipeListener;
import unnamed.CardTouchHelper;
import unnamed.ImageTransform;
import unnamed.UserProfile;
import com.bumptech.glide.Glide;

/**
 * 大厅-匹配界面
 */
public class HallMatchView extends LinearLayout {

    RecyclerView cardPanel;
    LinearLayout llManLayout, llLadyLayout;
    private CardAdapter adapter;
    /**
     * The one list instance shared by CardAdapter and CardSwipeAdapter; it is never reassigned,
     * only cleared and refilled, so both keep seeing the same data.
     */
    private List<UserProfile> matchList;
    private ReloadDataListener reloadDataListener;

    public HallMatchView(Context context) {
        super(context);
        // Must be assigned before init(), because initCardPanel passes this list to
        // CardSwipeAdapter; assigning it afterwards would hand over null.
        matchList = new ArrayList<>();
        init();
    }

    public HallMatchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        matchList = new ArrayList<>();
        init();
    }

    public HallMatchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        matchList = new ArrayList<>();
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_hall_match, this);

        cardPanel = (RecyclerView) findViewById(R.id.rv_cardpanel);
        llManLayout = (LinearLayout) findViewById(R.id.ll_man_layout);
        llLadyLayout = (LinearLayout) findViewById(R.id.ll_lady_layout);
        initCardPanel();
    }

    /**
     * A null list is ignored and the current cards stay; an empty list clears the stack. Elements
     * are copied into the existing list instead of replacing the reference, since the swipe
     * adapter holds that reference.
     */
    public void setMatchList(List<UserProfile> list) {
        if (list != null) {
            matchList.clear();
            matchList.addAll(list);
            // The adapter is created during construction, so this can be called at any time after
            // the view exists.
            adapter.notifyDataSetChanged();
        }

    }

    public void setOnReLoadDataListener(ReloadDataListener listener) {
        this.reloadDataListener = listener;

    }

    private void initCardPanel() {
        cardPanel.setItemAnimator(new CardItemAnimator());
        adapter = new CardAdapter();
        cardPanel.setAdapter(adapter);
        // The swipe adapter wraps the RecyclerView's adapter together with the same matchList that
        // CardAdapter reads from.
        CardSwipeAdapter swipeAdapter = new CardSwipeAdapter<UserProfile>(cardPanel.getAdapter(), matchList);
        swipeAdapter.setSwipeListener(new CardSwipeListener<UserProfile>() {
            @Override
            public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction) {
                CardAdapter.CardViewHolder cardViewHolder = (CardAdapter.CardViewHolder) viewHolder;
                // The card fades as it moves: a ratio of 0.5 gives alpha 0.9, and a full swipe at
                // ratio 1 or -1 gives 0.8. Math.abs makes both signs behave the same.
                viewHolder.itemView.setAlpha(1 - Math.abs(ratio) * 0.2f);
                // 方向 4 显示不喜欢标记，方向 8 显示喜欢标记
                if (direction == 4) {
                    cardViewHolder.dislikeView.setAlpha(Math.abs(ratio));
                } else if (direction == 8) {
                    cardViewHolder.likeView.setAlpha(Math.abs(ratio));
                } else {
                    // Any other direction hides both overlays, so a card dragged back to neutral
                    // shows no mark.
                    cardViewHolder.dislikeView.setAlpha(0f);
                    cardViewHolder.likeView.setAlpha(0f);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, UserProfile item, int direction) {
                CardAdapter.CardViewHolder cardViewHolder = (CardAdapter.CardViewHolder) viewHolder;
                // Restores full opacity and hides both marks, so a recycled view holder does not
                // carry the swipe state into the next card it shows.
                viewHolder.itemView.setAlpha(1f);
                cardViewHolder.dislikeView.setAlpha(0f);
                cardViewHolder.likeView.setAlpha(0f);
            }

            @Override
            public void onSwipedAll() {
                // The listener is optional; with none set, an emptied stack simply stays empty.
                if (reloadDataListener != null) {
                    reloadDataListener.onReloadData();
                }
            }
        });
        // The touch helper drives swipes through swipeAdapter, and the layout manager receives
        // both the RecyclerView and the helper.
        CardTouchHelper cardTouchHelper = new CardTouchHelper(swipeAdapter);
        CardLayoutManager cardLayoutManager = new CardLayoutManager(cardPanel, cardTouchHelper);

        cardPanel.setLayoutManager(cardLayoutManager);

        // Attached last, once the layout manager is in place on cardPanel.
        cardTouchHelper.attachToRecyclerView(cardPanel);
    }

    /**
     * Reads matchList from the enclosing view directly, so its item count and contents always
     * follow that shared list.
     */
    class CardAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_panel_item, parent, false);
            return new CardViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView iv_avatar = ((CardViewHolder) holder).avatarView;
            // The adapter position indexes straight into matchList.
            UserProfile userProfile = matchList.get(position);
            // Loads the profile's headpho into the avatar, showing default_img until it arrives
            // and applying ImageTransform to the result.
            Glide.with(getContext())
                    .load(userProfile.headpho)
                    .placeholder(R.drawable.default_img)
                    .bitmapTransform(new ImageTransform(getContext()))
                    .into(iv_avatar);
        }

        @Override
        public int getItemCount() {
            return matchList.size();
        }

        /**
         * Caches the avatar and the two overlay views that the swipe callbacks cast to and change.
         */
        class CardViewHolder extends RecyclerView.ViewHolder {
            ImageView avatarView, likeView, dislikeView;

            CardViewHolder(View itemView) {
                super(itemView);
                avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
                likeView = (ImageView) itemView.findViewById(R.id.iv_like);
                dislikeView = (ImageView) itemView.findViewById(R.id.iv_dislike);
            }
        }
    }


    /**
     * Implemented by the host to refill the cards once all of them have been swiped.
     */
    public interface ReloadDataListener {
        void onReloadData();
    }
}
