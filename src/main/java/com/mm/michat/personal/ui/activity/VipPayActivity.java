/*
 * Shows the chosen product, duration and price in the status line, with one fixed row for each
 * payment method, both built by VipActivity.addRow. A tap calls startPay with "alipay" or "wxpay".
 * That string goes to the server with the product and price ids, and on success it also picks the
 * branch. For Alipay the order data is Base64-decoded and handed to AlipayHelper; any other type
 * is converted to a WeChat request and sent through PayManager. Every outcome ends in a toast;
 * nothing here finishes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;
import com.tencent.mm.sdk.modelpay.PayResp;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.Base64Util;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.PayOrderInfo;
import unnamed.PaymentApi;
import unnamed.ResultCallback;

/**
 * Pays the VIP product (productExtraKey) for the chosen duration (priceExtraKey): the server makes
 * the order (Payment.VIP_ORDER), then Alipay or WeChat Pay takes it, as on PayOrderInfoActivity.
 */
public class VipPayActivity extends MichatBaseActivity {
    public static final String productExtraKey = "product";
    public static final String priceExtraKey = "price";
    VipProductsBean product;
    VipPricesBean price;
    PaymentApi payRequest = new PaymentApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected String getBarTitle() {
        return "支付方式";
    }

    @Override
    protected void getIntentData() {
        product = getIntent().getParcelableExtra(productExtraKey);
        price = getIntent().getParcelableExtra(priceExtraKey);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        // PayManager is initialised with this activity before any row can be tapped, because the
        // WeChat branch of startPay sends its request through it.
        PayManager.init(this);
        ((TextView) findViewById(R.id.tv_vipstatus)).setText(product.name + " " + price.time + " " + price.price);
        ViewGroup list = (ViewGroup) findViewById(R.id.layout_viplist);
        VipActivity.addRow(list, "支付宝", "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay("alipay");
            }
        });
        VipActivity.addRow(list, "微信支付", "", "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPay("wxpay");
            }
        });
    }

    public void startPay(final String payType) {
        // payType is final so the server callback can branch on it; the server also receives it as
        // the payment method.
        payRequest.getPayOrder(product.productid, price.pricesid, payType, new ResultCallback<PayOrderInfo>() {
            @Override
            public void onSuccess(PayOrderInfo orderInfo) {
                // Only the exact string "alipay" takes this branch; any other value, including
                // "wxpay", goes to WeChat Pay.
                if (payType.equals("alipay")) {
                    // The order's data field is Base64-decoded before Alipay receives it, and
                    // Alipay's result string is shown as it is.
                    AlipayHelper.pay(VipPayActivity.this, Base64Util.decode(orderInfo.data), new AlipayCallback() {
                        @Override
                        public void onResult(String result) {
                            showShortToast(result);
                        }
                    });
                } else {
                    // toWxPayInfo turns the same server order into the request that PayManager
                    // sends to WeChat.
                    PayManager.sendPayRequest(PayOrderInfo.toWxPayInfo(orderInfo), new PayCallback() {
                        @Override
                        public void onSuccess(PayResp payResp) {
                            showShortToast("prepayid--->" + payResp.prepayId);
                        }

                        @Override
                        public void onError(int errCode) {
                            showShortToast("onError()-->" + errCode);
                        }

                        @Override
                        public void onCancel() {
                            showShortToast("onCancel()");
                        }

                        @Override
                        public void onNoWechat() {
                            showShortToast("没有安装微信,或版本太低");
                        }
                    });
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // A failed order request only shows a toast; no payment starts and both rows can
                // be tapped again to retry.
                showShortToast("获取订单失败，请重试");
            }
        });
    }
}
