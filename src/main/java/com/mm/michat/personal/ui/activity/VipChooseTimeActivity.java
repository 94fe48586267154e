/*
 * Reads a VipProductsBean from the intent in getIntentData, before initView uses it. It lists one
 * row per entry of product.prices, using VipActivity's layout and addRow. Each row shows the
 * duration as its name, the product name as its description, and the price. Tapping a row passes
 * both the product and that price to ActivityLauncher2.openVipPay.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.VipPricesBean;
import com.mm.michat.personal.entity.VipProductsBean;

import unnamed.ActivityLauncher2;

/**
 * The durations and prices of the VIP product in productExtraKey; one opens its payment
 * (VipPayActivity).
 */
public class VipChooseTimeActivity extends MichatBaseActivity {
    public static final String productExtraKey = "product";
    VipProductsBean product;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected String getBarTitle() {
        return "选择时长";
    }

    @Override
    protected void getIntentData() {
        product = getIntent().getParcelableExtra(productExtraKey);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        ((TextView) findViewById(R.id.tv_vipstatus)).setText(product.name + "：" + product.desc);
        ViewGroup list = (ViewGroup) findViewById(R.id.layout_viplist);
        // Each price is final, so every row's listener opens payment for its own duration.
        for (final VipPricesBean price : product.prices) {
            VipActivity.addRow(list, price.time, product.name, price.price, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher2.openVipPay(product, price, VipChooseTimeActivity.this);
                }
            });
        }
    }
}
