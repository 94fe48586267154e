/*
 * Shows three products passed in through the launching intent's "content" extra and, on confirm,
 * reports the chosen product and payment type in toasts without starting a payment. initData
 * splits content into key=value pairs, parses the raw "data" value as a JSON array of
 * PayProductResult, and passes it to showVipList to fill the three rows. The confirm button calls
 * showSelectedVip, which toasts the checked product's name, and then payWithSelectedChannel, which
 * toasts a pay-mode type of the first product. Both read vipList, which initData sets to an empty
 * list before any parsing.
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PayProductResult;
import unnamed.ActivityLauncher2;
import unnamed.StringUtils;
import unnamed.ToastUtils;

public class FastVipActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Parsed products; left empty when content is missing or the data is not a JSON array, which
     * both click helpers guard against.
     */
    private List<PayProductResult> vipList;
    /**
     * decodedData holds the data parameter exactly as received; no Base64 step is applied in this
     * class.
     */
    private String decodedData, title, content;
    @BindView(R.id.ib_close)
    public ImageButton ibClose;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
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
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());           //统计页面
        MobclickAgent.onResume(this);                //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);

        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);

    }

    @Override
    protected void initData() {
        content = getIntent().getStringExtra("content");
        vipList = new ArrayList<>();
        if (content != null) {
            // content is a query string of key=value pairs joined by '&'
            String[] pairs = content.split("&");
            Map<String, String> param = new HashMap<>();
            for (int i = 0; i < pairs.length; i++) {
                // The key is the text before the first '=' and the value is everything after it; a
                // pair lacking '=' throws from substring, and a repeated key keeps its last value.
                param.put(pairs[i].substring(0, pairs[i].indexOf("=")), pairs[i].substring(pairs[i].indexOf("=") + 1, pairs[i].length()));
            }
            decodedData = param.get("data");
            title = param.get("title");
        } else {
            // finish does not stop this method; decodedData stays null, and the isEmpty check
            // below decides whether parsing runs.
            finish();
        }

        if (!StringUtils.isEmpty(decodedData)) {

            Gson gson = new Gson();
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonObj;
            try {
                jsonObj = jsonParser.parse(decodedData);
            } catch (Exception e) {
                return;
            }


            if (jsonObj != null) {

                try {
                    // A top level that is not an array throws from getAsJsonArray before vipList
                    // is assigned, so the list stays empty; exceptions from showVipList are
                    // swallowed too, after vipList has been assigned.
                    vipList = gson.fromJson(jsonObj.getAsJsonArray(), new TypeToken<List<PayProductResult>>() {
                    }.getType());
                    showVipList(vipList);
                } catch (Exception e) {

                }
            }

        }
    }

    /**
     * Needs at least three products, because the first three entries are written unconditionally.
     * A shorter list throws IndexOutOfBoundsException partway, for example right after row one
     * with a one-product list, and initData's catch absorbs it. Row visibility is not changed
     * here.
     */
    private void showVipList(List<PayProductResult> vipList) {
        if (vipList != null) {
            tvName.setText(vipList.get(0).name);
            tvPrice.setText(vipList.get(0).price);
            tvDesc.setText(vipList.get(0).desc);

            tvName2.setText(vipList.get(1).name);
            tvPrice2.setText(vipList.get(1).price);
            tvDesc2.setText(vipList.get(1).desc);

            tvName3.setText(vipList.get(2).name);
            tvPrice3.setText(vipList.get(2).price);
            tvDesc3.setText(vipList.get(2).desc);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.more:
                ActivityLauncher2.openVip(this);
                finish();
                break;
            case R.id.rb_commitpay:
                // The product toast comes first, then the payment-type toast.
                showSelectedVip();
                payWithSelectedChannel();

                break;
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {

        }
    }

    void payWithSelectedChannel() {
        // Only the first product's payModes are consulted, whichever product row is checked; an
        // empty vipList or a null list of modes stops here.
        if (vipList.isEmpty() || vipList.get(0).payModes == null) {
            return;
        }
        switch (rgZhifufangshi.getCheckedRadioButtonId()) {
            // Alipay reads payModes[0] and WeChat reads payModes[1], so a single-mode list shows
            // nothing for WeChat.
            case R.id.rb_alipay:
                if (vipList.get(0).payModes.size() > 0) {
                    ToastUtils.show(this, vipList.get(0).payModes.get(0).type);
                }
                break;
            case R.id.rb_wxpay:
                if (vipList.get(0).payModes.size() > 1) {
                    ToastUtils.show(this, vipList.get(0).payModes.get(1).type);
                }
                break;
        }
    }

    void showSelectedVip() {
        // Each case checks the list size before indexing, so a row without a product shows no
        // toast; an id matching none of the three cases also does nothing.
        switch (rgChanpin.getCheckedRadioButtonId()) {
            case R.id.rb_vip1:

                if (vipList.size() > 0) {
                    ToastUtils.show(this, vipList.get(0).name);
                }
                break;
            case R.id.rb_vip2:

                if (vipList.size() > 1) {
                    ToastUtils.show(this, vipList.get(1).name);
                }
                break;
            case R.id.rb_vip3:

                if (vipList.size() > 2) {
                    ToastUtils.show(this, vipList.get(2).name);
                }
                break;
        }
    }
}
