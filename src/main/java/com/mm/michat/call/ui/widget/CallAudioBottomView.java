/*
 * Builds the bottom bar of the audio call screen from two panels: a control row (loudspeaker,
 * mute, hang-up, gifts) and a nested CallAcceptView. showAcceptPanel and showControlPanel swap
 * which of the two is visible. Taps go to the OperationListener, and for loudspeaker and mute the
 * icon is then redrawn from the CallControl state, so setCallControl and setOnControlListener must
 * both be called before the buttons are used.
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

import unnamed.CallControl;
import unnamed.OperationListener;

public class CallAudioBottomView extends LinearLayout implements View.OnClickListener {
    private LinearLayout controlLayout;
    public CallAcceptView acceptView;

    public ImageView loudspeakerIcon;
    public ImageView mutedIcon;
    private ImageView hangupIcon;
    private ImageView sendGiftsIcon;

    private OperationListener controlListener;
    private CallControl callControl;

    public CallAudioBottomView(Context context) {
        super(context);
        initView();
    }

    public CallAudioBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioBottomView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_audio_bottom, this);
        controlLayout = (LinearLayout) findViewById(R.id.ll_control_layout);
        // Buttons are looked up inside controlLayout because the nested CallAcceptView has views
        // with the same ids (iv_loudspeaker, iv_muted), and a search from the root could return
        // one of those.
        loudspeakerIcon = (ImageView) controlLayout.findViewById(R.id.iv_loudspeaker);
        mutedIcon = (ImageView) controlLayout.findViewById(R.id.iv_muted);
        hangupIcon = (ImageView) controlLayout.findViewById(R.id.iv_hangup);
        sendGiftsIcon = (ImageView) controlLayout.findViewById(R.id.iv_sendgifts);

        loudspeakerIcon.setOnClickListener(this);
        mutedIcon.setOnClickListener(this);
        hangupIcon.setOnClickListener(this);
        sendGiftsIcon.setOnClickListener(this);

        // The accept panel keeps its own click handling; this view only passes it the listener.
        acceptView = (CallAcceptView) findViewById(R.id.callAcceptView);
    }

    public void reset() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                controlListener.onOperation(OperationType.LoudSpeaker);
                // The listener runs first, so the state read here is the speaker state after the
                // listener acted on it: the _s image when the speaker is on, _n when off.
                if (callControl.isSpeakerEnable()) {
                    loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_s);
                } else {
                    loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_n);
                }
                break;
            case R.id.iv_quickreply:
                controlListener.onOperation(OperationType.QuickReply);
                break;
            case R.id.iv_muted:
                controlListener.onOperation(OperationType.Muted);
                // The mute icon follows isMicEnable after the listener ran: the _s image while the
                // microphone is enabled, _n while it is off.
                if (callControl.isMicEnable()) {
                    mutedIcon.setImageResource(R.drawable.ya_muted_icon_s);
                } else {
                    mutedIcon.setImageResource(R.drawable.ya_muted_icon_n);
                }
                break;
            case R.id.iv_reject:
                controlListener.onOperation(OperationType.Reject);
                break;
            case R.id.iv_sendgifts:
                controlListener.onOperation(OperationType.SendGift);
                break;
            case R.id.iv_hangup:
                controlListener.onOperation(OperationType.Hangup);
                break;
        }
    }

    /**
     * 显示通话过程会布局
     */
    public void showControlPanel() {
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


    public void setCallControl(CallControl control) {
        this.callControl = control;
    }

    /**
     * Also hands the listener to the nested accept panel, so answer and reject taps reach the same
     * handler as the call controls.
     */
    public void setOnControlListener(OperationListener listener) {
        this.controlListener = listener;
        acceptView.setOnControlListener(listener);
    }

}
