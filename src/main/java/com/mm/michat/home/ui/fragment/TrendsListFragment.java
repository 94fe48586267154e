/*
 * Shows one paged feed of trends for the type passed through newInstance, in a refreshable
 * EasyRecyclerView. One TrendsRequest is shared by refresh and load-more. onRefresh sets its
 * pageNum to 0 and replaces the adapter contents. onLoadMore advances pageNum and appends, and
 * steps back on failure so a retry asks for the same page. initView must run before initData,
 * because the first onRefresh uses the request type and the adapter that initView sets up.
 * Callbacks do no work once recyclerView is null.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.home.adapter.UserTrendsPhotoViewHolder;
import com.mm.michat.home.adapter.UserTrendsVideoViewHolder;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DensityUtil;
import unnamed.DividerItemDecoration;
import unnamed.ResultCallback;
import unnamed.TrendsRequest;
import unnamed.TrendsRequester;

/**
 * One list of trends (a sub-menu type of the hall's trends tab): pull to refresh loads page 0,
 * the "more" footer loads the next page; rows are the picture and video trend holders.
 */
public class TrendsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerAdapter.OnLoadMoreListener {
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    /**
     * Created in initView; every callback below uses it, so they all assume initView has already
     * run.
     */
    private BaseRecyclerAdapter<TrendsModel> adapter;
    /**
     * One request object is reused for every page: its type is set once from the arguments, and
     * its pageNum is the page last asked for.
     */
    private TrendsRequester api = new TrendsRequester();
    private TrendsRequest request = new TrendsRequest();

    /**
     * Stores type under the "type" key, which initView reads back into request.type; create the
     * fragment through here so getArguments() is not null there.
     */
    public static TrendsListFragment newInstance(String type) {
        TrendsListFragment fragment = new TrendsListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_trends_list;
    }

    @Override
    protected void initView() {
        // Reads the argument stored by newInstance; if no arguments were set, getArguments()
        // returns null and this line throws.
        request.type = getArguments().getString("type");
        // The view type is the trend's isvideo ("0" picture, "1" video), as in TrendsActivity.
        adapter = new BaseRecyclerAdapter<TrendsModel>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                // VIDEO is a string constant parsed to the same int that getViewType returns, so
                // both methods agree; any other view type falls back to the photo holder.
                if (viewType == Integer.valueOf(UserTrendsVideoViewHolder.VIDEO)) {
                    return new UserTrendsVideoViewHolder(parent, getChildFragmentManager(), request.type);
                }
                return new UserTrendsPhotoViewHolder(parent, getChildFragmentManager(), request.type);
            }

            @Override
            public int getViewType(int position) {
                // Compares the string isvideo with VIDEO, so a null or unexpected value renders as
                // a photo row.
                return UserTrendsVideoViewHolder.VIDEO.equals(getItem(position).isvideo)
                        ? Integer.valueOf(UserTrendsVideoViewHolder.VIDEO) : Integer.valueOf(UserTrendsPhotoViewHolder.PHOTO);
            }
        };
        // When the list scrolls to this footer, the adapter calls onLoadMore on this fragment.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore);
        adapter.setError(R.layout.view_adaptererror, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
            }

            @Override
            public void onErrorClick() {
                // Retries the failed page: onLoadMore's failure branch has already moved pageNum
                // back, so the same page is requested again.
                adapter.resumeMore();
            }
        });
        ((ImageView) recyclerView.getEmptyView().findViewById(R.id.iv_empty)).setImageResource(R.mipmap.recycleview_trendsenpty);
        ((TextView) recyclerView.getEmptyView().findViewById(R.id.tv_empty)).setText("还没有动态哦，下拉刷新试试吧~");
        // A failed refresh shows this error view; tapping it reloads from page 0.
        recyclerView.getErrorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider colour, plus a 10 dp gap converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new DividerItemDecoration(Color.parseColor("#f1f1f1"), DensityUtil.dip2px(getActivity(), 10)));
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The first load goes through refresh, so the list starts from page 0.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets paging, so the next onLoadMore asks for page 1.
        request.pageNum = 0;
        api.loadTrends(request, new ResultCallback<TrendsRequest>() {
            @Override
            public void onSuccess(TrendsRequest result) {
                // The answer can arrive after the views are released; nothing is touched then.
                if (recyclerView == null) {
                    return;
                }
                // Clears first, so a refresh replaces the list instead of appending to it.
                adapter.clear();
                if (result.trends == null || result.trends.isEmpty()) {
                    recyclerView.showEmpty();
                } else {
                    adapter.addAll(result.trends);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (recyclerView != null) {
                    recyclerView.showError();
                }
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh pageNum is 0, so the first load-more asks for page 1 and the
        // next asks for page 2.
        request.pageNum++;
        api.loadTrends(request, new ResultCallback<TrendsRequest>() {
            @Override
            public void onSuccess(TrendsRequest result) {
                if (recyclerView != null) {
                    // an empty page ends paging (the adapter shows the "no more" footer)
                    adapter.addAll(result.trends);
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Steps back so the retry from the error footer asks for the same page, not the
                // one after it.
                request.pageNum--;
                if (recyclerView != null) {
                    // Stops the more footer and shows the error footer set in initView.
                    adapter.pauseMore();
                }
            }
        });
    }
}
