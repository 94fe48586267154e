package com.mm.michat.common.activity;

import android.webkit.WebView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.SchemeRouter;
import unnamed.StringUtils;
import unnamed.UserSession;
import unnamed.WebViewConfigurer;

/**
 * Shows a web page: the title bar shows "title", the WebView (set up by WebViewConfigurer) loads
 * "URI", with the signed-in user's headers when it is on the app's server; a web:// route is
 * loaded as http://. With a right title ("righttitle", or "rightTitle" from openWeb) the title
 * bar's right text opens "righturl": a web address in this page, an in:// route through
 * SchemeRouter.
 */
public class WebActivity extends MichatBaseActivity {
    WebView webView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    protected String getBarTitle() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "" : title;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        String rightTitle = getIntent().getStringExtra("righttitle");
        if (StringUtils.isEmpty(rightTitle)) {
            rightTitle = getIntent().getStringExtra("rightTitle");
        }
        if (!StringUtils.isEmpty(rightTitle)) {
            titleBar.setRightText(rightTitle);
        }
        webView = (WebView) findViewById(R.id.webview);
        new WebViewConfigurer(webView).configure();
        load(getIntent().getStringExtra("URI"));
    }

    void load(String uri) {
        if (StringUtils.isEmpty(uri)) {
            return;
        }
        if (uri.startsWith("web://")) {
            uri = "http://" + uri.substring("web://".length());
        }
        Map<String, String> headers = new HashMap<>();
        if (ApiUrls.isOwnHost(uri)) {
            headers.put("X-API-PASSWORD", UserSession.getPassword());
            headers.put("X-API-USERID", UserSession.getUserid());
        }
        webView.loadUrl(uri, headers);
    }

    @Override
    public void right_1_click() {
        String rightUrl = getIntent().getStringExtra("righturl");
        if (!StringUtils.isEmpty(rightUrl) && rightUrl.startsWith("in://")) {
            SchemeRouter.routeUri(rightUrl, this);
        } else {
            load(rightUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
