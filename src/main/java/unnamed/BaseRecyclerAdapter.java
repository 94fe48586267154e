package unnamed;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over a list of items, with header views on top and one status footer below: a
 * "more" footer that asks the OnLoadMoreListener for the next page when it comes into view, a
 * "no more" footer and an error footer. Subclasses create the row holders (onCreateItemViewHolder)
 * and may give several row types (getViewType); each row gets its item through
 * BaseViewHolder.setData. Positions passed to listeners and to getItem/remove are item positions,
 * without the headers.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_MORE = 1;
    private static final int FOOTER_NO_MORE = 2;
    private static final int FOOTER_ERROR = 3;

    private final Context context;
    private final List<T> objects;
    private final List<ViewCreator> headers = new ArrayList<>();
    private boolean notifyOnChange = true;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    private int moreRes;
    private int noMoreRes;
    private int errorRes;
    private OnLoadMoreListener loadMoreListener;
    private OnErrorListener errorListener;
    private int footerState = FOOTER_NONE;
    /**
     * True from the moment onLoadMore is called until the next page (or a footer change) arrives,
     * so one page is asked for once.
     */
    private boolean loadingMore;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    /**
     * Asked for the next page when the "more" footer shows; told when paging has ended.
     */
    public interface OnLoadMoreListener {
        void onLoadMore();

        default void onNoMoreData() {
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnMoreListener {
        void onMoreShow();

        void onMoreRetry();
    }

    /**
     * Told when the error footer shows and when it is tapped.
     */
    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface ErrorListener extends OnErrorListener {
    }

    /**
     * Makes and fills a header view.
     */
    public interface ViewCreator {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public BaseRecyclerAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    /**
     * Starts with a copy of objects; later changes to that list do not reach the adapter.
     */
    public BaseRecyclerAdapter(Context context, List<T> objects) {
        this.context = context;
        this.objects = new ArrayList<>(objects);
    }

    public abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /**
     * Row type of the item at position (without headers); 0 unless overridden.
     */
    public int getViewType(int position) {
        return 0;
    }

    public Context getContext() {
        return context;
    }

    // ---- data ----

    public void addAll(Collection<? extends T> collection) {
        int start = objects.size();
        int count = collection == null ? 0 : collection.size();
        if (count > 0) {
            objects.addAll(collection);
            if (notifyOnChange) {
                notifyItemRangeInserted(headers.size() + start, count);
            }
        }
        onDataAdded(count);
    }

    public void remove(int position) {
        objects.remove(position);
        if (notifyOnChange) {
            notifyItemRemoved(headers.size() + position);
        }
    }

    /**
     * Empties the list and hides the footer.
     */
    public void clear() {
        objects.clear();
        footerState = FOOTER_NONE;
        loadingMore = false;
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * Same as clear.
     */
    public void removeAll() {
        clear();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    /**
     * Number of items, without headers and footer.
     */
    public int getCount() {
        return objects.size();
    }

    /**
     * A copy of the items; the items themselves are shared.
     */
    public List<T> getAllData() {
        return new ArrayList<>(objects);
    }

    /**
     * Same as getAllData.
     */
    public List<T> getDatas() {
        return getAllData();
    }

    /**
     * Whether add/remove/clear notify the list themselves (default true).
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    // ---- headers ----

    public void addHeader(ViewCreator creator) {
        headers.add(creator);
        notifyItemInserted(headers.size() - 1);
    }

    public void removeAllHeader() {
        int count = headers.size();
        headers.clear();
        if (count > 0) {
            notifyItemRangeRemoved(0, count);
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    // ---- footer ----

    /**
     * Turns paging on: once items are there, the footer shows the res layout, and when it comes
     * into view listener.onLoadMore is called for the next page.
     */
    public void setMore(int res, OnLoadMoreListener listener) {
        moreRes = res;
        loadMoreListener = listener;
        if (!objects.isEmpty()) {
            loadingMore = false;
            setFooterState(FOOTER_MORE);
        }
    }

    /**
     * Same as setMore.
     */
    public void setMoreView(int res, OnLoadMoreListener listener) {
        setMore(res, listener);
    }

    /**
     * Layout shown when paging has ended (stopMore, or an empty page).
     */
    public void setNoMore(int res) {
        boolean shown = footerState == FOOTER_NO_MORE;
        if (shown) {
            setFooterState(FOOTER_NONE);
        }
        noMoreRes = res;
        if (shown) {
            setFooterState(FOOTER_NO_MORE);
        }
    }

    /**
     * Same as setNoMore.
     */
    public void setNoMoreView(int res) {
        setNoMore(res);
    }

    /**
     * Layout shown when loading a page failed (pauseMore); the listener hears it show and be
     * tapped.
     */
    public void setError(int res, OnErrorListener listener) {
        boolean shown = footerState == FOOTER_ERROR;
        if (shown) {
            setFooterState(FOOTER_NONE);
        }
        errorRes = res;
        errorListener = listener;
        if (shown) {
            setFooterState(FOOTER_ERROR);
        }
    }

    /**
     * Same as setError.
     */
    public void setErrorView(int res, OnErrorListener listener) {
        setError(res, listener);
    }

    /**
     * Ends paging: shows the "no more" footer and tells the load-more listener.
     */
    public void stopMore() {
        loadingMore = false;
        setFooterState(FOOTER_NO_MORE);
        if (loadMoreListener != null) {
            loadMoreListener.onNoMoreData();
        }
    }

    /**
     * Same as stopMore.
     */
    public void showNoMore() {
        stopMore();
    }

    /**
     * Ends paging with the given "no more" layout.
     */
    public void showNoMore(int res) {
        setNoMore(res);
        stopMore();
    }

    /**
     * Same as showNoMore(int).
     */
    public void showNoMoreView(int res) {
        showNoMore(res);
    }

    /**
     * Shows the error footer after a failed page.
     */
    public void pauseMore() {
        loadingMore = false;
        setFooterState(FOOTER_ERROR);
    }

    /**
     * Shows the error footer with the given layout.
     */
    public void showErrorView(int res) {
        setError(res, errorListener);
        pauseMore();
    }

    /**
     * Same as showErrorView.
     */
    public void showError(int res) {
        showErrorView(res);
    }

    /**
     * Same as showErrorView.
     */
    public void setErrorLayout(int res) {
        showErrorView(res);
    }

    /**
     * Goes back to paging after an error: shows the "more" footer and asks for the page again.
     */
    public void resumeMore() {
        loadingMore = false;
        setFooterState(FOOTER_MORE);
        requestMore();
    }

    /**
     * Same as resumeMore.
     */
    public void resume() {
        resumeMore();
    }

    /**
     * Same as resumeMore.
     */
    public void retry() {
        resumeMore();
    }

    /**
     * Same as resumeMore.
     */
    public void reload() {
        resumeMore();
    }

    /**
     * Hides the footer.
     */
    public void removeFooter() {
        loadingMore = false;
        setFooterState(FOOTER_NONE);
    }

    /**
     * Grid span sizes: headers and the footer take the whole row of spanCount, items one cell.
     */
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup(final int spanCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return isItemPosition(position) ? 1 : spanCount;
            }
        };
    }

    /**
     * Same as getSpanSizeLookup.
     */
    public GridLayoutManager.SpanSizeLookup spanSizeLookup(int spanCount) {
        return getSpanSizeLookup(spanCount);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headers.size() + objects.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        if (position >= headers.size() + objects.size()) {
            return TYPE_FOOTER;
        }
        return getViewType(position - headers.size());
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(container);
        }
        int headerIndex = viewType - TYPE_HEADER;
        if (headerIndex >= 0 && headerIndex < headers.size()) {
            return new BaseViewHolder(headers.get(headerIndex).onCreateView(parent));
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public final void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.ownerAdapter = this;
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        if (position >= headers.size() + objects.size()) {
            bindFooter((FrameLayout) holder.itemView);
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int dataPosition = holder.getDataPosition();
                    if (itemClickListener != null && dataPosition >= 0 && dataPosition < objects.size()) {
                        itemClickListener.onItemClick(dataPosition);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int dataPosition = holder.getDataPosition();
                    return itemLongClickListener != null && dataPosition >= 0 && dataPosition < objects.size()
                            && itemLongClickListener.onItemLongClick(dataPosition);
                }
            });
        }
        holder.setData(getItem(position - headers.size()));
    }

    private boolean isItemPosition(int position) {
        return position >= headers.size() && position < headers.size() + objects.size();
    }

    /**
     * Jude-style paging after items were added: a page keeps the "more" footer, an empty page ends
     * paging; without paging only the "no more" layout is shown.
     */
    private void onDataAdded(int count) {
        if (moreRes != 0) {
            if (count == 0) {
                if (footerState == FOOTER_NONE || footerState == FOOTER_MORE) {
                    stopMore();
                }
            } else {
                loadingMore = false;
                setFooterState(FOOTER_MORE);
            }
        } else if (noMoreRes != 0) {
            setFooterState(FOOTER_NO_MORE);
        }
    }

    private int footerLayout() {
        switch (footerState) {
            case FOOTER_MORE:
                return moreRes;
            case FOOTER_NO_MORE:
                return noMoreRes;
            case FOOTER_ERROR:
                return errorRes;
            default:
                return 0;
        }
    }

    private boolean hasFooter() {
        return footerLayout() != 0;
    }

    private void setFooterState(int state) {
        boolean had = hasFooter();
        footerState = state;
        boolean has = hasFooter();
        int position = headers.size() + objects.size();
        if (had && has) {
            notifyItemChanged(position);
        } else if (had) {
            notifyItemRemoved(position);
        } else if (has) {
            notifyItemInserted(position);
        }
    }

    private void requestMore() {
        if (footerState == FOOTER_MORE && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Puts the current footer layout in the container. The show callbacks are posted, as they may
     * change the list, which is not allowed while it lays out.
     */
    private void bindFooter(FrameLayout container) {
        int res = footerLayout();
        Object shown = container.getTag();
        if (!(shown instanceof Integer) || (Integer) shown != res) {
            container.removeAllViews();
            container.addView(LayoutInflater.from(container.getContext()).inflate(res, container, false));
            container.setTag(res);
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerState == FOOTER_ERROR && errorListener != null) {
                    errorListener.onErrorClick();
                }
            }
        });
        if (footerState == FOOTER_MORE) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    requestMore();
                }
            });
        } else if (footerState == FOOTER_ERROR && errorListener != null) {
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (footerState == FOOTER_ERROR && errorListener != null) {
                        errorListener.onErrorShow();
                    }
                }
            });
        }
    }
}
