/*
 * Bottom share sheet: the ShareInfo travels in the fragment arguments, and each target button
 * carries its target id as a view tag. onClick copies the ShareInfo into a ShareContent web-page
 * payload and hands it to the QQ or WeChat handler, with a toast listener for the result. Every
 * tap, including the cancel row with tag 0, ends with dismiss.
 */
package com.mm.michat.common.share;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.interfaces.ContentType;
import com.mm.michat.common.share.interfaces.ShareType;

import unnamed.QqShareHandler;
import unnamed.ShareContent;
import unnamed.ShareListener;
import unnamed.WxShareHandler;

/**
 * Share sheet at the bottom of the screen: shares a ShareInfo (profile or trend) to a WeChat
 * chat, WeChat Moments or QQ, with the app ids the ShareInfo carries.
 */
public class ShareBottomDialog extends DialogFragment implements View.OnClickListener {

    private static final String SHARE_INFO = "share_info";
    /**
     * Tag values of the three target buttons; 0 is the cancel row.
     */
    private static final int TARGET_WECHAT = 1;
    private static final int TARGET_MOMENTS = 2;
    private static final int TARGET_QQ = 3;

    public ShareBottomDialog() {
    }

    /**
     * Only the ShareInfo is kept, stored in the arguments so it is restored when the fragment is
     * recreated.
     */
    public ShareBottomDialog(Context context, ShareInfo shareInfo) {
        Bundle args = new Bundle();
        args.putParcelable(SHARE_INFO, shareInfo);
        setArguments(args);
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "ShareBottomDialog");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout sheet = new LinearLayout(context);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setBackgroundColor(Color.WHITE);

        LinearLayout targets = new LinearLayout(context);
        targets.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 splits the row into three equal parts.
        targets.addView(item(context, "微信好友", TARGET_WECHAT), new LinearLayout.LayoutParams(0, dp(72), 1));
        targets.addView(item(context, "朋友圈", TARGET_MOMENTS), new LinearLayout.LayoutParams(0, dp(72), 1));
        targets.addView(item(context, "QQ", TARGET_QQ), new LinearLayout.LayoutParams(0, dp(72), 1));
        sheet.addView(targets);

        TextView cancel = item(context, "取消", 0);
        sheet.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        return sheet;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Runs in onStart, after the dialog window exists, to pin it full-width to the bottom with
        // no frame background.
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView item(Context context, String text, int target) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.DKGRAY);
        view.setTag(target);
        view.setOnClickListener(this);
        return view;
    }

    /**
     * Converts by screen density and truncates: dp(72) at density 2.75 is 198 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onClick(View v) {
        // Every item is tagged with an int in item(), so the cast holds; the tag 0 of the cancel
        // row skips sharing.
        int target = (Integer) v.getTag();
        if (target != 0) {
            ShareInfo shareInfo = getArguments().getParcelable(SHARE_INFO);
            ShareContent content = new ShareContent();
            content.title = shareInfo.title;
            content.content = shareInfo.body;
            content.url = shareInfo.url;
            content.imageUrl = shareInfo.imgurl;
            content.contentType = ContentType.WEBPAG;
            // The application context keeps the result toasts usable after this dialog and
            // possibly its activity are gone.
            ShareListener listener = new ResultToast(getActivity().getApplicationContext());
            if (target == TARGET_QQ) {
                new QqShareHandler(getActivity(), shareInfo.qq_shareappid).share(content, listener);
            } else {
                // Moments maps to WECHAT_FRIENDS and a chat to WECHAT; both go through the WeChat
                // handler, and only shareType tells them apart.
                content.shareType = target == TARGET_MOMENTS ? ShareType.WECHAT_FRIENDS : ShareType.WECHAT;
                new WxShareHandler(getActivity(), shareInfo.wx_shareappid).share(content, listener);
            }
        }
        // Closes the sheet straight away; the share result arrives later through the toast
        // listener.
        dismiss();
    }

    /**
     * Shows the share result as a toast.
     */
    private static class ResultToast implements ShareListener {
        private final Context context;

        ResultToast(Context context) {
            this.context = context;
        }

        @Override
        public void onComplete(Object result) {
            Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Exception e) {
            Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(context, "分享已取消", Toast.LENGTH_SHORT).show();
        }
    }
}
