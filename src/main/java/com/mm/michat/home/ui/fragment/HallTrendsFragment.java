/*
 * Shows a trends page: an optional ad WebView above a CommonTabLayout and a ViewPager of
 * TrendsListFragment pages. There is one page per summenu entry, or three default pages when
 * summenu is empty. Tapping a tab moves the pager, and swiping the pager moves the tab highlight.
 * loadAdPage loads the ad with session headers for the app's own host, keeps http and https links
 * inside the same WebView, and hands any other scheme to SchemeRouter. The static
 * MiChatApplication.enableVibrate flag decides whether each page change reloads the ad; the close
 * button clears it. WebView pause, resume and destroy follow the fragment lifecycle.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.base.BaseFragment;
import com.mm.framework.tablayout.CommonTabLayout;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.DensityUtil;
import unnamed.FragmentListPagerAdapter;
import unnamed.OnTabSelectListener;
import unnamed.SchemeRouter;
import unnamed.TabEntity;
import unnamed.TabEntityImpl;
import unnamed.UserSession;
import unnamed.WebViewConfigurer;

public class HallTrendsFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.webview)
    public WebView webview;

    @BindView(R.id.viewPager)
    public ViewPager viewPager;
    @BindView(R.id.tv_closeadweb)
    public TextView tvCloseadweb;
    @BindView(R.id.commonTabLayout)
    public CommonTabLayout commonTabLayout;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;

    private WebViewConfigurer webHelper;
    public static final String TITLE_KEY = "title";
    /**
     * Holds the adapter built over fragments, which the pager uses for its pages.
     */
    private FragmentListPagerAdapter pagerAdapter;
    private SysParamBean.MenuBean menuBean = new SysParamBean.MenuBean();
    /**
     * tabs and fragments are filled in the same loops, so tab n always matches page n.
     */
    private ArrayList<TabEntity> tabs = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Saved so that onPageSelected can reload the same ad.
     */
    private String adurl;
    Map<String, String> adHeaders;

    public static HallTrendsFragment newInstance(SysParamBean.MenuBean trendsmenu) {
        Bundle args = new Bundle();
        args.putParcelable(TITLE_KEY, trendsmenu);
        HallTrendsFragment fragment = new HallTrendsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_hall_trends;
    }


    @Override
    protected void initView() {
        // A null bean leaves the whole page unset: no ad, no tabs and no pager adapter.
        menuBean = getArguments().getParcelable(TITLE_KEY);
        if (menuBean != null) {
            // An adheight of 0 hides the ad area; a non-numeric value makes Integer.valueOf throw
            // NumberFormatException. Example: "120" sizes the WebView to 120dp in pixels and loads
            // adurl.
            if (Integer.valueOf(menuBean.adheight).intValue() != 0) {
                RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(getActivity(), Integer.valueOf(menuBean.adheight).intValue()));
                webview.setLayoutParams(linearParams);
                adurl = menuBean.adurl;
                loadAdPage(adurl);
                tvCloseadweb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Because the flag is static, clearing it stops later page changes from
                        // reloading the ad in this and every other instance until something sets
                        // it again.
                        MiChatApplication.enableVibrate = false;
                        rlAd.setVisibility(View.GONE);
                    }
                });

            } else {
                rlAd.setVisibility(View.GONE);
            }


            if (menuBean.summenu != null && menuBean.summenu.size() != 0) {


                for (SysParamBean.MenuBean.SumMenu sm : menuBean.summenu) {
                    // Each submenu entry gives a tab with its name and a list page for its type;
                    // the two zeros are passed as given.
                    tabs.add(new TabEntityImpl(sm.name, 0, 0));
                    fragments.add(TrendsListFragment.newInstance(sm.type));  //这里是二级菜单类型
                }

            } else {
                // The fallback uses three fixed tabs whose pages take the types "recomm", "new"
                // and "follow", in the same order.
                tabs.add(new TabEntityImpl("推荐", 0, 0));
                tabs.add(new TabEntityImpl("最新", 0, 0));
                tabs.add(new TabEntityImpl("关注", 0, 0));
                fragments.add(TrendsListFragment.newInstance("recomm"));   //这里是二级菜单类型
                fragments.add(TrendsListFragment.newInstance("new"));   //这里是二级菜单类型
                fragments.add(TrendsListFragment.newInstance("follow"));   //这里是二级菜单类型
            }

            commonTabLayout.setTabData(tabs);
            commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    System.out.println("---onTabSelect---position=" + position);

                    // Smooth-scrolls to the tapped tab; reselecting the current tab only logs a
                    // message.
                    viewPager.setCurrentItem(position, true);

                }

                @Override
                public void onTabReselect(int position) {
                    System.out.println("---onTabReselect---position=" + position);
                }
            });


            // The child fragment manager ties the list pages to this fragment's lifetime.
            pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);

            viewPager.setAdapter(pagerAdapter);


            //标签ViewPager
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Keeps the tab highlight on the page that was swiped to.
                    commonTabLayout.setCurrentTab(position);
                    // Reloads the ad on every page change while the static flag is set.
                    if (MiChatApplication.enableVibrate) {
                        loadAdPage(adurl);
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {


                }
            });


        }

    }

    /**
     * Headers are built fresh on each call, so a session change between loads is picked up.
     */
    public void loadAdPage(String url) {
        Map<String, String> headers = new HashMap<>();
        if (ApiUrls.isOwnHost(url)) {
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }

        //支持javascript
        webview.getSettings().setJavaScriptEnabled(true);

        // Makes the WebView visible again, since an earlier load error hides it.
        webview.setVisibility(View.VISIBLE);

        webview.setWebViewClient(new WebViewClient() {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
                                         boolean result = false;
                                         // http and https links reload in this WebView. Both
                                         // branches return true, so the WebView never navigates on
                                         // its own.
                                         if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")) {
                                             // Open the tapped link in the app's webview
                                             if (webview != null) {
                                                 webview.loadUrl(requestUrl);
                                             }
                                             result = true;
                                         } else {
                                             // Any other scheme is handed to SchemeRouter along
                                             // with the current context.
                                             SchemeRouter.routeUri(requestUrl, getContext());
                                             result = true;
                                         }
                                         return result;
                                     }
                                     //处理网络请求错误
                                     @Override
                                     public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                         // Hides the WebView on a load error; the next loadAdPage
                                         // call shows it again.
                                         if (webview != null)
                                         webview.setVisibility(View.GONE);
                                         super.onReceivedError(view, request, error);
                                     }
                                 }
        );

        webview.loadUrl(url,headers);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause. The WebView is used here without a null check, so it must be bound
        // whenever the fragment resumes.
        webview.onResume();              //恢复页面。
        webview.resumeTimers();          //恢复页面计时器。

    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();              //暂停页面，暂停功能（js，动画播放）
        webview.pauseTimers();          //暂停所有的webview计时器。当应用程序进入后台或切换到另一个活动时使用此方法。
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // destroy runs before super and unbinding, while the field still holds the WebView.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroyView();
        unbinder.unbind();

    }


}
