/*
 * Centered dialog that asks whether to end a relationship with a chat user and states what it
 * costs. It receives a ChatUserItem through its constructor and renders the nickname, title and
 * cost as highlighted HTML in initViews. The relieve button opens a ConfirmDialog, and confirming
 * calls UserApiService.fetchUserRedirect with the user's id. The outcome is shown as a toast and
 * this dialog is closed.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.ConfirmDialog;
import unnamed.UserApiService;
import unnamed.SchemeRouter;
import unnamed.ResultCallback;
import unnamed.TypedItem;
import unnamed.ChatUserItem;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class RelieveFriendlyDialog extends BaseCenterDialog {
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.rb_relieve)
    public RoundButton rbRelieve;
    @BindView(R.id.tv_relieve)
    public TextView tvRelieve;

    /**
     * Set only by the one-argument constructor. The framework re-creates dialog fragments through
     * the no-argument constructor, which leaves this null, and initViews then dismisses.
     */
    ChatUserItem friendInfo;
    /**
     * The ButterKnife binding made in initViews and released in onDestroyView.
     */
    Unbinder unbinder;


    public RelieveFriendlyDialog() {
    }

    public RelieveFriendlyDialog(ChatUserItem chatUserItem) {
        friendInfo = chatUserItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_relievefriendly;
    }

    @Override
    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        if (friendInfo == null) {
            dismiss();
            return;
        }
        // Each of nickname, friendtitle and relieveCost is wrapped in a font tag, so Html.fromHtml
        // shows them in a highlight color.
        String relieveText = "解除与“<font color='#ffce21'>" + friendInfo.nickname + "</font>”" + "之间的" + "“<font color='#ffce21'>" + friendInfo.friendtitle + "</font>”关系,需要“<font color='#ffce21'>" + friendInfo.relieveCost + "</font>”个约币。";
        tvRelieve.setText(Html.fromHtml(relieveText));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.rb_relieve})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.rb_relieve:
                ConfirmDialog mConfirmDialog = new ConfirmDialog(getContext()).init();
                mConfirmDialog.setTitle("确认和她解除关系？");
                mConfirmDialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new UserApiService().fetchUserRedirect(friendInfo.userid, new ResultCallback<String>() {
                            @Override
                            public void onSuccess(String response) {
                                // The TypedItem("all") event is posted before the context check,
                                // so it goes out even when the dialog is detached; the toast and
                                // dismiss happen only while it is attached.
                                EventBus.getDefault().post(new TypedItem("all"));
                                if (getContext() == null) {
                                    return;
                                }
                                ToastUtils.show((Activity) getContext(), response);
                                dismiss();
                            }

                            @Override
                            public void onFail(int code, String message) {
                                if (getContext() == null) {
                                    return;
                                }
                                // On code 502 a fixed toast is shown and the failure message is
                                // routed as a URI through SchemeRouter; any other code shows the
                                // message itself.
                                if (code == 502) {
                                    ToastUtils.show((Activity) getContext(), "约币余额不足");
                                    SchemeRouter.routeUri(message, getContext());
                                } else {
                                    ToastUtils.show((Activity) getContext(), message);
                                }
                                dismiss();
                            }
                        });
                    }
                });
                mConfirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // dismiss here resolves to RelieveFriendlyDialog's own dismiss, so
                        // cancelling closes the relieve dialog too.
                        dismiss();
                    }
                });
                mConfirmDialog.show();
                break;
        }
    }

}
