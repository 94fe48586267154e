/*
 * Fetches the VIP products with PaymentApi and fills the layout_viplist container with one row per
 * product. Each row is built by the static addRow, which VipChooseTimeActivity and VipPayActivity
 * also use on the same layout. A failed fetch puts the error message into the status text and adds
 * no rows. Tapping a row hands the whole product to ActivityLauncher2.
 */
package com.mm.michat.personal.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.VipProductsBean;

import unnamed.ActivityLauncher2;
import unnamed.PaymentApi;
import unnamed.ResultCallback;
import unnamed.VipProductsInfo;

/**
 * VIP products from the server, under the user's VIP status text; a product opens the choice of
 * its durations (VipChooseTimeActivity).
 */
public class VipActivity extends MichatBaseActivity {
    ViewGroup vipList;
    TextView tvStatus;
    PaymentApi payRequest = new PaymentApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_vip;
    }

    @Override
    protected String getBarTitle() {
        return "开通会员";
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        vipList = (ViewGroup) findViewById(R.id.layout_viplist);
        tvStatus = (TextView) findViewById(R.id.tv_vipstatus);
    }

    @Override
    protected void initData() {
        payRequest.getVipProducts(new ResultCallback<VipProductsInfo>() {
            @Override
            public void onSuccess(VipProductsInfo info) {
                tvStatus.setText(info.statusText);
                // product is final, so each click listener captures the product of its own row.
                for (final VipProductsBean product : info.products) {
                    // Shows the first price with "起" appended; for example, a first price of 30
                    // shows "30起". A product without prices shows an empty price.
                    String from = product.prices.isEmpty() ? "" : product.prices.get(0).price + "起";
                    addRow(vipList, product.name, product.desc, from, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityLauncher2.openVipChooseTime(product, VipActivity.this);
                        }
                    });
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // On failure the status text shows the server's message and the list stays empty.
                tvStatus.setText(msg);
            }
        });
    }

    /**
     * Adds a tappable row (name and desc on the left, price on the right) to the list.
     */
    static View addRow(ViewGroup list, String name, String desc, String price, View.OnClickListener listener) {
        // Inflating with attachToRoot false and then calling addView gives the row the parent's
        // layout params and adds it exactly once.
        View row = LayoutInflater.from(list.getContext()).inflate(R.layout.item_vip, list, false);
        ((TextView) row.findViewById(R.id.tv_name)).setText(name);
        ((TextView) row.findViewById(R.id.tv_desc)).setText(desc);
        ((TextView) row.findViewById(R.id.tv_price)).setText(price);
        row.setOnClickListener(listener);
        list.addView(row);
        return row;
    }
}
