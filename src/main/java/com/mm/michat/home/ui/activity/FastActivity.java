/*
 * Shows up to three purchasable products passed in through the launching intent, and starts an
 * Alipay or WeChat payment for the one the user picks. initData splits the "content" extra into
 * key=value pairs and Base64-decodes the "data" value. It parses that value as a JSON array of
 * PayProduct and hands it to showVipList, which fills the rows and picks which payment buttons
 * appear from the first product's pay modes. On confirm, onClick resolves payType and selectedVip
 * from the two radio groups, and pay builds the request for that channel from the product's
 * payModes.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.MyRadioGroup;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AlipayCallback;
import unnamed.AlipayHelper;
import unnamed.PayCallback;
import unnamed.PayManager;
import unnamed.PayOrderInfo;
import unnamed.PayProduct;
import unnamed.WechatPayParams;
import unnamed.ActivityLauncher2;
import unnamed.PaymentApi;
import unnamed.Base64Util;
import unnamed.ToastUtils;
import unnamed.AppConfig;
import unnamed.StatisticsManager;

public class FastActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Products parsed from the intent; stays an empty list when content is missing or the data is
     * not a JSON array, which the confirm handler checks before paying.
     */
    private List<PayProduct> vipList;
    /**
     * Either "alipay" or "wxpay"; written by both onCheckedChanged and getPayType, so it keeps the
     * last value when the payment group has no match, and stays null if nothing ever set it.
     */
    private String payType;
    private String decodedData, title, content;
    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_title2)
    public TextView tvTitle2;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_desc)
    public TextView tvDesc;
    @BindView(R.id.layout_vip1)
    public RelativeLayout layoutVip1;
    @BindView(R.id.rb_vip1)
    public RadioButton rbVip1;
    @BindView(R.id.tv_name2)
    public TextView tvName2;
    @BindView(R.id.tv_price2)
    public TextView tvPrice2;
    @BindView(R.id.tv_desc2)
    public TextView tvDesc2;
    @BindView(R.id.layout_vip2)
    public RelativeLayout layoutVip2;
    @BindView(R.id.rb_vip2)
    public RadioButton rbVip2;
    @BindView(R.id.tv_name3)
    public TextView tvName3;
    @BindView(R.id.tv_price3)
    public TextView tvPrice3;
    @BindView(R.id.tv_desc3)
    public TextView tvDesc3;
    @BindView(R.id.layout_vip3)
    public RelativeLayout layoutVip3;
    @BindView(R.id.rb_vip3)
    public RadioButton rbVip3;
    @BindView(R.id.rg_chanpin)
    public MyRadioGroup rgChanpin;
    @BindView(R.id.rb_alipay)
    public RadioButton rbAlipay;
    @BindView(R.id.rb_wxpay)
    public RadioButton rbWxpay;
    @BindView(R.id.rg_zhifufangshi)
    public RadioGroup rgZhifufangshi;
    @BindView(R.id.rb_commitpay)
    public RoundButton rbCommitpay;
    @BindView(R.id.more)
    public RoundButton more;
    /**
     * Read from the "more" extra, -1 when absent: 1 leads to ActivityLauncher2.openPayMoney, 0 to
     * openVip, and any other value makes the more button do nothing.
     */
    private int moreType;
    /**
     * Starts as a fresh product and keeps its previous value when no product radio matches, so pay
     * can receive a product whose payModes is null or empty, which pay ignores.
     */
    PayProduct selectedVip = new PayProduct();
    PaymentApi bagHelper = new PaymentApi();


    @Override
    protected int getLayoutResId() {

        return R.layout.activity_fastvip;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // 无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        content = getIntent().getStringExtra("content");
        moreType = getIntent().getIntExtra("more", -1);
    }

    @Override
    protected void initView() {
        StatisticsManager.getInstance().track(AppConfig.eventName);
        // PayManager.init runs before the click listeners below are attached, so it precedes any
        // sendPayRequest triggered from the confirm button.
        PayManager.init(this);
        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());           //统计页面
        MobclickAgent.onResume(this);                //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the onPageStart and onResume calls so each visit is measured from resume to
        // pause.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        // Reset to an empty list first, so the isEmpty check in onClick holds even when every
        // later step bails out.
        vipList = new ArrayList<>();
        if (content != null) {
            // content is a query string of key=value pairs joined by '&'
            String[] pairs = content.split("&");
            Map<String, String> param = new HashMap<>();
            for (int i = 0; i < pairs.length; i++) {
                // The key is the text before the first '=' and the value is everything after it,
                // so "data=ab==" yields key "data" and value "ab=="; a pair without '=' makes
                // indexOf return -1 and substring throw, and a repeated key keeps its last value.
                param.put(pairs[i].substring(0, pairs[i].indexOf("=")), pairs[i].substring(pairs[i].indexOf("=") + 1, pairs[i].length()));
            }
            decodedData = param.get("data");
            // Only the data value goes through Base64; title is shown as given.
            decodedData = Base64Util.decode(decodedData);
            title = param.get("title");
            tvTitle.setText(title);
        } else {
            // finish does not return from this method; decodedData stays null, so the parsing
            // block below is skipped.
            finish();
        }

        if (decodedData != null) {

            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonObj;
            try {
                jsonObj = jsonParser.parse(decodedData);
            } catch (Exception e) {
                // Unparsable text leaves vipList empty and the rows untouched.
                return;
            }


            if (jsonObj != null) {

                try {
                    // If the top level is not a JSON array, getAsJsonArray throws before vipList
                    // is assigned, so the list stays empty; an exception from showVipList is
                    // swallowed too, with vipList already holding the parsed products and any
                    // earlier rows already filled.
                    vipList = gson.fromJson(jsonObj.getAsJsonArray(), new TypeToken<List<PayProduct>>() {
                    }.getType());
                    showVipList(vipList);
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Fills row i for i = 0, 1 and 2 and makes it visible; entries past the third are ignored, and
     * rows without a product keep their layout visibility, so a two-product list shows rows one
     * and two.
     */
    private void showVipList(List<PayProduct> vipList) {
        if (vipList == null || vipList.size() == 0) {
            return;
        } else {
            for (int i = 0; i < vipList.size(); i++) {
                if (i == 0) {
                    layoutVip1.setVisibility(View.VISIBLE);
                    tvName.setText(vipList.get(0).name);
                    tvPrice.setText(vipList.get(0).price);
                    tvDesc.setText(vipList.get(0).desc);

                    // The payment buttons follow only the first product, and only when it has
                    // exactly one mode: [{type:"wxpay"}] hides Alipay and checks WeChat, and
                    // [{type:"alipay"}] hides WeChat. With two or more modes both buttons stay as
                    // laid out. A null payModes throws here and ends the loop, which initData's
                    // catch absorbs.
                    if (vipList.get(0).payModes.size() > 0 && vipList.get(0).payModes.size() < 2) {
                        if (vipList.get(0).payModes.get(0).type.equals("alipay")) {
                            rbAlipay.setVisibility(View.VISIBLE);
                            rbWxpay.setVisibility(View.INVISIBLE);
                        } else if (vipList.get(0).payModes.get(0).type.equals("wxpay")) {
                            rbAlipay.setVisibility(View.INVISIBLE);
                            rbWxpay.setVisibility(View.VISIBLE);
                            rbWxpay.setChecked(true);
                        }
                    }
                }
                if (i == 1) {
                    layoutVip2.setVisibility(View.VISIBLE);
                    tvName2.setText(vipList.get(1).name);
                    tvPrice2.setText(vipList.get(1).price);
                    tvDesc2.setText(vipList.get(1).desc);
                }
                if (i == 2) {
                    layoutVip3.setVisibility(View.VISIBLE);
                    tvName3.setText(vipList.get(2).name);
                    tvPrice3.setText(vipList.get(2).price);
                    tvDesc3.setText(vipList.get(2).desc);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through FastActivity_ViewBinder; until this runs those fields
        // are null.
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.more:
                if (moreType == 1) {
                    ActivityLauncher2.openPayMoney(this);
                    finish();
                } else if (moreType == 0) {
                    ActivityLauncher2.openVip(this);
                    finish();
                }
                break;
            case R.id.rb_commitpay:
                payType = getPayType();
                // An empty list means initData found no products, and getSelectedVip would
                // otherwise index into it.
                if (vipList.isEmpty()) {
                    break;
                }
                selectedVip = getSelectedVip();
                pay(payType, selectedVip);

                break;
        }

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on both checking and unchecking, so a button being unchecked also writes its own
        // type; getPayType rereads the group at confirm time, which settles the value whenever a
        // button is checked.
        switch (buttonView.getId()) {
            case R.id.rb_alipay:
                payType = "alipay";
                break;
            case R.id.rb_wxpay:
                payType = "wxpay";
                break;
        }
    }

    public String getPayType() {
        // When no button is checked the group returns -1, no case matches, and the value last set
        // by onCheckedChanged is returned.
        switch (rgZhifufangshi.getCheckedRadioButtonId()) {
            case R.id.rb_alipay:
                payType = "alipay";
                break;
            case R.id.rb_wxpay:
                payType = "wxpay";
                break;
        }
        return payType;

    }

    PayProduct getSelectedVip() {
        // Radio position maps to list index 0 to 2, so the checked row must have been filled by
        // showVipList for that index or get throws; an id matching none of the three returns the
        // previous selectedVip.
        switch (rgChanpin.getCheckedRadioButtonId()) {
            case R.id.rb_vip1:
                selectedVip = vipList.get(0);
                break;
            case R.id.rb_vip2:
                selectedVip = vipList.get(1);
                break;
            case R.id.rb_vip3:
                selectedVip = vipList.get(2);
                break;
        }
        return selectedVip;
    }

    /**
     * Pay modes are read by position: Alipay uses payModes[0] and WeChat the last entry
     * (payModes[1], or payModes[0] when WeChat is the only mode). An empty or absent list does
     * nothing.
     */
    public void pay(String payType, PayProduct payProduct) {

        if ("alipay".equals(payType)) {
            if (payProduct.payModes != null && payProduct.payModes.size() > 0) {
                // The first mode is taken as the Alipay one without checking its type field.
                WechatPayParams wechatPayParams = payProduct.payModes.get(0);

                // the order info arrives Base64-encoded twice
                String info = new String(Base64Util.decodeToBytes(wechatPayParams.sign));

                // new String(byte[]) uses the platform default charset at both decoding steps.
                final String orderInfo = new String(Base64Util.decodeToBytes(info));
                AlipayHelper.pay(this, orderInfo, new AlipayCallback() {
                    @Override
                    public void onResult(String msg) {
                        // The callback only shows the result message; no state in this activity
                        // changes.
                        ToastUtils.show(FastActivity.this, msg);
                    }
                });


            }
        } else if ("wxpay".equals(payType)) {

            PayOrderInfo payOrderInfo = new PayOrderInfo();
            if (payProduct.payModes != null && payProduct.payModes.size() > 0) {
                WechatPayParams wechatPayParams = payProduct.payModes.get(payProduct.payModes.size() - 1);
                payOrderInfo.appid = wechatPayParams.appid;
                payOrderInfo.partnerId = wechatPayParams.partnerId;
                payOrderInfo.prepayId = wechatPayParams.prepayId;
                // Fixed package value sent with every WeChat request rather than taken from the
                // product data.
                payOrderInfo.packageValue = "Sign=WXPay";
                payOrderInfo.nonceStr = wechatPayParams.nonceStr;
                // timestamp arrives as a string; a non-numeric value makes Integer.valueOf throw
                // NumberFormatException before any request is sent.
                payOrderInfo.timestamp = Integer.valueOf(wechatPayParams.timestamp);
                payOrderInfo.sign = wechatPayParams.sign;

                final String payRequest = PayOrderInfo.format(payOrderInfo);

                // Each outcome only shows a toast: the prepay id on success, the error code on
                // failure, and a notice on cancel or when WeChat is missing.
                PayManager.sendPayRequest(payRequest, new PayCallback() {
                    @Override
                    public void onSuccess(PayResp resp) {
                        String prepayId = resp.prepayId;
                        Toast.makeText(FastActivity.this, "prepayid--->" + prepayId, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int errCode) {
                        Toast.makeText(FastActivity.this, "onError()-->" + errCode, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(FastActivity.this, "onCancel()", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNoWechat() {
                        Toast.makeText(FastActivity.this, "没有安装微信,或版本太低", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        }
    }
}
