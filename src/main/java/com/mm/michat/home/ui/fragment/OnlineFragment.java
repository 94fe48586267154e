/*
 * Shows a two-column list of nearby users for one tab, with a web ad above it. The arguments carry
 * a SysParamBean.NearlistBean: its key becomes the request mode, and its mainadurl and adheight
 * set up the ad WebView. A refresh comes from pull-to-refresh, initData or a tap on the error
 * view; it zeroes listParams.timestamp, replaces the adapter's contents and reloads the ad. A
 * load-more comes from the adapter's more view or from the scroll listener, and it appends the
 * next response. Both paths send the same listParams through TrendsRequester, and the loadingMore
 * flag keeps load-more requests from overlapping.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.GridSpacingDecoration;
import unnamed.SchemeRouter;
import unnamed.WebViewConfigurer;
import unnamed.ResultCallback;
import unnamed.OnlineInfoViewHolder;
import unnamed.UserProfile2;
import unnamed.NearbyRequest;
import unnamed.TrendsRequester;
import unnamed.UserSession;
import unnamed.DensityUtil;

public class OnlineFragment extends BaseFragment implements BaseRecyclerAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Bundle key under which newInstance stores the whole NearlistBean parcelable; initView reads
     * it back from there.
     */
    public static final String ARG_TITLE = "title";
    private WebViewConfigurer webViewHelper;
    Unbinder unbinder;
    /**
     * Ad page URL taken from the bean, kept so that each non-empty refresh can reload the ad.
     */
    private String adurl;

    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    BaseRecyclerAdapter<UserProfile2> adapter;
    /**
     * Refresh and load-more share these request objects: listParams.mode is set once in initView,
     * and every refresh zeroes listParams.timestamp.
     */
    private TrendsRequester listRequest = new TrendsRequester();
    private NearbyRequest listParams = new NearbyRequest();
    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();

    View emptyView;
    View errorView;
    /**
     * True while a load-more request is pending. onLoadMore sets it and both callbacks clear it,
     * so the burst of scroll events near the end starts only one request.
     */
    private boolean loadingMore;

    ImageView ivEmpty;
    TextView tvEmpty;

    /**
     * Puts the bean in the fragment arguments, so it comes back through the Bundle when the
     * fragment is recreated.
     */
    public static OnlineFragment newInstance(SysParamBean.NearlistBean nearlistBean) {
        Bundle args = new Bundle();
        args.putParcelable(OnlineFragment.ARG_TITLE, nearlistBean);

        OnlineFragment fragment = new OnlineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_online;
    }

    @Override
    protected void initView() {
        // If the bean is null, the ad keeps its layout size, no ad page loads and listParams.mode
        // stays unset.
        nearlistBean = getArguments().getParcelable(ARG_TITLE);
        if (nearlistBean != null) {
            // adheight must parse as an integer, or Integer.valueOf throws NumberFormatException.
            // For example "120" gives a full-width ad 120 dp tall, which dip2px turns into pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), Integer.valueOf(nearlistBean.adheight)));
            wvAd.setLayoutParams(lp);
            adurl = nearlistBean.mainadurl;
            loadAdPage(adurl);

            listParams.mode = nearlistBean.key;
        }

        adapter = new BaseRecyclerAdapter<UserProfile2>(getActivity()) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new OnlineInfoViewHolder(parent);
            }
        };
        // The adapter's more view calls back onLoadMore through this listener; the no-more view is
        // the footer shown once paging ends.
        adapter.setMoreView(R.layout.view_more, this);
        adapter.setNoMoreView(R.layout.view_nomore);

        adapter.setErrorView(R.layout.view_error, new BaseRecyclerAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                adapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        // These are EasyRecyclerView's own empty and error states; the empty one gets a custom
        // image and text, and tapping the error one retries through onRefresh.
        errorView = recyclerView.getErrorView();
        emptyView = recyclerView.getEmptyView();

        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.rectcleview_homeenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("还没有人哦，亲下拉刷新~");

        recyclerView.setRefreshingColorResources(R.color.colorPrimary);


        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(adapter);
        // The staggered manager is replaced straight away by the two-column GridLayoutManager,
        // which is the one in effect. The scroll listener's cast to LinearLayoutManager relies on
        // this, since GridLayoutManager extends it.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setSpanSizeLookup(adapter.spanSizeLookup(2));
        recyclerView.setLayoutManager(layoutManager);
        // 5 dp spacing around every cell, including the outer edges, top and bottom.
        GridSpacingDecoration spaceBottom = new GridSpacingDecoration(DensityUtil.dip2px(getActivity(), 5));
        spaceBottom.setIncludeEdge(true);
        spaceBottom.setIncludeTop(true);
        spaceBottom.setIncludeBottom(true);
        recyclerView.addItemDecoration(spaceBottom);
        // Pull-to-refresh goes through initData, which just calls onRefresh.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Example: with 20 items and last visible position 18, 18 >= 20 - 2 holds, so a
                // downward scroll (dy > 0) calls onLoadMore; upward scrolls never do.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                // load the next page when scrolling down near the end of the list
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    onLoadMore();
                }


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        wvAd.onResume();
        // Undoes onPause: the WebView timers that pauseTimers stopped are global to the process,
        // so they must be resumed here.
        wvAd.resumeTimers();
    }

    @Override
    public void onPause() {
        super.onPause();

        wvAd.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not only the ad,
        // which is why onResume must call resumeTimers.
        wvAd.pauseTimers();
    }

    @Override
    protected void initData() {
        onRefresh();
    }

    @Override
    public void onRefresh() {

        // Zeroes the paging timestamp before the request; load-more later sends listParams without
        // touching it.
        listParams.timestamp = 0;

        recyclerView.showProgress();
        listRequest.loadNearbyPeople(listParams, new ResultCallback<NearbyRequest>() {
            @Override
            public void onSuccess(NearbyRequest nearbyRequest) {
                handleResult(nearbyRequest);
            }

            public void handleResult(NearbyRequest nearbyRequest) {
                // The reply can arrive after onDestroyView, when unbinding has already nulled the
                // bound views, so the callback stops here.
                if (recyclerView == null) {
                    return;
                }
                recyclerView.showRecycler();

                // A refresh replaces the list rather than appending to it. The adapter is cleared
                // first, and a null or empty users list shows the empty view instead.
                adapter.clear();
                if (nearbyRequest.users != null && nearbyRequest.users.size() != 0) {
                    adapter.addAll(nearbyRequest.users);
                    // The ad page is reloaded only after a refresh that returned users.
                    loadAdPage(adurl);


                } else {
                    recyclerView.showEmpty();
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                // Shows the error view, whose click handler retries through onRefresh.
                if (recyclerView != null) {
                    recyclerView.showError();
                }
            }
        });

    }


    /**
     * Turns JavaScript on, loads the page and makes the ad visible on every call; onReceivedError
     * hides it again. URLs on the app's own host, as judged by ApiUrls.isOwnHost, get the session
     * user id and password as extra headers; other URLs are loaded with no extra headers.
     */
    public void loadAdPage(String ducurl) {
        Map<String, String> extraHeaders = new HashMap<String, String>();
        if (ApiUrls.isOwnHost(ducurl)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        wvAd.getSettings().setJavaScriptEnabled(true);
        wvAd.loadUrl(ducurl, extraHeaders);
        wvAd.setVisibility(View.VISIBLE);
        wvAd.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                // Links that are not http or https, such as custom schemes, go to SchemeRouter.
                // http(s) links are reloaded in this same WebView. Both branches return true, so
                // the WebView never follows a link on its own.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    SchemeRouter.routeUri(url, getContext());
                    ret = true;
                } else {
                    ret = true;
                    if (wvAd != null) {
                        wvAd.loadUrl(url);
                    }
                }
                return ret;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                // Any error reported here hides the whole ad view until the next loadAdPage call
                // shows it again.
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    public void onLoadMore() {
        Log.i("EasyRecyclerView", "onLoadMore");
        // Ignored while a previous load-more is still pending.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        listRequest.loadNearbyPeople(listParams, new ResultCallback<NearbyRequest>() {
            @Override
            public void onSuccess(NearbyRequest nearbyRequest) {
                handleResult(nearbyRequest);
            }

            public void handleResult(NearbyRequest nearbyRequest) {
                // The flag is cleared first so a later scroll can request again. Unlike a refresh,
                // results are appended here, and an empty or null reply switches the footer to the
                // no-more view.
                loadingMore = false;

                if (nearbyRequest.users != null && nearbyRequest.users.size() != 0) {
                    adapter.addAll(nearbyRequest.users);
                } else {
                    adapter.setNoMoreView(R.layout.view_nomore);
                }

            }

            @Override
            public void onFail(int errCode, String msg) {
                loadingMore = false;
                // Shows the paging error footer; the error listener set in initView calls
                // resumeMore when that footer shows or is clicked.
                adapter.showErrorView(R.layout.view_error);
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binds the @BindView fields onto the view that BaseFragment inflated from getContentView;
        // onDestroyView releases the unbinder.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before unbind, because unbind would null wvAd.
        if (wvAd != null) {
            wvAd.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

}
