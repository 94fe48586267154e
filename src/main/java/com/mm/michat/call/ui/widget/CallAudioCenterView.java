/*
 * Shows a user's head photo, nickname, call-type icon and one value counter in the centre of the
 * audio call screen, plus a call-state line and a public system tips text for outside code to set.
 * bindCallParam fills these from a SendCallCustomParam, and setCallStatus updates the state line.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.R;
import com.mm.michat.call.entity.SendCallCustomParam;

import unnamed.StringUtils;
import com.bumptech.glide.Glide;

public class CallAudioCenterView extends RelativeLayout{
    RoundImageView headImage;
    ImageView phoneAnimBg;
    ImageView callTypeIcon;
    TextView tvNickname;
    ImageView valueIcon;
    TextView valueText;
    TextView callStateText;

    public TextView systemTipsText;

    public CallAudioCenterView(Context context) {
        super(context);
        initView();
    }


    public CallAudioCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_center, this);
        headImage = (RoundImageView) findViewById(R.id.riv_audiopho);
        phoneAnimBg = (ImageView) findViewById(R.id.iv_phoanimbg);
        callTypeIcon = (ImageView) findViewById(R.id.iv_calltype);
        tvNickname = (TextView) findViewById(R.id.tv_nickname);
        valueIcon = (ImageView) findViewById(R.id.iv_value);
        valueText = (TextView) findViewById(R.id.tv_value);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        systemTipsText = (TextView) findViewById(R.id.txt_audio_system_tips);
    }


    /**
     * A null parameter leaves every view unchanged; an empty head photo or nickname keeps whatever
     * the view already shows.
     */
    public void bindCallParam(SendCallCustomParam customParam){
        if (customParam!=null) {
            if (!StringUtils.isEmpty(customParam.headpho)) {
                // The placeholder image shows until Glide finishes loading the head photo.
                Glide.with(getContext())
                        .load(customParam.headpho)
                        .placeholder(R.drawable.callvideo_headpho)
                        .into(headImage);
            }

            // Set on every bind, whatever the parameter holds.
            callTypeIcon.setImageResource(R.drawable.icon_calltype_audio);

            if (!StringUtils.isEmpty(customParam.nickname)) {
                tvNickname.setText(customParam.nickname);
            }


            // The sex field picks the counter, and it must be non-null here: "2" shows the charm
            // value with its icon, any other value the plute value. For example, sex "2" with
            // charmvalue "15" shows 15 beside ic_charmvalue.
            if (customParam.sex.equals("2")) {
                valueIcon.setImageResource(R.drawable.ic_charmvalue);
                if (!StringUtils.isEmpty(customParam.charmvalue)) {
                    valueText.setText(customParam.charmvalue);

                }

            } else {
                valueIcon.setImageResource(R.drawable.ic_plutevalue);
                if (!StringUtils.isEmpty(customParam.plutevalue)) {

                }
                // The plute value is set whether empty or not, so an empty string clears
                // valueText.
                valueText.setText(customParam.plutevalue);
            }
        }
    }

    /**
     * 设置通话工具栏状态显示状态
     */
    public void setCallStatus(String status){
        callStateText.setText(status);
    }
}
