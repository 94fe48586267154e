package com.mm.michat.chat.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The panel shown while a voice message is recorded: a microphone that pulses while recording,
 * the elapsed time (timeText, set by the chat screen) and a hint that turns into a cancel warning
 * when the finger leaves the talk button.
 */
public class VoiceSendingView extends LinearLayout {
    private static final String HINT_SLIDE = "手指上滑，取消发送";
    private static final String HINT_RELEASE = "松开手指，取消发送";

    public TextView timeText;
    private final ImageView micImage;
    private final TextView hintText;
    private Animation pulse;

    public VoiceSendingView(Context context) {
        this(context, null);
    }

    public VoiceSendingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(8));
        setBackgroundDrawable(background);

        micImage = new ImageView(context);
        micImage.setImageResource(android.R.drawable.ic_btn_speak_now);
        addView(micImage, new LayoutParams(dp(64), dp(64)));

        timeText = new TextView(context);
        timeText.setTextColor(Color.WHITE);
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        timeText.setText("00:00");
        timeText.setGravity(Gravity.CENTER);
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        hintText = new TextView(context);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hintText.setGravity(Gravity.CENTER);
        hintText.setPadding(dp(6), dp(4), dp(6), dp(4));
        addView(hintText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setCancelState(false);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * true: the finger is outside the talk button and releasing cancels the message.
     */
    public void setCancelState(boolean cancel) {
        hintText.setText(cancel ? HINT_RELEASE : HINT_SLIDE);
        hintText.setTextColor(Color.WHITE);
        hintText.setBackgroundColor(cancel ? 0xFFD0021B : Color.TRANSPARENT);
        micImage.setAlpha(cancel ? 0.4f : 1f);
    }

    /**
     * Starts the microphone's pulse.
     */
    public void startRecording() {
        release();
        pulse = new AlphaAnimation(1f, 0.3f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        micImage.startAnimation(pulse);
    }

    /**
     * Stops the pulse and resets the panel for the next recording.
     */
    public void release() {
        if (pulse != null) {
            pulse.cancel();
            pulse = null;
        }
        micImage.clearAnimation();
        setCancelState(false);
    }
}
