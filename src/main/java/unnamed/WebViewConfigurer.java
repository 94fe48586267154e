package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class WebViewConfigurer {
    public WebSettings settings = null;
    public WebView webView;

    public WebViewClient webViewClient;

    public WebViewConfigurer(WebView webView) {
        this.webView = webView;
        this.settings = webView.getSettings();
    }

    public void setCacheMode(int mode) {
        settings.setCacheMode(mode);
    }

    public void configure() {

        //User Agent
        settings.setUserAgentString(BaseApiRequest.getUserAgent());

        // Webview
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);

        // A wide viewport with overview mode fits the page width to the screen; pinch zoom stays
        // on while the on-screen zoom buttons are hidden.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setJavaScriptCanOpenWindowsAutomatically(true); //是否允许js弹窗
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        webViewClient = new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.info("onPageStarted", url);
                //回调节点 开始加载
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Logger.info("onPageFinished", url);
                // 回调节点 加载结束
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!StringUtils.isEmpty(url)) {
                    // All three must hold: plain http, the same host as the current page, and a
                    // host ApiUrls accepts; https links skip this and load the default way.
                    if (url.startsWith("http://") && isSameHost(url, view.getUrl()) && ApiUrls.isOwnHost(url)) {
                        Map<String, String> header = new HashMap<>();
                        header.put("X-API-PASSWORD", UserSession.getPassword());
                        header.put("X-API-USERID", UserSession.getUserid());
                        // Returning true after loadUrl stops the WebView from also loading the
                        // link itself without the headers.
                        view.loadUrl(url, header);
                        return true;
                    }

                    if (url.startsWith("goto://")) {
                        SchemeRouter.routeUri(url, webView.getContext());
                        return true;
                    }
                    if (url.startsWith("in://")) {
                        SchemeRouter.routeUri(url,  webView.getContext());
                        return true;
                    }


                }


                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                //WebView访问Url出现错误
                Logger.info("onReceivedError", errorCode);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                //接收SSL错误
                Logger.info("onReceivedSslError", error.toString());
                // Any SSL error cancels the load rather than proceeding.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                Logger.info("shouldInterceptRequest", url);
                // Returning null lets the WebView fetch the resource itself; this override only
                // logs the URL.
                return null;
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        };

        webView.setWebViewClient(webViewClient);
    }

    /**
     * Returns false when there is no current page URL or the new URL has no host; host names are
     * compared ignoring case.
     */
    private static boolean isSameHost(String url, String currentUrl) {
        if (StringUtils.isEmpty(currentUrl)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String currentHost = Uri.parse(currentUrl).getHost();
        return host != null && host.equalsIgnoreCase(currentHost);
    }
}
