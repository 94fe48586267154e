/*
 * Shows a two-column grid of user profiles fetched through TrendsRequester, with an optional web
 * ad banner above it and a notice bar shown when notifications are off. initView reads the
 * NearlistBean argument, sizes and loads the ad, builds the adapter and installs the scroll and
 * refresh listeners, and initData then calls onRefresh. onRefresh clears the list and reloads from
 * timestamp 0, while loadMore appends pages as the user nears the end. Both share requestParams
 * and the loading flag, so scrolling does not start a new page request while one is pending. The
 * static MiChatApplication.enableSound flag is cleared when the user closes the ad and decides
 * whether later refreshes and resumes bring the ad back.
 */
package com.mm.michat.home.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.SysParamBean;

import java.util.HashMap;

import unnamed.ApiUrls;
import unnamed.BaseViewHolder;
import unnamed.BaseRecyclerAdapter;
import unnamed.GridSpacingDecoration;
import unnamed.LogUtil;
import unnamed.SchemeRouter;
import unnamed.ResultCallback;
import unnamed.CacheCleaner;
import unnamed.OnlineInfoViewHolder;
import unnamed.UserProfile2;
import unnamed.BooleanFlag;
import unnamed.NearbyRequest;
import unnamed.TrendsRequester;
import unnamed.WebRedirectResponse;
import unnamed.UserSession;
import unnamed.AppStateUtil;
import unnamed.AppUtils;
import unnamed.DensityUtil;
import unnamed.SettingNavigator;
import unnamed.SharedPrefs;
import unnamed.DialogBuilder;
import org.greenrobot.eventbus.EventBus;

/**
 * 推荐列表
 */
public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initView; onRefresh's handleResult replaces its contents and loadMore's
     * handleResult appends to them.
     */
    BaseRecyclerAdapter<UserProfile2> adapter;

    /**
     * Argument key under which newInstance stores the NearlistBean that initView reads back.
     */
    final static public String KEY_TITLE = "title";

    private String activityName = "活动";

    private TrendsRequester api = new TrendsRequester();

    /**
     * One request object is reused by every call: mode comes from the bean's key, and onRefresh
     * resets timestamp to 0 before each full reload.
     */
    private NearbyRequest requestParams = new NearbyRequest();

    private SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.wv_ad)
    public WebView wvAd;
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    /**
     * Kept so that onRefresh can reload the same ad page after a successful, non-empty refresh.
     */
    private String adurl;
    ImageView ivEmpty;
    TextView tvEmpty;

    private int upScrollDistance = 0;//向上滚动总距离
    private int downScrollDistance = 0;//向下滚动总距离

    /**
     * True while a page request started by onRefresh or loadMore is pending; the scroll listener
     * checks it before calling loadMore, and the callbacks reset it.
     */
    private boolean loading;

    View errorView;
    View emptyView;
    RoundButton gotoSettingButton;
    RelativeLayout noticeLayout;


    /**
     * Packs the bean into the arguments Bundle as a Parcelable, so it is read back in initView
     * rather than passed through a constructor.
     */
    public static RecommendFragment newInstance(SysParamBean.NearlistBean title) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected void initView() {

        // All of the setup below, including the adapter and every listener, happens only when the
        // argument bean is present.
        nearlistBean = getArguments().getParcelable(KEY_TITLE);
        if (nearlistBean != null) {
            requestParams.mode = nearlistBean.key;
            // A zero adheight hides the whole ad container; any other value becomes the WebView
            // height in dp, converted to pixels, and the ad page is loaded.
            if (Integer.valueOf(nearlistBean.adheight) != 0) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getActivity(), Integer.valueOf(nearlistBean.adheight)));
                wvAd.setLayoutParams(layoutParams);

                adurl = nearlistBean.mainadurl;
                loadAd(adurl);
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clearing this shared flag stops updateNoticeLayout from showing the
                        // container again and stops onRefresh from reloading the ad.
                        MiChatApplication.enableSound = false;
                        rlAd.setVisibility(View.GONE);
                    }
                });
            } else {
                rlAd.setVisibility(View.GONE);
            }

            adapter = new BaseRecyclerAdapter<UserProfile2>(getActivity()) {
                @Override
                public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new OnlineInfoViewHolder(parent);
                }
            };

            // The adapter's error item retries the failed request both when it is tapped and as
            // soon as it is shown.
            adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorListener() {
                @Override
                public void onErrorClick() {
                    adapter.retry();
                }

                @Override
                public void onErrorShow() {
                    adapter.retry();
                }
            });
            // These are the recycler's own full-page error and empty views; tapping the error view
            // reruns a full refresh.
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

            //瀑布流
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            //一行两个
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            // The adapter supplies the span size for each position within the two columns; this
            // grid manager is the one in effect, since it replaces the manager set just above.
            gridLayoutManager.setSpanSizeLookup(adapter.getSpanSizeLookup(2));
            recyclerView.setLayoutManager(gridLayoutManager);

            // Six dp of spacing between cells, applied at the outer edges and at the top and
            // bottom as well.
            GridSpacingDecoration dec = new GridSpacingDecoration(DensityUtil.dpToPx(getActivity(), 6));
            dec.setIncludeEdge(true);
            dec.setIncludeTop(true);
            dec.setIncludeBottom(true);
            recyclerView.addItemDecoration(dec);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Calls loadMore when the second-to-last item becomes visible while scrolling
                    // toward later items. With 20 items totalItemCount is 19, so a last visible
                    // position of 18 or 19, with dy > 0 and no pending request, starts a page
                    // load. The cast works because GridLayoutManager extends LinearLayoutManager.
                    super.onScrolled(recyclerView, dx, dy);

                    //当前最后ItemPosition总数, 用-1 因为获取现在显示的最后ItemPosition总数需要减1
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount() - 1;
                    //当前屏幕最后ItemPosition
                    int mLastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                    //dy>0向下滚动
                    if (mLastVisibleItem >= totalItemCount - 1 && dy > 0 && !loading) {
                        loadMore();
                        // Set right after the call, so later scroll events skip the threshold
                        // check until loadMore's callback clears the flag.
                        loading = true;
                    }

                    //滑动一定距离清理图片缓存
                    if (recyclerView.getAdapter().getItemCount() > 0) {
                        // The first attached child's height is the unit. With a 200 px child the
                        // threshold is 1000 px of scrolling accumulated in one direction; past it,
                        // that direction's counter resets and the image cache is cleared. A dy of
                        // zero falls into the upward branch but adds nothing.
                        int childCount = recyclerView.getLayoutManager().getChildAt(0).getHeight();
                        //定义每次上滑或者下滑的距离
                        int slidingDistance = childCount * 5;
                        if (dy > 0) {   //*****向下滚动的时候
                            downScrollDistance += Math.abs(dy);
                        } else {  // ****向上滚动的时候
                            upScrollDistance += Math.abs(dy);
                        }
                        if (downScrollDistance > slidingDistance) {
                            downScrollDistance = 0;
                            LogUtil.debug("下拉清缓存");
                            CacheCleaner.clearCache(getContext());
                        }
                        if (upScrollDistance > slidingDistance) {
                            upScrollDistance = 0;
                            LogUtil.debug("上滑清缓存");
                            CacheCleaner.clearCache(getContext());
                        }
                    }
                }
            });

            // Pull-to-refresh calls onRefresh, the same path used for the first load.
            recyclerView.setRefreshListener(this);
            gotoSettingButton = (RoundButton) findViewById(R.id.goto_setting);

            gotoSettingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SettingNavigator.openSettings(getContext());
                }
            });
        }

    }

    //加载广告
    public void loadAd(final String url) {
        // The session password and user id are added as headers only when ApiUrls.isOwnHost
        // accepts the URL; other hosts get no extra headers.
        final HashMap<String, String> map = new HashMap<>();
        if (ApiUrls.isOwnHost(url)) {
            map.put("X-API-PASSWORD", UserSession.getPassword());
            map.put("X-API-USERID", UserSession.getUserid());
        }
        wvAd.getSettings().setJavaScriptEnabled(true);
        wvAd.loadUrl(url, map);
        wvAd.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                boolean handle = false;//处理点击链接打开新浏览器的情况
                //当url以http开头的时候，在本webview中打开点击的url
                //当不以http开头的时候，是处理其他客户端的情况，进行拦截操作

                if (link.startsWith("http://") || link.startsWith("https://")) {
                    handle = true;
                    if (wvAd != null) {
                        wvAd.loadUrl(link);
                    }
                } else {
                    handle = true; //进行拦截，不让其发送
                    SchemeRouter.routeUri(link, getContext());
                }
                return handle;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A load error hides only the WebView; rlAd and its close button keep their
                // visibility.
                wvAd.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

    void updateNoticeLayout() {
        // Runs only for two manufacturers, matched case-insensitively; on other devices the notice
        // bar and ad container are left unchanged.
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("VIVO") || manufacturer.equalsIgnoreCase("OPPO")) {
            noticeLayout = (RelativeLayout) findViewById(R.id.notice_layout);
            Log.i("RecommendFragment = ", "" + AppStateUtil.isNotificationEnabled(getContext()));
            // With notifications off, the notice bar replaces the ad. With them on, the ad comes
            // back only if enableSound is still true, meaning the user has not closed it.
            if (!AppStateUtil.isNotificationEnabled(getContext())) {
                noticeLayout.setVisibility(View.VISIBLE);
                rlAd.setVisibility(View.GONE);
            } else {
                noticeLayout.setVisibility(View.GONE);
                if (MiChatApplication.enableSound) {
                    rlAd.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        wvAd.onResume();
        // resumeTimers and pauseTimers act on all WebViews in the process, not just this one; they
        // are paired across onResume and onPause.
        wvAd.resumeTimers();
        // Any exception from the notice-bar update is swallowed, so onResume still finishes.
        try {
            updateNoticeLayout();
        } catch (Exception ignored) {

        }
        LogUtil.debug("推荐页面onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        wvAd.onPause();
        wvAd.pauseTimers();
        LogUtil.debug("推荐页面onPause");
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before super.onDestroyView tears down the view hierarchy.
        if (wvAd != null) {
            wvAd.destroy();
        }
        super.onDestroyView();
    }

    @Override
    protected void initData() {
        // The first data load is a full refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets the shared timestamp before a full reload and marks loading, so scrolling cannot
        // call loadMore in the meantime.
        requestParams.timestamp = 0;
        loading = true;
        recyclerView.showProgress();
        api.loadNearbyPeople(requestParams, new ResultCallback<NearbyRequest>() {
            @Override
            public void onSuccess(NearbyRequest data) {
                handleResult(data);
            }

            void handleResult(NearbyRequest result) {
                // Results that arrive after the activity is gone or finishing are dropped.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                recyclerView.showRecycler();
                // The old list is cleared first; a null or empty user list then shows the empty
                // view instead of rows.
                adapter.clear();
                if (result.users == null || result.users.size() == 0) {
                    recyclerView.showEmpty();
                } else {
                    adapter.addAll(result.users);
                    if (MiChatApplication.enableSound) {
                        loadAd(adurl);
                    }
                }
                loading = false;
            }

            @Override
            public void onFail(int code, String message) {
                // On code 101 the session is wiped. The user id, sig, sex and password are blanked
                // both in UserSession and in the "user_session" preferences, the session is saved,
                // and a BooleanFlag(true) event is posted.
                if (code == 101) {
                    SharedPrefs mSharedPrefs = new SharedPrefs("user_session");
                    UserSession.setUserid("");
                    UserSession.setUsersig("");
                    UserSession.setSex("");
                    UserSession.setPassword("");
                    mSharedPrefs.put("userid", "");
                    mSharedPrefs.put("password", "");
                    mSharedPrefs.put("usersig", "");
                    mSharedPrefs.put("sex", "");
                    UserSession.saveSession();
                    EventBus.getDefault().post(new BooleanFlag(true));

                } else if (code == -1) {
                    // On code -1 the message is a JSON body parsed into WebRedirectResponse. Its
                    // message fills a dialog that cannot be cancelled, and the dialog's button
                    // opens a chat link built from serviceQq.
                    JsonParser parser = new JsonParser();
                    JsonElement json = parser.parse(message);
                    Gson gson = new Gson();
                    final WebRedirectResponse response = gson.fromJson(json, WebRedirectResponse.class);
                    final DialogBuilder.Builder dialog = new DialogBuilder.Builder(getContext());
                    dialog.setMessage(response.message);
                    dialog.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // If the package is not installed, a toast is shown and the same
                            // dialog is shown again.
                            if (AppUtils.isAppInstalled(getContext(), "com.tencent.mobileqq")) {
                                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + response.serviceQq + "&version=1";
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                EventBus.getDefault().post(new BooleanFlag(true));
                            } else {
                                showShortToast("本机未安装QQ应用");
                                dialog.show();
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    // The dialog is shown first; the error view is set only while the activity is
                    // still alive.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    recyclerView.showError();
                    loading = false;
                } else {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    recyclerView.showError();
                    loading = false;
                }
            }
        });

    }

    /**
     * Requests the next page with the same requestParams. An empty result replaces the footer with
     * the no-more layout, and a failure replaces it with the error layout, whose retry is wired in
     * initView. Success, empty and failure paths all clear loading.
     */
    public void loadMore() {
        api.loadNearbyPeople(requestParams, new ResultCallback<NearbyRequest>() {
            @Override
            public void onSuccess(NearbyRequest data) {
                handleResult(data);
            }

            void handleResult(NearbyRequest result) {
                if (result.users == null || result.users.size() == 0) {
                    adapter.removeFooter();
                    adapter.showNoMore(R.layout.view_nomore);
                    loading = false;
                } else {
                    adapter.addAll(result.users);
                    loading = false;
                }

            }

            @Override
            public void onFail(int code, String message) {
                adapter.removeFooter();
                adapter.showError(R.layout.view_adaptererror);
                loading = false;

            }
        });


    }


}
