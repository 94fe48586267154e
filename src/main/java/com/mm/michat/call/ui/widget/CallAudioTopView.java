/*
 * Inflates the top strip of the audio call screen and keeps a reference to its calling layout; it
 * has no behaviour beyond construction.
 */
package com.mm.michat.call.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.mm.michat.R;

public class CallAudioTopView extends LinearLayout {

    private LinearLayout callingLayout;

    public enum ActionType {
        ;
    }

    public CallAudioTopView(Context context) {
        super(context);
        initView();
    }

    public CallAudioTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CallAudioTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from all three constructors, so the layout is present however the view is created.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_audio_top, this);
        callingLayout = (LinearLayout) findViewById(R.id.ll_calling_layout);

    }

    public void reset() {

    }
}
