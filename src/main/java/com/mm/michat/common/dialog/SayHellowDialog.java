/*
 * Shows a centred dialog for greeting one chosen user. It displays that user's nickname and
 * avatar, three stored quick greetings, a free-text box and a button that sends the user's own
 * profile card. Every send is handed to QuickSendServer as a started service through an Intent,
 * and most taps then dismiss the dialog. The three greetings live in the "defaultmessage" prefs
 * and rotate each time a typed greeting is sent, so the newest text comes first next time.
 * initViews must run before any click or onDestroyView, because it binds the views and loads the
 * fields those methods use.
 */
package com.mm.michat.common.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.model.PersonalInfo;

import java.io.UnsupportedEncodingException;

import unnamed.ApiResponse;
import unnamed.ApiUrls;
import unnamed.BaseApiRequest;
import unnamed.SharedPrefs;
import unnamed.StringUtils;

/**
 * 对话框
 */
@SuppressLint("ValidFragment")
public class SayHellowDialog extends BaseCenterDialog {
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.rb_oftenone)
    public RoundButton rbOftenone;
    @BindView(R.id.rb_oftentwo)
    public RoundButton rbOftentwo;
    @BindView(R.id.rb_oftenthree)
    public RoundButton rbOftenthree;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;
    @BindView(R.id.et_sayhellow)
    public EditText etSayhellow;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.rb_send_card)
    public RoundButton rbSendCard;
    Unbinder unbinder;
    private String userid;
    private String nickname;
    private String avatarUrl;
    private String defaultOne;
    private String defaultTwo;
    private String defaultThree;
    SharedPrefs prefs;

    /**
     * Stores the target in the arguments bundle rather than in fields, so the values survive when
     * the framework re-creates the dialog through the no-arg constructor; initViews reads them
     * back.
     */
    public SayHellowDialog(String userid, String nickname, String avatarUrl) {
        Bundle args = new Bundle();
        args.putString("userid", userid);
        args.putString("nickname", nickname);
        args.putString("avatarUrl", avatarUrl);
        setArguments(args);
    }

    public SayHellowDialog() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_sayhellow;
    }

    @Override
    public void initViews(View view) {
        // The unbinder is kept so that onDestroyView can release the bound views; it is only set
        // here.
        unbinder = ButterKnife.bind(this, view);
        userid = getArguments().getString("userid");
        nickname = getArguments().getString("nickname");
        avatarUrl = getArguments().getString("avatarUrl");
        // All three greeting slots fall back to the same text when nothing has been stored yet, as
        // on first use.
        prefs = new SharedPrefs("defaultmessage");
        defaultOne = prefs.getString("defaultone", "你好，心中的女神`");
        rbOftenone.setText(defaultOne);

        defaultTwo = prefs.getString("defaulttwo", "你好，心中的女神`");
        rbOftentwo.setText(defaultTwo);

        defaultThree = prefs.getString("defaultthree", "你好，心中的女神`");
        rbOftenthree.setText(defaultThree);

        rbSendCard.setText("把我的资料推送给她");

        // An empty nickname or avatar URL leaves the layout's default text or image untouched.
        if (!StringUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtils.isEmpty(avatarUrl)) {
            Glide.with(this).load(avatarUrl).asBitmap().dontAnimate()
                    .priority(Priority.HIGH)
                    .placeholder(R.drawable.head_default)
                    .into(ivHeadpho);
        }
        // Replaces any filters set in the layout, so lengthFilter is the only limit on typed or
        // pasted text.
        etSayhellow.setFilters(new InputFilter[]{lengthFilter});
        etSayhellow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while there is text to clear.
                if (TextUtils.isEmpty(etSayhellow.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                etSayhellow.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Every handled tap ends at dismiss() below, except clear and an empty typed send, which
     * return early so the dialog stays open.
     */
    @OnClick({R.id.iv_close, R.id.rb_send_card, R.id.rb_oftenone, R.id.rb_oftentwo,
            R.id.rb_oftenthree, R.id.rb_sendmessage, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            // Sends the button's current label, which initViews set from the stored greeting, with
            // message type 0, the same type used for typed text.
            case R.id.rb_oftenone:
                String defaultOneText = rbOftenone.getText().toString();
                sendQuickMessage(userid, 0, defaultOneText);
                break;
            case R.id.rb_oftentwo:
                String defaultTwoText = rbOftentwo.getText().toString();
                sendQuickMessage(userid, 0, defaultTwoText);
                break;
            case R.id.rb_oftenthree:
                String defaultThreeText = rbOftenthree.getText().toString();
                sendQuickMessage(userid, 0, defaultThreeText);
                break;
            case R.id.rb_send_card:
                // The own profile is read from the cached API response in "michat_systemsetting";
                // if nothing is cached, no card is sent, but the dialog is still dismissed.
                SharedPrefs settingPrefs = new SharedPrefs("michat_systemsetting");
                String mine_message = settingPrefs.getString(ApiUrls.Keys.MY_PERSONAL_INFO, "");
                if (!StringUtils.isEmpty(mine_message)) {
                    ApiResponse apiResponse = BaseApiRequest.parseResponse(mine_message);
                    Gson gson = new Gson();
                    // The response data is parsed into PersonalInfo and sent as message type 1
                    // through sendPersonalCard.
                    PersonalInfo personalInfo = gson.fromJson(apiResponse.getData(), PersonalInfo.class);
                    sendPersonalCard(userid, 1, personalInfo);
                }
                break;
            case R.id.rb_sendmessage:
                String inputStrings = etSayhellow.getText().toString();
                if (!StringUtils.isEmpty(inputStrings)) {
                    // Rotates the stored greetings: the typed text becomes slot one, old slot one
                    // becomes two, old slot two becomes three, and old slot three is dropped. For
                    // example, stored A, B, C plus typed D become D, A, B. The shift uses the
                    // values loaded in initViews, not the button labels.
                    prefs.put("defaultone", inputStrings);
                    prefs.put("defaulttwo", defaultOne);
                    prefs.put("defaultthree", defaultTwo);
                    sendQuickMessage(userid, 0, inputStrings);
                } else {
                    Toast.makeText(getContext(), "请输入打招呼内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            case R.id.iv_clean:
                etSayhellow.setText("");
                return;
        }
        dismiss();
    }

    /**
     * Caps the text at 32 bytes in GB18030, where an ASCII character takes one byte and a common
     * Chinese character two. The size after the edit is the dest bytes, minus the bytes of the
     * replaced range, plus the source bytes. For example, 15 Chinese characters (30 bytes) plus
     * one more (2) gives 32 and is accepted; a second one gives 34, and the whole insert is
     * rejected rather than truncated. Returning null keeps the change; returning "" drops the
     * inserted text.
     */
    InputFilter lengthFilter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String disString = null;
            try {
                // limit the input to 32 bytes in GB18030
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 32) {
                    disString = "";
                } else {
                    if (source.length() < 1 && dend - dstart >= 1) {
                        // delete the selected characters
                        disString = "";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                // If the GB18030 encoding is unavailable, every insert is rejected.
                e.printStackTrace();
                disString = "";

            }
            return disString;
        }
    };

    /**
     * Starts QuickSendServer with the target, type and text as extras; the dialog does not wait
     * for any result.
     */
    void sendQuickMessage(String userid, int messageType, String messageContext) {
        Intent intent = new Intent(getContext(), QuickSendServer.class);
        intent.putExtra(QuickSendServer.EXTRA_USER_ID, userid);
        intent.putExtra(QuickSendServer.EXTRA_MESSAGE_TYPE, messageType);
        intent.putExtra(QuickSendServer.EXTRA_MESSAGE_CONTENT, messageContext);
        getContext().startService(intent);
    }

    /**
     * Works like sendQuickMessage but passes the PersonalInfo object as the payload extra instead
     * of text.
     */
    void sendPersonalCard(String userid, int messageType, PersonalInfo personalInfo) {
        Intent intent = new Intent(getContext(), QuickSendServer.class);
        intent.putExtra(QuickSendServer.EXTRA_USER_ID, userid);
        intent.putExtra(QuickSendServer.EXTRA_MESSAGE_TYPE, messageType);
        intent.putExtra(QuickSendServer.EXTRA_PERSONAL_INFO, personalInfo);
        getContext().startService(intent);
    }

}
