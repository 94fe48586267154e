/*
 * Builds its whole view tree in code: a SwipeRefreshLayout holding one FrameLayout in which the
 * RecyclerView lies under three state containers, each GONE at first. Every show method goes
 * through showOnly, which also stops the refresh spinner, so any call of a show method ends a
 * visible refresh. The adapter is watched by a single data observer that is moved from the old
 * adapter to the new one on each set, and its callbacks go through update to choose between the
 * list and the empty view. Most list calls are passed straight on to the inner RecyclerView.
 */
package com.mm.framework.easyrecyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mm.michat.R;

import unnamed.BaseRecyclerAdapter;

/**
 * RecyclerView inside a pull-to-refresh layout, with three more states drawn over it: progress,
 * empty and error. Exactly one of list, progress, empty and error shows at a time. The state
 * views come from layout_progress, layout_empty and layout_error; without them plain ones are
 * made, the empty one holding an ImageView iv_empty and a TextView tv_empty.
 * <p>
 * Once an adapter is set, every change of its data shows the list again, or the empty view when
 * it holds no data, and ends a running refresh.
 */
public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout progressContainer;
    private final FrameLayout emptyContainer;
    private final FrameLayout errorContainer;
    private final View emptyView;
    private final View errorView;
    /**
     * The adapter the observer is registered on, kept so it can be unregistered when another
     * adapter is set.
     */
    private RecyclerView.Adapter observedAdapter;

    /**
     * Every kind of change, even one item changed or moved, re-counts the items through update;
     * the positions and counts passed in are not used.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            update();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            update();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            update();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A missing attribute gives 0, which the checks below take as the cue to build the plain
        // view.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EasyRecyclerView);
        int emptyLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_empty, 0);
        int progressLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_progress, 0);
        int errorLayout = a.getResourceId(R.styleable.EasyRecyclerView_layout_error, 0);
        a.recycle();

        // The state views sit with the list inside the refresh layout, so an empty or failed
        // list can be pulled to refresh too.
        refreshLayout = new SwipeRefreshLayout(context);
        // Pull to refresh works only once a refresh listener is set.
        refreshLayout.setEnabled(false);
        // The list and the state containers are stacked here in the order they are added, so
        // progress, empty and error all lie above the list.
        FrameLayout content = new FrameLayout(context);
        refreshLayout.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        recyclerView = new RecyclerView(context);
        content.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The refresh layout's child is this FrameLayout rather than the list, so it is told
        // directly whether the list can still scroll up; a hidden list counts as at the top, so a
        // pull over a state view starts a refresh.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return recyclerView.getVisibility() == VISIBLE && recyclerView.canScrollVertically(-1);
            }
        });

        LayoutInflater inflater = LayoutInflater.from(context);
        progressContainer = addStateContainer(content);
        // A custom layout is inflated against its container to get its layout params but not
        // attached, then added by hand; the empty and error views follow the same pattern.
        progressContainer.addView(progressLayout != 0 ? inflater.inflate(progressLayout, progressContainer, false) : makeProgressView(context));
        emptyContainer = addStateContainer(content);
        // Kept in a field so callers can reach and fill it through getEmptyView.
        emptyView = emptyLayout != 0 ? inflater.inflate(emptyLayout, emptyContainer, false) : makeEmptyView(context);
        emptyContainer.addView(emptyView);
        errorContainer = addStateContainer(content);
        errorView = errorLayout != 0 ? inflater.inflate(errorLayout, errorContainer, false) : makeErrorView(context);
        errorContainer.addView(errorView);
        // Starts in the list state with the spinner off.
        showRecycler();
    }

    private FrameLayout addStateContainer(FrameLayout content) {
        FrameLayout container = new FrameLayout(getContext());
        // Hidden until showOnly picks it.
        container.setVisibility(GONE);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return container;
    }

    private static View makeProgressView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        // Centred inside its full-size container through FrameLayout gravity.
        progressBar.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return progressBar;
    }

    private static View makeEmptyView(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageView image = new ImageView(context);
        // The ids come from the app's resources, so a caller finds the image and text inside
        // getEmptyView by the same ids as in a custom empty layout.
        image.setId(R.id.iv_empty);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView text = new TextView(context);
        text.setId(R.id.tv_empty);
        text.setGravity(Gravity.CENTER);
        layout.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private static View makeErrorView(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setText("加载失败，点击重试");
        text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return text;
    }

    /**
     * Sets the adapter and shows the list.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        // update reads the adapter from the list, not from observedAdapter, so both are pointed at
        // the same adapter here before the list state is shown.
        observe(adapter);
        recyclerView.setAdapter(adapter);
        showRecycler();
    }

    /**
     * Sets the adapter and shows the progress view until its data first changes.
     */
    public void setAdapterWithProgress(RecyclerView.Adapter adapter) {
        observe(adapter);
        recyclerView.setAdapter(adapter);
        // Progress stays up until the first observer callback, or until a show method or
        // hideProgress is called.
        showProgress();
    }

    private void observe(RecyclerView.Adapter adapter) {
        // Unregistering from the previous adapter stops its later changes from switching this
        // view's state.
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        observedAdapter = adapter;
        // A null adapter leaves nothing observed; update also returns early when the list holds no
        // adapter.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    private void update() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Without an adapter the current state is left as it is.
        if (adapter == null) {
            return;
        }
        // A BaseRecyclerAdapter also counts its header and footer views as items.
        int count = adapter instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter) adapter).getCount() : adapter.getItemCount();
        // After the last item is removed the count is 0 and the empty view shows; inserting one
        // item brings the list back.
        if (count == 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    /**
     * Turns pull to refresh on; the listener is called on each pull.
     */
    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        // Enabled here because the constructor switches pulling off.
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshingColorResources(@ColorRes int... colorResIds) {
        refreshLayout.setColorSchemeResources(colorResIds);
    }

    public View getEmptyView() {
        return emptyView;
    }

    public View getErrorView() {
        return errorView;
    }

    public void showRecycler() {
        showOnly(null);
    }

    public void showProgress() {
        showOnly(progressContainer);
    }

    /**
     * Hides the progress view and shows the list.
     */
    public void hideProgress() {
        // Acts only while progress is up, so calling it while the empty or error view shows leaves
        // that view in place.
        if (progressContainer.getVisibility() == VISIBLE) {
            showRecycler();
        }
    }

    public void showEmpty() {
        showOnly(emptyContainer);
    }

    public void showError() {
        showOnly(errorContainer);
    }

    /**
     * A null state means the list. When a state view shows, the list becomes INVISIBLE rather than
     * GONE, so it keeps its size and layout underneath.
     */
    private void showOnly(View state) {
        refreshLayout.setRefreshing(false);
        progressContainer.setVisibility(state == progressContainer ? VISIBLE : GONE);
        emptyContainer.setVisibility(state == emptyContainer ? VISIBLE : GONE);
        errorContainer.setVisibility(state == errorContainer ? VISIBLE : GONE);
        recyclerView.setVisibility(state == null ? VISIBLE : INVISIBLE);
    }
}
