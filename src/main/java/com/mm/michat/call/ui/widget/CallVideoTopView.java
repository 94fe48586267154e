/*
 * Builds the top strip of the video call screen, with callLayout and acceptedLayout as alternative
 * panels plus a head photo, name, value counter, follow button and call-state line.
 * showAcceptPanel shows acceptedLayout and hides callLayout; showCallPanel and restoreCallPanel do
 * the reverse. bindCallParam fills the profile fields from a SendCallCustomParam, and
 * setCallStatus writes the state line.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.framework.widget.CircleImageView;

import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class CallVideoTopView extends LinearLayout {
    private LinearLayout acceptedLayout;
    private RelativeLayout callLayout;
    private TextView nameText;
    private ImageView valueIcon;
    /**
     * valueText and followButton are public so outside code can update or handle them; no click
     * listener is set here.
     */
    public TextView valueText;
    private TextView callStateText;
    private CircleImageView headImage;
    public RoundButton followButton;

    public CallVideoTopView(Context context) {
        super(context);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        callLayout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        acceptedLayout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        nameText = (TextView) findViewById(R.id.tv_name);
        valueIcon = (ImageView) findViewById(R.id.iv_value);
        valueText = (TextView) findViewById(R.id.tv_value);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        headImage = (CircleImageView) findViewById(R.id.civ_userhead);
        followButton = (RoundButton) findViewById(R.id.rb_follow);


    }

    /**
     * A null parameter leaves all views unchanged, and an empty nickname keeps the previous name.
     */
    public void bindCallParam(SendCallCustomParam customParam) {
        if (customParam != null) {
            Glide.with(getContext())
                    .load(customParam.headpho)
                    .placeholder(R.drawable.callvideo_headpho)
                    .into(headImage);

            if (!StringUtils.isEmpty(customParam.nickname)) {
                nameText.setText(customParam.nickname);
            }

            // Sex "2" selects the charm counter and icon, any other value the plute counter; sex
            // must not be null. A counter of "0" hides valueText and any other non-empty value
            // shows it: charmvalue "0" hides the number but keeps the icon, while "12" shows 12.
            if (customParam.sex.equals("2")) {
                valueIcon.setImageResource(R.drawable.ic_charmvalue);
                // An empty counter leaves text and visibility as they were, so a value hidden by
                // an earlier "0" stays hidden.
                if (!StringUtils.isEmpty(customParam.charmvalue)) {
                    valueText.setText(customParam.charmvalue);
                    if (customParam.charmvalue.equals("0")) {
                        valueText.setVisibility(View.GONE);
                    } else {
                        valueText.setVisibility(View.VISIBLE);
                    }
                }

            } else {
                valueIcon.setImageResource(R.drawable.ic_plutevalue);
                if (!StringUtils.isEmpty(customParam.plutevalue)) {
                    valueText.setText(customParam.plutevalue);
                    if (customParam.plutevalue.equals("0")) {
                        valueText.setVisibility(View.GONE);
                    } else {
                        valueText.setVisibility(View.VISIBLE);
                    }
                }

            }

        }

    }

    /**
     * 设置通话工具栏状态显示状态
     */
    public void setCallStatus(String status) {
        callStateText.setText(status);
    }

    /**
     * 显示通话过程会布局
     */
    public void showCallPanel() {
        // showCallPanel and restoreCallPanel are identical; both only swap visibility and keep the
        // bound data.
        callLayout.setVisibility(View.VISIBLE);
        acceptedLayout.setVisibility(View.GONE);
    }

    /**
     * 恢复通话过程中的会话布局
     */
    public void restoreCallPanel() {
        callLayout.setVisibility(View.VISIBLE);
        acceptedLayout.setVisibility(View.GONE);
    }

    /**
     * 显示被邀请时的布局
     */
    public void showAcceptPanel() {
        callLayout.setVisibility(View.GONE);
        acceptedLayout.setVisibility(View.VISIBLE);
    }
}
