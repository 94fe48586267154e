/*
 * Replaces the background with a GradientDrawable rectangle when rb_solidColor, rb_strokeColor or
 * rb_radius is set; rb_strokeWidth alone does not count. A fixed rb_radius is applied once in the
 * constructor. The automatic pill radius is recomputed in onSizeChanged from the current size.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.mm.michat.R;

/**
 * Text button on a rounded solid background. The background is built from rb_solidColor,
 * rb_strokeColor, rb_strokeWidth and rb_radius; when none of them is given the background set in
 * the layout stays. Without rb_radius the short sides are half circles.
 */
public class RoundButton extends AppCompatTextView {
    private GradientDrawable roundBackground;
    private boolean autoRadius;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundButton);
        boolean styled = a.hasValue(R.styleable.RoundButton_rb_solidColor)
                || a.hasValue(R.styleable.RoundButton_rb_strokeColor)
                || a.hasValue(R.styleable.RoundButton_rb_radius);
        if (styled) {
            roundBackground = new GradientDrawable();
            roundBackground.setShape(GradientDrawable.RECTANGLE);
            // Without rb_solidColor the fill is 0, which is fully transparent.
            roundBackground.setColor(a.getColor(R.styleable.RoundButton_rb_solidColor, 0));
            int strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_rb_strokeWidth, 0);
            if (a.hasValue(R.styleable.RoundButton_rb_strokeColor)) {
                if (strokeWidth == 0) {
                    // A stroke colour without a width gets 1dp rounded to pixels and never less
                    // than 1 px: density 2.75 gives 3 px.
                    strokeWidth = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
                }
                roundBackground.setStroke(strokeWidth, a.getColor(R.styleable.RoundButton_rb_strokeColor, 0));
            }
            autoRadius = !a.hasValue(R.styleable.RoundButton_rb_radius);
            if (!autoRadius) {
                roundBackground.setCornerRadius(a.getDimension(R.styleable.RoundButton_rb_radius, 0));
            }
            ViewCompat.setBackground(this, roundBackground);
        }
        a.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (roundBackground != null && autoRadius) {
            // Half the shorter side makes the ends semicircles: 300x90 gives radius 45. Until the
            // first size change the corners stay square.
            roundBackground.setCornerRadius(Math.min(w, h) / 2f);
        }
    }
}
