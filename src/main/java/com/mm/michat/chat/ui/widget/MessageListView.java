package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import unnamed.ChatBubbleStyle;
import unnamed.ChatMessageAdapter2;

/**
 * The chat's message list. It lays the rows out from the bottom, newest (adapter position 0) at
 * the bottom, hands a ChatMessageAdapter2 its context, bubble style and layout manager, and tells
 * the adapter (onScrolled) when the user scrolls up to the oldest loaded row.
 */
public class MessageListView extends RecyclerView {

    public MessageListView(Context context) {
        this(context, null);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Adapter adapter = getAdapter();
                if (dy < 0 && !canScrollVertically(-1) && adapter instanceof ChatMessageAdapter2) {
                    ((ChatMessageAdapter2) adapter).onScrolled(dx, dy);
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof ChatMessageAdapter2) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
            setLayoutManager(layoutManager);
            ((ChatMessageAdapter2) adapter).setLayoutManager(layoutManager);
            ((ChatMessageAdapter2) adapter).bindContext(getContext(), new ChatBubbleStyle(getContext()));
        }
        super.setAdapter(adapter);
    }
}
