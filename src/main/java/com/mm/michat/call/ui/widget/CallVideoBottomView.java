/*
 * Builds the bottom bar of the video call screen. Like the audio bar it swaps between a control
 * row and a nested CallAcceptView, forwards taps to an OperationListener, and redraws toggle icons
 * from CallControl after each tap. It adds beauty, collapse and camera-switch buttons and two
 * BubbleSeekBars for beauty settings. Whether the gifts or the beauty section is shown is decided
 * once, at construction, from UserSession.getSex().
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.common.widget.instructseekbar.BubbleSeekBar;

import unnamed.CallControl;
import unnamed.OperationListener;
import unnamed.UserSession;

public class CallVideoBottomView extends LinearLayout implements View.OnClickListener {
    /**
     * Public so code outside the view can show, hide or read these panels, icons and seek bars
     * directly.
     */
    public LinearLayout controlLayout;
    public LinearLayout beautyLayout;
    public LinearLayout sendGiftsLayout;
    public LinearLayout beautySettingLayout;
    public CallAcceptView acceptView;

    public ImageView loudspeakerIcon;
    public ImageView mutedIcon;
    public ImageView hangupIcon;
    public ImageView sendGiftsIcon;
    public ImageView beautyIcon;
    public ImageView packupIcon;
    public ImageView changeCameraIcon;
    public BubbleSeekBar beautySeekBar;
    public BubbleSeekBar whiteningSeekBar;

    private OperationListener controlListener;
    private CallControl callControl;

    public CallVideoBottomView(Context context) {
        super(context);
        initView();
    }

    public CallVideoBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallVideoBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_bottom, this);
        // The beauty setting panel and its two seek bars are only looked up here; no listener is
        // attached, so their changes are handled outside this class.
        beautySettingLayout = (LinearLayout) findViewById(R.id.ll_beauty_setting);
        beautySeekBar = (BubbleSeekBar) findViewById(R.id.sb_beauty_progress);
        whiteningSeekBar = (BubbleSeekBar) findViewById(R.id.sb_Whitening_progress);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control_layout);

        beautyLayout = (LinearLayout) findViewById(R.id.ll_beauty);
        sendGiftsLayout = (LinearLayout) findViewById(R.id.ll_sendgifts);
        // Looked up inside controlLayout because CallAcceptView, nested in the same layout, reuses
        // the iv_loudspeaker and iv_muted ids.
        loudspeakerIcon = (ImageView) controlLayout.findViewById(R.id.iv_loudspeaker);
        beautyIcon = (ImageView) controlLayout.findViewById(R.id.iv_beauty);
        sendGiftsIcon = (ImageView) controlLayout.findViewById(R.id.iv_sendgifts);
        mutedIcon = (ImageView) controlLayout.findViewById(R.id.iv_muted);
        packupIcon = (ImageView) controlLayout.findViewById(R.id.iv_packup);
        hangupIcon = (ImageView) controlLayout.findViewById(R.id.iv_hangup);
        changeCameraIcon = (ImageView) controlLayout.findViewById(R.id.iv_changecamera);

        // The sex is read once and must be non-null: "2" shows the beauty section and hides gifts,
        // any other value does the reverse. A later change of sex has no effect on an existing
        // view.
        if (UserSession.getSex().equals("2")){
            sendGiftsLayout.setVisibility(View.GONE);
            beautyLayout.setVisibility(View.VISIBLE);
        }else {
            sendGiftsLayout.setVisibility(View.VISIBLE);
            beautyLayout.setVisibility(View.GONE);
        }


        loudspeakerIcon.setOnClickListener(this);
        beautyIcon.setOnClickListener(this);
        sendGiftsIcon.setOnClickListener(this);
        mutedIcon.setOnClickListener(this);
        packupIcon.setOnClickListener(this);
        hangupIcon.setOnClickListener(this);
        changeCameraIcon.setOnClickListener(this);

        acceptView = (CallAcceptView) findViewById(R.id.callAcceptView);
    }

    /**
     * 显示通话过程会布局
     */
    public void showControlPanel() {
        // Hides the accept panel; showControlPanel and restoreControlPanel do exactly the same
        // thing.
        controlLayout.setVisibility(View.VISIBLE);
        acceptView.setVisibility(View.GONE);
    }

    /**
     * 恢复通话过程中的会话布局
     */
    public void restoreControlPanel() {
        controlLayout.setVisibility(View.VISIBLE);
        acceptView.setVisibility(View.GONE);
    }

    /**
     * 显示被邀请时的布局
     */
    public void showAcceptPanel() {
        controlLayout.setVisibility(View.GONE);
        acceptView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                // The listener runs before the state is read, so the icon shows the speaker state
                // after the toggle: _s when on, _n when off.
                controlListener.onOperation(OperationType.LoudSpeaker);
                if (callControl.isSpeakerEnable()) {
                    loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }
                break;
            case R.id.iv_muted:
                controlListener.onOperation(OperationType.Muted);
                if (callControl.isMicEnable()) {
                    mutedIcon.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    mutedIcon.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
            case R.id.iv_sendgifts:
                controlListener.onOperation(OperationType.SendGift);
                break;
            case R.id.iv_hangup:
                controlListener.onOperation(OperationType.Hangup);
                break;
            // Beauty and packup only notify the listener; showing or hiding beautySettingLayout is
            // left to code outside this class.
            case R.id.iv_beauty:
                controlListener.onOperation(OperationType.Beauty);
                break;
            case R.id.iv_packup:
                controlListener.onOperation(OperationType.Packup);
                break;
            case R.id.iv_changecamera:
                controlListener.onOperation(OperationType.ChangeCamera);
                // The camera icon follows the camera after the switch: _s for the front camera, _n
                // for the back.
                if (callControl.isFrontCamera()) {
                    changeCameraIcon.setImageResource(R.drawable.ya_video_changecamera_s);
                } else {
                    changeCameraIcon.setImageResource(R.drawable.ya_video_changecamera_n);
                }
                break;
        }
    }

    /**
     * Needed before the loudspeaker, mute or camera buttons are tapped, since their cases read it.
     */
    public void setCallControl(CallControl control) {
        this.callControl = control;
    }

    /**
     * Shares the listener with the nested accept panel so both panels report to one handler.
     */
    public void setOnControlListener(OperationListener listener) {
        this.controlListener = listener;
        acceptView.setOnControlListener(listener);
    }
}
