/*
 * Inflates the incoming-call button row and turns each button tap into an OperationType passed to
 * the listener set by setOnControlListener: loudspeaker, quick reply, mute, reject or accept. The
 * view does no call work itself; the bottom views that contain it hand it the same listener they
 * use.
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
import com.tencent.callsdk.ILVCallOption;

import unnamed.OperationListener;

public class CallAcceptView extends LinearLayout implements View.OnClickListener {
    private LinearLayout acceptedLayout;
    /**
     * Public so the owning screen can change these icons directly; this class never changes their
     * images.
     */
    public ImageView loudspeakerIcon;
    public ImageView quickReplyIcon;
    public ImageView mutedIcon;
    private ImageView answerIcon;
    private ImageView rejectIcon;

    private int callId;
    private ILVCallOption callOption;
    private OperationListener controlListener;

    public CallAcceptView(Context context) {
        super(context);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAcceptView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from every constructor, so the layout is inflated and the five click listeners
     * attached whether the view is created in code or from XML.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_accept_layout, this);
        acceptedLayout = (LinearLayout) findViewById(R.id.ll_accepted_layout);
        loudspeakerIcon = (ImageView) findViewById(R.id.iv_loudspeaker);
        quickReplyIcon = (ImageView) findViewById(R.id.iv_quickreply);
        mutedIcon = (ImageView) findViewById(R.id.iv_muted);
        answerIcon = (ImageView) findViewById(R.id.iv_answer);
        rejectIcon = (ImageView) findViewById(R.id.iv_reject);

        loudspeakerIcon.setOnClickListener(this);
        quickReplyIcon.setOnClickListener(this);
        mutedIcon.setOnClickListener(this);
        answerIcon.setOnClickListener(this);
        rejectIcon.setOnClickListener(this);
    }

    public void setCallInfo(int callId, ILVCallOption callOption) {
        this.callId = callId;
        this.callOption = callOption;
    }

    /**
     * Must be called before any button is tapped, because onClick calls the listener without
     * checking it.
     */
    public void setOnControlListener(OperationListener listener) {
        this.controlListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps are forwarded only; any state change, such as muting or answering, is left to the
        // listener.
        switch (v.getId()) {
            case R.id.iv_loudspeaker:
                controlListener.onOperation(OperationType.LoudSpeaker);
                break;
            case R.id.iv_quickreply:
                controlListener.onOperation(OperationType.QuickReply);
                break;
            case R.id.iv_muted:
                controlListener.onOperation(OperationType.Muted);
                break;
            case R.id.iv_reject:
                controlListener.onOperation(OperationType.Reject);
                break;
            case R.id.iv_answer:
                controlListener.onOperation(OperationType.Accept);
                break;
        }
    }
}
