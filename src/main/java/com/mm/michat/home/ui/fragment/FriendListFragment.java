/*
 * Shows a screen of social lists: a web ad banner on top and a tab strip above a ViewPager of
 * pages. Each page lists users of one relation type. The outer fragment reads a menu Parcelable
 * from its arguments, sizes and loads the ad, and builds parallel tab and page lists.
 * FollowListFragment pages fetch data page by page through TrendsRequester. They refresh on pull,
 * on an error tap or on a matching EventBus event, and load more near the list end. Each row is
 * bound by FriendInfoViewHolder, whose long-press menu or relieve dialog calls UserApiService and
 * removes the row once the call succeeds.
 */
package com.mm.michat.home.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.base.BaseFragment;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.TabEntity;
import unnamed.OnTabSelectListener;
import unnamed.UserApiService;
import unnamed.SchemeRouter;
import unnamed.ResultCallback;
import unnamed.TabEntityImpl;
import unnamed.CacheUtils;
import unnamed.PopupDialog;
import unnamed.ActivityLauncher;
import unnamed.FragmentListPagerAdapter;
import unnamed.TypedItem;
import unnamed.FollowListRequest;
import unnamed.TrendsRequester;
import unnamed.UserSession;
import unnamed.ChatUserItem;
import unnamed.DensityUtil;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FriendListFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the whole MenuBean, not just a title string.
     */
    public static final String KEY_TITLE = "title";
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    Unbinder unbinder;
    FragmentListPagerAdapter pagerAdapter;
    @BindView(R.id.webview)
    public WebView webview;
    /**
     * Placeholder only; initView overwrites it with the argument value, which may be null.
     */
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    /**
     * Parallel to fragments: tab i in the strip drives page i in the pager, so both lists must be
     * filled in the same order.
     */
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept so the ad can be reloaded each time the selected page changes.
     */
    String adurl;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The menu bean travels as a Parcelable argument so it survives the fragment being recreated
     * by the system.
     */
    public static FriendListFragment newInstance(SysParamBean.MenuBean menuBean) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_TITLE, menuBean);
        FriendListFragment fragment = new FriendListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_friend_list;
    }

    @Override
    protected void initView() {
        // getArguments() is set by newInstance; a fragment built another way has no arguments
        // here.
        menuBean = getArguments().getParcelable(KEY_TITLE);
        if (menuBean != null) {
            // adheight is a string parsed by Integer.valueOf, so a non-numeric value throws
            // NumberFormatException; the dp height is converted to pixels, e.g. 80 dp on a 2.0
            // density screen gives a 160 px tall web view.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), Integer.valueOf(menuBean.adheight)));
            webview.setLayoutParams(params);
            adurl = menuBean.adurl;
            loadAdUrl(adurl);
        }
        getChildFragmentManager();
        // With no sub-menu the three default tabs map to the types "all", "follow" and "follower";
        // otherwise each sub-menu entry supplies both the tab label and the page type, in order.
        if (menuBean.summenu == null || menuBean.summenu.size() == 0) {
            tabEntities.add(new TabEntityImpl("聊友", 0, 0));
            tabEntities.add(new TabEntityImpl("关注", 0, 0));
            tabEntities.add(new TabEntityImpl("粉丝", 0, 0));
            fragments.add(FollowListFragment.newInstance("all"));
            fragments.add(FollowListFragment.newInstance("follow"));
            fragments.add(FollowListFragment.newInstance("follower"));
        } else {
            for (SysParamBean.MenuBean.SumMenu sumMenu : menuBean.summenu) {
                tabEntities.add(new TabEntityImpl(sumMenu.name, 0, 0));
                fragments.add(FollowListFragment.newInstance(sumMenu.type));
            }
        }

        // The tab data must be set before the pager and listeners are wired, so that setCurrentTab
        // has tabs to select.
        commonTabLayout.setTabData(tabEntities);
        // The child fragment manager keeps the pages' lifecycle nested under this fragment's
        // lifecycle.
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The two listeners sync in both directions: a tab tap smooth-scrolls the pager, and a
        // settled page selects the matching tab.
        commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position, true);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                commonTabLayout.setCurrentTab(position);
                // Each page change reloads the same ad URL. This also installs a new
                // WebViewClient.
                loadAdUrl(adurl);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * Loads url into the banner web view with JavaScript on. The user id and password headers are
     * added only when ApiUrls reports the URL as this app's own host; any other host gets an empty
     * header map.
     */
    public void loadAdUrl(String url) {
        Map<String, String> extraHeaders = new HashMap<>();
        if (ApiUrls.isOwnHost(url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }

        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(url, extraHeaders);
        webview.setVisibility(View.VISIBLE);

        // The client is replaced on every call. It is installed after loadUrl, so it handles links
        // the loaded page navigates to later.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String clickedUrl) {
                boolean handleCustom = false;

                // Both branches return true, so the WebView never navigates on its own. http and
                // https links are reloaded in this view without the extra headers, and any other
                // scheme goes to SchemeRouter.
                if (clickedUrl.startsWith("http://") || clickedUrl.startsWith("https://")) {
                    handleCustom = true;
                    if (webview != null) {
                        webview.loadUrl(clickedUrl);
                    }
                } else {
                    // custom handler
                    SchemeRouter.routeUri(clickedUrl, getContext());
                    handleCustom = true;
                }
                return handleCustom;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A load error hides the whole banner until the next loadAdUrl makes it visible
                // again.
                webview.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view comes from BaseFragment, which inflates getContentView(); the Unbinder is kept
        // for onDestroyView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view); //返回Unbinder进行解绑

        return view;
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before unbind, because unbinding clears the bound view fields.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * One list page for a single relation type. The refresh path restarts at page 0 and replaces
     * the rows. The load-more path asks for the next page and appends. Both share the request
     * object and the loading flag.
     */
    public static class FollowListFragment extends BaseFragment implements BaseRecyclerAdapter.OnMoreListener, SwipeRefreshLayout.OnRefreshListener {

        @BindView(R.id.recyclerView)
        public EasyRecyclerView recyclerView;
        private BaseRecyclerAdapter<ChatUserItem> adapter;
        /**
         * True while a fetch is in flight. The scroll listener checks it so only one load-more
         * starts at a time; each success or failure callback clears it.
         */
        private boolean loading;
        /**
         * Scroll pixels summed in each direction; when either sum passes ten row heights the cache
         * is cleared and that sum resets.
         */
        private int scrollUpDistance = 0;
        private int scrollDownDistance = 0;
        /**
         * Mirror of the adapter's rows. After a refresh it becomes the result's own items list,
         * and load-more appends to that list.
         */
        private List<ChatUserItem> friendList = new ArrayList<>();
        /**
         * Reused across calls; pageNum and timestamp carry the paging position between onRefresh
         * and loadMore.
         */
        private FollowListRequest request = new FollowListRequest();
        private TrendsRequester dataModel = new TrendsRequester();
        private String type;
        /**
         * The most recent long-press menu; the menu's click listener dismisses it before acting.
         */
        private PopupDialog popupWindow;
        View errorView;
        View emptyView;
        TextView tvEmpty;
        ImageView ivEmpty;
        UserApiService relationApi = new UserApiService();

        /**
         * The type string picks the server list and also drives empty text, row layout and menu
         * actions.
         */
        public static FollowListFragment newInstance(String type) {
            Bundle args = new Bundle();
            FollowListFragment fragment = new FollowListFragment();
            args.putString("type", type);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getContentView() {
            return R.layout.fragment_follow_list;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Registration here is paired with unregister in onDestroy, so the page receives
            // TypedItem events for its whole life, even after its view is gone.
            EventBus.getDefault().register(this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
        }

        @Override
        protected void initView() {
            type = getArguments().getString("type");
            // Every row uses FriendInfoViewHolder; there is a single view type.
            adapter = new BaseRecyclerAdapter<ChatUserItem>(getActivity()) {
                @Override
                public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                    return new FriendInfoViewHolder(parent);
                }
            };
            // Both the tap and the show callback of the adapter's error footer call resume.
            adapter.setErrorView(R.layout.view_adaptererror, new BaseRecyclerAdapter.ErrorListener() {
                @Override
                public void onErrorClick() {
                    adapter.resume();
                }

                @Override
                public void onErrorShow() {
                    adapter.resume();
                }
            });
            errorView = recyclerView.getErrorView();
            emptyView = recyclerView.getEmptyView();
            ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
            tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
            // Every type shares the empty image; only the three known types get their own empty
            // text. Types from a sub-menu keep the layout's default text.
            ivEmpty.setImageResource(R.mipmap.recycleview_followenpty);
            if (type.equals("all")) {
                tvEmpty.setText("还没有聊友哦，\n亲去大厅逛一逛，交一些您喜欢的朋友吧~");
            }
            if (type.equals("follow")) {
                tvEmpty.setText("还没有关注的朋友哦~");
            }
            if (type.equals("follower")) {
                tvEmpty.setText("还没有关注您的朋友哦~");
            }
            recyclerView.setRefreshingColorResources(R.color.colorPrimary);
            // Tapping the full-screen error view restarts from page 0 via onRefresh.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRefresh();
                }
            });
            recyclerView.setAdapterWithProgress(adapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            // 1 dp divider line in the parsed colour, between rows.
            DividerItemDecoration divider = new DividerItemDecoration(Color.parseColor("#f1f1f1"), DensityUtil.dp2px(getContext(), 1));
            recyclerView.addItemDecoration(divider);

            recyclerView.setRefreshListener(this);// 添加下拉刷新监听器
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Load-more fires when scrolling with dy > 0 reaches the last two items; e.g.
                    // with 20 items, the last visible position 18 meets 18 >= 20 - 2.
                    int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    // dy>0 表示向下滑动
                    if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                        if (loading) {
                            Logger.d("ignore manually update!");
                        } else {
                            loadMore();
                            // The flag is raised here and cleared by loadMore's callbacks, so
                            // further scroll events in the meantime only log.
                            loading = true;
                        }
                    }
                    // The first attached child is the reference for row height; with no children
                    // the cache logic is skipped.
                    View firstVisibleItem = recyclerView.getLayoutManager().getChildAt(0);
                    if (firstVisibleItem == null) {
                        return;
                    }
                    // Threshold is ten rows; e.g. a 120 px row gives 1200 px, so after more than
                    // 1200 px of downward dy the cache is cleared once and counting starts again.
                    int itemHeight = firstVisibleItem.getHeight() * 10;
                    if (dy > 0) {
                        scrollDownDistance += Math.abs(dy);
                    } else {
                        scrollUpDistance += Math.abs(dy);
                    }
                    if (scrollDownDistance > itemHeight) {
                        scrollDownDistance = 0;
                        Logger.d("下拉清缓存");
                        CacheUtils.clearCache(getContext());
                    }
                    if (scrollUpDistance > itemHeight) {
                        scrollUpDistance = 0;
                        Logger.d("上滑清缓存");
                        CacheUtils.clearCache(getContext());
                    }
                }
            });
        }

        // 收到同类型的事件时刷新列表
        @Subscribe(threadMode = ThreadMode.MAIN)
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public void onEventBus(TypedItem item) {
            // On API 18 and above, events are ignored while the fragment is detached or hidden;
            // below that the check is skipped and the event is always handled.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) && (isDetached() || isHidden())) {
                return;
            }
            // Only pages whose type equals the event's type reload, so one event can refresh all
            // pages showing that list.
            if (item.getType().equals(type)) {
                onRefresh();
            }
        }

        @Override
        protected void initData() {
            // The first load goes through onRefresh, so it starts at page 0 and shows the progress
            // view.
            onRefresh();
        }

        @Override
        public void onRefresh() {
            // Setting loading first keeps the scroll listener from starting a load-more while page
            // 0 is fetched; pageNum and timestamp reset to 0 so paging restarts.
            loading = true;
            request.pageNum = 0;
            request.timestamp = 0;
            request.type = type;
            if (recyclerView != null) {
                recyclerView.showProgress();
            }
            dataModel.loadFeedBasic(request, new ResultCallback<FollowListRequest>() {
                @Override
                public void onSuccess(FollowListRequest result) {
                    onRefreshed(result);
                }

                public void onRefreshed(FollowListRequest result) {
                    // Results arriving after the activity is finishing are dropped. In that case
                    // loading stays true.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        recyclerView.hideProgress();
                        adapter.clear();
                        friendList.clear();
                        // A null result, null items or zero items all show the empty view;
                        // otherwise the rows are replaced wholesale.
                        if (result == null || result.items == null || result.items.size() == 0) {
                            if (recyclerView != null) {
                                recyclerView.showEmpty();
                            }
                        } else {
                            friendList = result.items;
                            adapter.addAll(friendList);
                        }
                        loading = false;
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        recyclerView.showError();
                        loading = false;
                    }
                }
            });
        }

        @Override
        public void onMoreShow() {
        }

        @Override
        public void onMoreRetry() {
            // Retry from the footer restarts the whole list at page 0 rather than re-requesting
            // the failed page.
            onRefresh(); // 调用onRefresh()进行重新拉取数据并重置pageIndex
        }

        public void loadMore() {
            // The page number advances before the request. On failure it is stepped back, e.g. 0
            // to 1, then back to 0 when the fetch fails.
            request.pageNum++;
            dataModel.loadFeedBasic(request, new ResultCallback<FollowListRequest>() {
                @Override
                public void onSuccess(FollowListRequest result) {
                    onLoadedMore(result);
                }

                public void onLoadedMore(FollowListRequest result) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        if (result == null || result.items == null || result.items.size() == 0) {
                            // An empty page ends paging with the no-more footer. pageNum is not
                            // rolled back here.
                            adapter.stopMore();
                            loading = false;
                            adapter.showNoMoreView(R.layout.view_nomore);
                        } else {
                            friendList.addAll(result.items);
                            adapter.addAll(result.items);
                            loading = false;
                        }
                    }

                }

                @Override
                public void onFail(int code, String message) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Rolling back keeps the failed page as the next one requested.
                        request.pageNum--;
                        adapter.stopMore();
                        adapter.showErrorView(R.layout.view_adaptererror);
                        loading = false;
                    }
                }
            });
        }


        @Override
        public boolean getUserVisibleHint() {
            return super.getUserVisibleHint();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }

        /**
         * Inner (non-static) class, so rows read the page's type and popupWindow and call
         * bindMenuActions. Every view field except layoutUserInfo is also looked up by id in its
         * initializer.
         */
        public class FriendInfoViewHolder extends BaseViewHolder {
            @BindView(R.id.layout_itme)
            public RelativeLayout layoutItem = findViewById(R.id.layout_itme);
            @BindView(R.id.riv_headpho)
            public ImageView rivHeadpho = findViewById(R.id.riv_headpho);
            @BindView(R.id.layout_ladyUserInfo)
            public LinearLayout layoutLadyUserInfo = findViewById(R.id.layout_ladyUserInfo);
            @BindView(R.id.iv_lady)
            public ImageView ivLady = findViewById(R.id.iv_lady);
            @BindView(R.id.tv_ladySex)
            public RoundButton tvLadySex = findViewById(R.id.tv_ladySex);
            @BindView(R.id.tv_ladyAge)
            public RoundButton tvLadyAge = findViewById(R.id.tv_ladyAge);
            @BindView(R.id.tv_ladyWc)
            public RoundButton tvLadyWc = findViewById(R.id.tv_ladyWc);
            @BindView(R.id.tv_ladyVerify)
            public RoundButton tvLadyVerify = findViewById(R.id.tv_ladyVerify);
            @BindView(R.id.tv_ladyCharmValue)
            public RoundButton tvLadyCharmValue = findViewById(R.id.tv_ladyCharmValue);
            @BindView(R.id.layout_ManUserInfo)
            public LinearLayout layoutManUserInfo = findViewById(R.id.layout_ManUserInfo);
            @BindView(R.id.iv_man)
            public ImageView ivMan = findViewById(R.id.iv_man);
            @BindView(R.id.tv_manSex)
            public RoundButton tvManSex = findViewById(R.id.tv_manSex);
            @BindView(R.id.tv_manAge)
            public RoundButton tvManAge = findViewById(R.id.tv_manAge);
            @BindView(R.id.tv_manPluteValue)
            public RoundButton tvManPluteValue = findViewById(R.id.tv_manPluteValue);
            @BindView(R.id.nickname)
            public TextView nickname = findViewById(R.id.nickname);
            @BindView(R.id.tv_memotext)
            public TextView tvMemotext = findViewById(R.id.tv_memotext);
            @BindView(R.id.layout_userInfo)
            public RelativeLayout layoutUserInfo;
            @BindView(R.id.rl_friendly)
            public RelativeLayout rlFriendly = findViewById(R.id.rl_friendly);
            @BindView(R.id.tv_dateline)
            public TextView tvDateline = findViewById(R.id.tv_dateline);
            @BindView(R.id.rb_friendtitle)
            public RoundButton rbFriendtitle = findViewById(R.id.rb_friendtitle);
            @BindView(R.id.rl_nexttitle)
            public RelativeLayout rlNexttitle = findViewById(R.id.rl_nexttitle);
            @BindView(R.id.rb_nexttitle)
            public RoundButton rbNexttitle = findViewById(R.id.rb_nexttitle);
            @BindView(R.id.tv_difffriendly)
            public TextView tvDifffriendly = findViewById(R.id.tv_difffriendly);
            @BindView(R.id.iv_cleanfriendly)
            public ImageView ivCleanfriendly = findViewById(R.id.iv_cleanfriendly);

            /**
             * Each holder inflates item_friend_info under parent.
             */
            public FriendInfoViewHolder(ViewGroup parent) {
                super(parent, R.layout.item_friend_info);
            }

            @Override
            public void setData(Object data) {

                // The adapter's item must be a ChatUserItem or the cast throws ClassCastException.
                bindItem((ChatUserItem) data);
            }

            public void bindItem(final ChatUserItem item) {
                Log.i("FriendInfoViewHolder", "position" + getAdapterPosition());
                // The avatar is cached in memory and on disk, with the default head image shown
                // when loading fails.
                Glide.with(getContext()).load(item.smallheadpho).asBitmap().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.head_default).into(rivHeadpho);
                if (!StringUtils.isEmpty(item.nickname)) {
                    nickname.setText(item.nickname);
                }
                if (!StringUtils.isEmpty(item.dateline)) {
                    // dateline holds seconds and is scaled to milliseconds, e.g. "1500000000"
                    // becomes 1500000000000; a non-numeric value throws NumberFormatException.
                    String timeStr = TimeFormatter.format(Long.parseLong(item.dateline) * 1000);
                    tvDateline.setText(timeStr);
                }
                // sex "1" shows the male block and "2" the female block; any other value leaves
                // both blocks as they were.
                if (!StringUtils.isEmpty(item.sex) && item.sex.equals("1")) {
                    layoutLadyUserInfo.setVisibility(View.GONE);
                    layoutManUserInfo.setVisibility(View.VISIBLE);
                    ivLady.setVisibility(View.GONE);
                    ivMan.setVisibility(View.VISIBLE);
                    tvManSex.setText("男");
                    // An age that is empty or "0" hides the age badge; e.g. "25" shows "25岁".
                    if (!StringUtils.isEmpty(item.age)&&!item.age.equals("0")) {
                        tvManAge.setVisibility(View.VISIBLE);
                        tvManAge.setText(item.age + "岁");
                    }else {
                        tvManAge.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(item.plutevalue)&&!item.plutevalue.equals("0")) {
                        tvManPluteValue.setVisibility(View.VISIBLE);
                        tvManPluteValue.setText("土豪值 " + item.plutevalue);
                    }else {
                        tvManPluteValue.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(item.memotext)) {
                        tvMemotext.setVisibility(View.VISIBLE);
                        tvMemotext.setText(item.memotext);
                    } else {
                        tvMemotext.setVisibility(View.GONE);
                    }
                } else if (!StringUtils.isEmpty(item.sex) && item.sex.equals("2")) {
                    layoutLadyUserInfo.setVisibility(View.VISIBLE);
                    ivLady.setVisibility(View.VISIBLE);
                    ivMan.setVisibility(View.GONE);
                    layoutManUserInfo.setVisibility(View.GONE);
                    tvLadySex.setText("女");
                    if (!StringUtils.isEmpty(item.age)&&!item.age.equals("0")) {
                        tvLadyAge.setVisibility(View.VISIBLE);
                        tvLadyAge.setText(item.age + "岁");
                    }else {
                        tvLadyAge.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(item.charmvalue)&&!item.charmvalue.equals("0")) {
                        tvLadyCharmValue.setVisibility(View.VISIBLE);
                        tvLadyCharmValue.setText("魅力值 " + item.charmvalue);
                    }else {
                        tvLadyCharmValue.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(item.wc)&&!item.wc.equals("0")) {
                        tvLadyWc.setVisibility(View.VISIBLE);
                        tvLadyWc.setText("胸围" + item.wc);
                    }else {
                        tvLadyWc.setVisibility(View.GONE);
                    }
                    // The verify badge is hidden for every female row.
                    tvLadyVerify.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(item.memotext)) {
                        tvMemotext.setVisibility(View.VISIBLE);
                        tvMemotext.setText(item.memotext);
                    } else {
                        tvMemotext.setVisibility(View.GONE);
                    }
                }
                // Tapping a row opens that user's profile by userid, whatever the type.
                layoutItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityLauncher.startOtherUserInfoActivity(getActivity(), item.userid);
                    }
                });
                // The "all" list swaps the date for the friendliness row. The next-title badge and
                // gap text show only when nexttitle is set.
                if (type.equals("all")) {
                    tvDateline.setVisibility(View.GONE);
                    rlFriendly.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(item.friendtitle)) {
                        rbFriendtitle.setText(item.friendtitle);
                    }
                    if (!StringUtils.isEmpty(item.nexttitle)) {
                        rlNexttitle.setVisibility(View.VISIBLE);
                        tvDifffriendly.setVisibility(View.VISIBLE);
                        rbNexttitle.setText(item.nexttitle);
                        if (!StringUtils.isEmpty(item.nextTitleDiff)) {
                            tvDifffriendly.setText(item.nextTitleDiff);
                        }
                    } else {
                        rlNexttitle.setVisibility(View.GONE);
                        tvDifffriendly.setVisibility(View.GONE);
                    }
                    // The clear button is hidden only for the exact string "0.0"; any other value,
                    // including "0", shows it. Its tap opens RelieveFriendlyDialog for this item.
                    if ("0.0".equals(item.friendly)) {
                        ivCleanfriendly.setVisibility(View.GONE);
                    } else {
                        ivCleanfriendly.setVisibility(View.VISIBLE);
                        ivCleanfriendly.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RelieveFriendlyDialog dialog = new RelieveFriendlyDialog(item);
                                dialog.showDialog(getChildFragmentManager());
                            }
                        });
                    }
                } else if (type.equals("follow") || type.equals("follower")) {
                    if (!StringUtils.isEmpty(item.dateline)) {
                        tvDateline.setVisibility(View.VISIBLE);
                    }
                    rlFriendly.setVisibility(View.GONE);
                    layoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.menu_longclickpopwindow, null);
                            bindMenuActions(getPosition(), item, contentView, getActivity());
                            // The dialog is stored in popupWindow before it is shown so a menu tap
                            // can dismiss it; it is centred on the row's parent with a 0.7
                            // background alpha.
                            popupWindow = new PopupDialog.Builder(getActivity())
                                    .setContentView(contentView)
                                    .setFocusable(true)
                                    .setBackgroundAlpha(0.7f)
                                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    })
                                    .create().showAtLocation((View) layoutItem.getParent(), Gravity.CENTER, 0, 0);
                            // Returning true consumes the long press, so the row's click listener
                            // does not also fire.
                            return true;
                        }
                    });
                }
            }
        }

        /**
         * Fills the long-press menu: the name label, then a delete label that matches the type.
         * One shared listener first dismisses the popup and then branches on the tapped view's id.
         */
        private void bindMenuActions(final int position, final ChatUserItem item, View contentView, Context context) {
            final TextView nickname = (TextView) contentView.findViewById(R.id.tv_nickname);
            final TextView tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
            final TextView tv_denial = (TextView) contentView.findViewById(R.id.tv_denial);
            nickname.setText(item.nickname);
            if (type.equals("follower")) {
                tv_delete.setText("移除粉丝");
                tv_delete.setTextColor(Color.parseColor("#ff0000"));
            } else if (type.equals("follow")) {
                tv_delete.setText("取消关注");
                tv_delete.setTextColor(Color.parseColor("#ff0000"));
            }
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // The name label falls into default, so tapping it only closes the menu.
                    switch (v.getId()) {
                        case R.id.tv_delete:
                            if (type.equals("follower")) {
                                // On success the row at the captured position is removed from the
                                // adapter; on failure only a toast is shown and the list is
                                // unchanged.
                                relationApi.setUserFlag(item.userid, new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        ToastUtils.showToast(getActivity(), "移除粉丝");
                                        adapter.remove(position);
                                        adapter.setNotifyOnChange(true);
                                        if (adapter.getAllData().size() == 0) {
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        ToastUtils.showToast(getActivity(), "移除失败");
                                    }
                                });
                            } else if (type.equals("follow")) {

                                // Same flow as the follower branch, using unfollowUser for the
                                // "follow" list.
                                relationApi.unfollowUser(item.userid, new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        ToastUtils.showToast(getActivity(), "取消关注");
                                        adapter.remove(position);
                                        adapter.setNotifyOnChange(true);
                                        if (adapter.getAllData().size() == 0) {
                                        }
                                    }

                                    @Override
                                    public void onFail(int code, String msg) {
                                        ToastUtils.showToast(getActivity(), "取消失败");
                                    }
                                });
                            }

                            break;
                        case R.id.tv_denial:
                            // This action runs for both list types and removes the row only after
                            // the call succeeds.
                            relationApi.fetchUserSummary(item.userid, new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    ToastUtils.showToast(getActivity(), "拉黑成功");
                                    adapter.remove(position);
                                    adapter.setNotifyOnChange(true);
                                    if (adapter.getAllData().size() == 0) {
                                    }
                                }

                                @Override
                                public void onFail(int code, String msg) {
                                    ToastUtils.showToast(getActivity(), "拉黑失败");
                                }
                            });
                            break;

                        default:
                            break;
                    }
                }
            };
            nickname.setOnClickListener(clickListener);
            tv_delete.setOnClickListener(clickListener);
            tv_denial.setOnClickListener(clickListener);
        }

    }
}
