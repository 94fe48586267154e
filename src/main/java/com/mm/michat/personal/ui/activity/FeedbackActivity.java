/*
 * Lets the user type feedback and an optional contact, then sends both through
 * UserInfoApi.submitFeedback when the title bar's right text is tapped. initView caps the content
 * with a LengthFilter and keeps the character counter in step through a TextWatcher. right_1_click
 * trims the text, refuses empty content and shows a loading dialog; the callback dismisses it and
 * toasts the server's message. Only success finishes the screen, so a failed send leaves the typed
 * text in place for another try.
 */
package com.mm.michat.personal.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.UserInfoApi;

/**
 * Sends feedback text (at most MAX_LENGTH characters, counted in tvMaxLength) and a contact to
 * the server; "提交" in the title bar sends it and closes the screen on success.
 */
public class FeedbackActivity extends MichatBaseActivity {
    /**
     * Used both by the LengthFilter, which stops input at 200 characters, and as the counter's
     * denominator, so changing it changes both.
     */
    static final int MAX_LENGTH = 200;

    public EditText etContent;
    public TextView tvMaxLength;
    public EditText etContact;
    public ImageView clearNumberImageView;

    UserInfoApi feedbackApi = new UserInfoApi();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected String getBarTitle() {
        return "意见反馈";
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setRightText("提交");
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // Sets the counter to "0/200" up front, because afterTextChanged only runs once the text
        // changes.
        tvMaxLength.setText("0/" + MAX_LENGTH);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the untrimmed text: "  hi  " shows "6/200" even though only "hi" would be
                // sent.
                tvMaxLength.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etContact.setText("");
            }
        });
    }

    @Override
    public void right_1_click() {
        String content = etContent.getText().toString().trim();
        // Only the content is required: an entry of just spaces is empty after trim and nothing is
        // sent. The contact may be left empty.
        if (StringUtils.isEmpty(content)) {
            showShortToast("请填写反馈内容");
            return;
        }
        showLoading("提交中");
        feedbackApi.submitFeedback(content, etContact.getText().toString().trim(), new ResultCallback<String>() {
            @Override
            public void onSuccess(String msg) {
                dismissLoading();
                showShortToast(msg);
                finish();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissLoading();
                showShortToast(msg);
            }
        });
    }
}
