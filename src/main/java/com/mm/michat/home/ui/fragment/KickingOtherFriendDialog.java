/*
 * Shows a centered dialog that tells the user how much intimacy they still need to take a
 * relationship title with another user, and offers two next steps: opening a chat with that user
 * or opening the gift shop. The three-argument constructor stores the user id, the user info and a
 * context. initViews reads the user info to build the highlighted message, and the click handler
 * later uses the same stored values. Every button dismisses the dialog after it acts.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.params.OtherUserInfoReqParam;

import unnamed.ActivityLauncher;
import unnamed.AppConstants;
import unnamed.ChatNavigator;

/**
 * The dialog takes its data through a non-default constructor rather than through arguments, so
 * the lint rule that forbids this for fragments is suppressed.
 */
@SuppressLint("ValidFragment")
public class KickingOtherFriendDialog extends BaseCenterDialog {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_frienddetail)
    public TextView tvFrienddetail;
    @BindView(R.id.rb_gotomichat)
    public RoundButton rbGotomichat;
    @BindView(R.id.rb_send)
    public RoundButton rbSend;

    Unbinder unbinder;

    String userid;
    Context mContext;
    /**
     * These three fields start empty and are filled only in initViews, from userInfoParam.
     */
    String friendly = "";
    String otherFriendTitle = "";
    String nickname = "";

    OtherUserInfoReqParam userInfoParam;

    public KickingOtherFriendDialog() {
    }

    /**
     * The context must be an Activity, because the chat button casts it to one.
     */
    public KickingOtherFriendDialog(String userid, OtherUserInfoReqParam userInfoParam, Context context) {
        this.userid = userid;
        this.userInfoParam = userInfoParam;
        this.mContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_kickingotherfriend;
    }

    @Override
    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);

        // A dialog re-created by the system through the empty constructor has no data to show.
        if (userInfoParam == null) {
            dismiss();
            return;
        }

        // kickingvalue is turned into text with String.valueOf, so a value of 120 shows as "120"
        // in the message.
        friendly = String.valueOf(userInfoParam.friendInfo.kickingvalue);
        otherFriendTitle = userInfoParam.friendInfo.otherfriendtitle;
        nickname = userInfoParam.nickname;
        // Three values are wrapped in colored font tags, and Html.fromHtml turns them into styled
        // spans when the text is set.
        String content = "您还差“<font color='#ffce21'>" + friendly + "</font>”亲密度，就能与“<font color='#ffce21'>" + nickname + "</font>”成为“<font color='#ffce21'>" + otherFriendTitle + "</font>”关系；赠送礼物快速涨亲密度，并成功抢得席位";
        tvFrienddetail.setText(Html.fromHtml(content));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references that ButterKnife bound, so the dialog does not keep them
        // after its view is gone.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    /**
     * ButterKnife sends clicks on all three ids to this single method, and the switch picks the
     * action by view id.
     */
    @OnClick({R.id.iv_close, R.id.rb_send, R.id.rb_gotomichat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_gotomichat:
                // If mContext is not an Activity, this cast throws ClassCastException before the
                // dialog is dismissed.
                ChatNavigator.openChat((Activity) mContext, userInfoParam);
                dismiss();
                break;
            case R.id.rb_send:
                // Opens the gift shop with the guard and store type constants, aimed at the user
                // id given to the constructor.
                ActivityLauncher.startGiftShopActivity(mContext, AppConstants.GUARD_TYPE, AppConstants.STORE_TYPE, userid);
                dismiss();
                break;
        }
    }

}
