/*
 * Lets the user pick a payment method for one product and starts the payment. initView reads the
 * PayProductsInfo and the money description from the launching intent, builds the product's second
 * title lines and hides the methods the product does not offer; the bank card entry is always
 * hidden. A click on the Alipay or WeChat entry calls startPay, which requests an order from
 * PaymentApi and hands its data to AlipayHelper or PayManager, showing results and errors as
 * toasts. PayManager.init runs in initView, before any click can send a WeChat request.
 */
package com.mm.michat.personal.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.PayProductsInfo;
import com.tencent.mm.sdk.modelpay.PayResp;

import unnamed.ResultCallback;
import unnamed.StatisticsManager;
import unnamed.AlipayCallback;
import unnamed.PayCallback;
import unnamed.AlipayHelper;
import unnamed.PayManager;
import unnamed.PayOrderInfo;
import unnamed.PaymentApi;
import unnamed.UserInfoApi;
import unnamed.Base64Util;
import unnamed.ToastUtils;
import unnamed.AppConfig;

public class PayOrderInfoActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_icmoney)
    public ImageView ivIcmoney;
    @BindView(R.id.line1)
    public LinearLayout line1;
    @BindView(R.id.line2)
    public LinearLayout line2;
    @BindView(R.id.layout_title2)
    public LinearLayout layoutTitle2;
    @BindView(R.id.moneydesc)
    public TextView tvMoneydesc;
    @BindView(R.id.stv_weixin)
    public SuperTextView stvWeixin;
    @BindView(R.id.stv_zhifubao)
    public SuperTextView stvZhifubao;
    @BindView(R.id.stv_yinhangka)
    public SuperTextView stvYinhangka;
    UserInfoApi payOrderApi = new UserInfoApi();
    PaymentApi payRequest = new PaymentApi();
    PayProductsInfo productInfo = new PayProductsInfo();
    String moneydesc;
    /**
     * Intent extra keys: the caller must put the product parcelable and the description string
     * under these names.
     */
    public static String productExtraKey = "PayProductsInfo";
    public static String moneyDescExtraKey = "moneydesc";

    @Override
    protected String getBarTitle() {
        return "支付方式";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_payorderinfo;
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // A statistics event is recorded each time the screen is set up.
        StatisticsManager.getInstance().onEvent(AppConfig.PAY_ORDER_EVENT);
        PayManager.init(this);
        // Replaces the default instance. A missing extra gives null here, and the Glide call and
        // loops below then dereference it and throw.
        productInfo =  getIntent().getParcelableExtra(productExtraKey);
        moneydesc = getIntent().getStringExtra(moneyDescExtraKey);

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        stvZhifubao.setOnClickListener(this);
        stvWeixin.setOnClickListener(this);
        stvYinhangka.setOnClickListener(this);
        Glide.with(this).load(productInfo.url).priority(Priority.HIGH).placeholder(R.drawable.default_img).into(ivIcmoney);
        // Uses the same span layout as the list row but reads title2. Each span gives a TextView
        // with the parsed color c, text t and size s in sp, added at index i.
        for (int i = 0; i < productInfo.title2.line1.size(); i++) {
            TextView tvTitle = new TextView(this);
            int color = Color.parseColor(productInfo.title2.line1.get(i).c);
            tvTitle.setTextColor(color);
            tvTitle.setText(productInfo.title2.line1.get(i).t);
            tvTitle.setTextSize(productInfo.title2.line1.get(i).s);
            line1.addView(tvTitle, i);
        }
        for (int i = 0; i < productInfo.title2.line2.size(); i++) {
            TextView tvTitle = new TextView(this);
            int color = Color.parseColor(productInfo.title2.line2.get(i).c);
            tvTitle.setTextColor(color);
            tvTitle.setText(productInfo.title2.line2.get(i).t);
            tvTitle.setTextSize(productInfo.title2.line2.get(i).s);
            line2.addView(tvTitle, i);
        }
        // A literal backslash followed by n in the description becomes a real line break, so text
        // such as a\nb shows on two lines. A null description throws here.
        tvMoneydesc.setText(moneydesc.replace("\\n", "\n"));
        stvYinhangka.setVisibility(View.GONE);

        // Each entry is hidden when modes does not contain its type. For example, modes holding
        // only "wxpay" leaves just the WeChat entry visible.
        if (!productInfo.modes.contains("alipay")) {
            stvZhifubao.setVisibility(View.GONE);
        }
        if (!productInfo.modes.contains("wxpay")) {
            stvWeixin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View v) {
        // Only the Alipay and WeChat entries start a payment; any other id, including the hidden
        // bank entry, does nothing.
        switch (v.getId()) {
            case R.id.stv_zhifubao:
               startPay("alipay");
                break;
            case R.id.stv_weixin:
                startPay("wxpay");
                break;
            default:
                break;
        }
    }

    public void startPay(final String payType) {
        // Requests an order for productid and the chosen type. After the response, payType selects
        // the handler; a value other than "alipay" or "wxpay" gets none.
        payRequest.getPayOrder(productInfo.productid, payType, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                handleOrder((PayOrderInfo) object);
            }

            public void handleOrder(PayOrderInfo orderInfo) {
                if (payType.equals("alipay")) {
                    // The Alipay order data arrives Base64-encoded. It is decoded and turned into
                    // a String with the platform default charset before AlipayHelper.pay.
                    String decodeOrderInfo = new String(Base64Util.decode(orderInfo.data));
                    AlipayHelper.pay(PayOrderInfoActivity.this, decodeOrderInfo, new AlipayCallback() {
                        @Override
                        public void onResult(String result) {
                            ToastUtils.show(PayOrderInfoActivity.this,
                                    result);
                        }

                    });

                } else if (payType.equals("wxpay")) {
                    // The order is converted by PayOrderInfo.toWxPayInfo. Each PayCallback outcome
                    // shows a toast: success with the prepay id, an error code, a cancel, or
                    // WeChat missing or too old.
                    PayManager.sendPayRequest(PayOrderInfo.toWxPayInfo(orderInfo), new PayCallback() {
                                @Override
                                public void onSuccess(PayResp payResp) {
                                    String prepayid = payResp.prepayId;
                                    ToastUtils.show(PayOrderInfoActivity.this,
                                            "prepayid--->" + prepayid);
                                }
                                @Override
                                public void onError(int errCode) {
                                    Toast.makeText(PayOrderInfoActivity.this, "onError()-->" + errCode, Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void onCancel() {
                                    Toast.makeText(PayOrderInfoActivity.this, "onCancel()", Toast.LENGTH_SHORT).show();
                                }
                                @Override
                                public void onNoWechat() {
                                    Toast.makeText(PayOrderInfoActivity.this, "没有安装微信,或版本太低", Toast.LENGTH_SHORT).show();
                                }
                            }
                    );
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failed order request shows a retry toast and changes nothing else.
                ToastUtils.show(PayOrderInfoActivity.this, "获取订单失败，请重试");
            }
        });
    }
}
