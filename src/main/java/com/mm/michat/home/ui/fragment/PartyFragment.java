/*
 * Shows a single web page for one tab. initView reads the NearlistBean from the arguments, lets
 * WebViewConfigurer set up the WebView, then loads the bean's url. initData loads nothing, and the
 * WebView is destroyed when the fragment's view is torn down.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.mm.framework.base.BaseFragment;
import com.mm.michat.R;
import com.mm.michat.personal.model.SysParamBean;

import unnamed.WebViewConfigurer;

public class PartyFragment extends BaseFragment {
    public static final String ARG_TITLE = "title";
    private String onlineTitle = "在线";
    @BindView(R.id.webView)
    public WebView webView;
    SysParamBean.NearlistBean nearlistBean = new SysParamBean.NearlistBean();

    WebViewConfigurer webViewHelper;

    public static final String TAG = PartyFragment.class.getSimpleName();

    public static PartyFragment newInstance(SysParamBean.NearlistBean param) {
        Bundle args = new Bundle();
        args.putParcelable(PartyFragment.ARG_TITLE, param);
        PartyFragment fragment = new PartyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_party;
    }

    @Override
    protected void initView() {
        // newInstance must have been given a non-null bean, because its url is read with no null
        // check.
        nearlistBean = getArguments().getParcelable(ARG_TITLE);


        webViewHelper = new WebViewConfigurer(webView);
        webViewHelper.configure();
        webView.loadUrl(nearlistBean.url);


    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before the superclass tears down the view.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroyView();
    }

}
