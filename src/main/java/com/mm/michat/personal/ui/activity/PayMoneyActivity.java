/*
 * Shows the top-up screen: a web view with an advertisement page above a list of purchasable
 * products, with a header row showing the user's balance. initView builds the adapter, the header
 * and the empty and error views. initData fetches a PayListModel through PaymentApi, stores it in
 * payList and passes it to showPayList, which sizes and loads the web page and refills the list.
 * payList is shared state: the header reads its products and money, and each row's pay button
 * reads its moneydesc when it opens the order screen.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.PayListModel;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiUrls;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DividerItemDecoration;
import unnamed.SchemeRouter;
import unnamed.WebViewConfigurer;
import unnamed.ResultCallback;
import unnamed.UserSession;
import unnamed.ActivityLauncher2;
import unnamed.PaymentApi;
import unnamed.DensityUtil;

public class PayMoneyActivity extends MichatBaseActivity {
    @BindView(R.id.mainadurl)
    public WebView mainadurl;
    @BindView(R.id.easyrectclerview)
    public EasyRecyclerView easyrectclerview;
    BaseRecyclerAdapter<PayProductsInfo> productAdapter;
    View errorView, emptyView;
    TextView tvEmpty;
    ImageView ivEmpty;
    TextView tvMoney;
    private WebViewConfigurer dataPresenter;
    /**
     * Starts as an empty model so the header and the button handlers can read it before the first
     * response arrives; it is replaced only by a non-null response.
     */
    private PayListModel payList = new PayListModel();
    PaymentApi payRequest = new PaymentApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_paymoney;
    }

    @Override
    protected String getBarTitle() {
        return "充值中心";
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        productAdapter = new BaseRecyclerAdapter<PayProductsInfo>(this) {
            @Override
            public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
                return new ProductsViewHolder(parent);
            }
        };
        BaseRecyclerAdapter.ViewCreator viewCreator = new BaseRecyclerAdapter.ViewCreator() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View view = LayoutInflater.from(PayMoneyActivity.this).inflate(R.layout.item_paymoney, null);
                return view;
            }

            @Override
            public void onBindView(View headerView) {
                // The balance view is looked up on every header bind. It is hidden while payList
                // has no product list, as before any response, and otherwise shows payList.money.
                tvMoney = (TextView) headerView.findViewById(R.id.tv_money);
                tvMoney.setVisibility(payList.products == null ? View.GONE : View.VISIBLE);
                tvMoney.setText("约币余额:" + payList.money);
            }

        };
        // Removing the headers first means a second call to initView leaves one balance header,
        // not two.
        productAdapter.removeAllHeader();
        productAdapter.addHeader(viewCreator);
        errorView = easyrectclerview.getErrorView();
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_giftsenpty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无数据，刷新试试吧~");
        // Tapping the error view sends the request again through initData.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        easyrectclerview.setLayoutManager(layoutManager);
        // A gray divider 0.5 dp thick with two 12 dp insets, all converted to pixels; no divider
        // is drawn after the last row.
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(
                Color.GRAY, DensityUtil.dip2px(this, .5f), DensityUtil.dip2px(this, 12f), DensityUtil.dip2px(this, 12f));
        mDividerItemDecoration.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(mDividerItemDecoration);
        easyrectclerview.setAdapter(productAdapter);
    }

    @Override
    protected void initData() {
        payRequest.getPayList(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((PayListModel) object);
            }

            // A null model shows the empty view. Otherwise the model is stored in payList before
            // showPayList runs, so the header and pay buttons bound afterwards read the new data.
            public void handleResult(PayListModel payListModel) {
                if (payListModel != null) {
                    payList = payListModel;
                    showPayList(payListModel);
                } else {
                    easyrectclerview.showEmpty();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // On failure the ad page is hidden and the list shows its error view, whose click
                // retries.
                mainadurl.setVisibility(View.GONE);
                easyrectclerview.showError();

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page start and end are paired through the class's simple name in onResume and
        // onPause, so the time on this page is counted.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);   //统计时长

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }

    public void showPayList(PayListModel payListModel) {
        mainadurl.setVisibility(View.VISIBLE);
        // adheight is a dp value held as a string and parsed with Integer.valueOf, which throws
        // NumberFormatException for non-numeric text. For example, "120" becomes dip2px(120)
        // pixels of height at full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(getApplicationContext(), Integer.valueOf(payListModel.adheight)));
        mainadurl.setLayoutParams(params);
        loadAdPage(payListModel.mainadurl);
        // Clearing before addAll replaces the rows instead of appending them to the previous
        // response.
        productAdapter.clear();
        productAdapter.addAll(payListModel.products);
    }

    public void loadAdPage(final String url) {
        // The user id and password headers are added only when ApiUrls.isOwnHost accepts the URL.
        // The same map is reused for later in-page navigations.
        final Map<String, String> extraHeaders = new HashMap<String, String>();
        if (ApiUrls.isOwnHost(url)) {
            extraHeaders.put("X-API-PASSWORD", UserSession.getPassword());
            extraHeaders.put("X-API-USERID", UserSession.getUserid());
        }
        mainadurl.getSettings().setJavaScriptEnabled(true);
        mainadurl.setVisibility(View.VISIBLE);
        mainadurl.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String linkurl) {
                // Follows the WebViewClient contract: true means this code handled the link, and
                // false lets the web view load it itself, without the extra headers.
                boolean isRequestSuc = true;
                // Non-web schemes are handed to the app's own router
                if (!linkurl.startsWith("http://") && !linkurl.startsWith("https://")) {
                    SchemeRouter.routeUri(linkurl, PayMoneyActivity.this);
                } else {
                    // Same-host http(s) links are reloaded here with extraHeaders, so the headers
                    // go with every page of the ad site. Links to other hosts return false and the
                    // web view loads them.
                    if (PayMoneyActivity.this.mainadurl != null && isSameHost(url, linkurl)) {
                        PayMoneyActivity.this.mainadurl.loadUrl(linkurl, extraHeaders);
                    } else {
                        isRequestSuc = false;
                    }
                }
                return isRequestSuc;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback also fires for sub-resources such as images, so any failed
                // resource hides the whole ad view.
                mainadurl.setVisibility(View.GONE);
                super.onReceivedError(view, request, error);
            }

        });
        mainadurl.loadUrl(url, extraHeaders);
    }

    private static boolean isSameHost(String base, String link) {
        if (base == null || link == null) {
            return false;
        }
        Uri baseUri = Uri.parse(base);
        Uri linkUri = Uri.parse(link);
        return ("https".equalsIgnoreCase(linkUri.getScheme())
                || linkUri.getScheme().equalsIgnoreCase(baseUri.getScheme()))
                && linkUri.getHost() != null && linkUri.getHost().equalsIgnoreCase(baseUri.getHost());
    }

    /**
     * A row for one PayProductsInfo with two lines of styled title spans, a product image and a
     * price button. Field initializers call findView after the super constructor has inflated
     * item_productsbean.
     */
    public class ProductsViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_products)
        public ImageView ivProducts = (ImageView) findView(R.id.iv_products);
        @BindView(R.id.line1)
        public LinearLayout line1 = (LinearLayout) findView(R.id.line1);
        @BindView(R.id.line2)
        public LinearLayout line2 = (LinearLayout) findView(R.id.line2);
        @BindView(R.id.layout_title)
        public LinearLayout layoutTitle = (LinearLayout) findView(R.id.layout_title);
        @BindView(R.id.rb_money)
        public RoundButton rbMoney = (RoundButton) findView(R.id.rb_money);

        @Override
        public void setData(Object data) {
            bindProduct((PayProductsInfo) data);
        }

        public ProductsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_productsbean);
        }

        public void bindProduct(final PayProductsInfo info) {
            // Holders are recycled, so the old spans are removed first; without this, titles would
            // pile up across binds.
            line1.removeAllViews();
            line2.removeAllViews();
            // Each span becomes its own TextView. c goes through Color.parseColor, which throws
            // IllegalArgumentException on unknown formats; t is the text and s the size in sp.
            for (int i = 0; i < info.title1.line1.size(); i++) {
                TextView tvTitle = new TextView(getContext());
                int color = Color.parseColor(info.title1.line1.get(i).c);
                tvTitle.setTextColor(color);
                tvTitle.setText(info.title1.line1.get(i).t);
                tvTitle.setTextSize(info.title1.line1.get(i).s);
                line1.addView(tvTitle, i);
            }
            for (int i = 0; i < info.title1.line2.size(); i++) {
                TextView tvTitle = new TextView(getContext());
                int color = Color.parseColor(info.title1.line2.get(i).c);
                tvTitle.setTextColor(color);
                tvTitle.setText(info.title1.line2.get(i).t);
                tvTitle.setTextSize(info.title1.line2.get(i).s);
                line2.addView(tvTitle, i);
            }
            rbMoney.setText(info.money);
            Glide.with(getContext()).load(info.url).priority(Priority.HIGH)
                    .placeholder(R.drawable.default_img)
                    .into(ivProducts);
            // The button reads the shared payList.moneydesc at click time together with this row's
            // product.
            rbMoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher2.openPayOrderInfo(payList.moneydesc, info, getContext());
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
