/*
 * Draws a pill track whose colour blends from the unchecked to the checked colour, with a thumb
 * circle placed by thumbFraction. setChecked runs on clicks, through CompoundButton's toggle, and
 * from code. It moves thumbFraction to 0 or 1, animating over 200 ms when the state changes while
 * the view is attached and jumping there otherwise. onDraw derives both colour and position from
 * thumbFraction alone, so the two always move together.
 */
package com.mm.framework.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.mm.michat.R;

/**
 * On/off switch drawn in code: a rounded track (swb_checkedColor / swb_uncheckedColor) with a
 * round thumb (swb_thumbColor) that slides to the right when checked. A click toggles it and
 * calls the OnCheckedChangeListener, as any CompoundButton does.
 */
public class SwitchButton extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF trackRect = new RectF();
    private int checkedColor;
    private int uncheckedColor;
    private int thumbColor;
    /** 0 = thumb at the left (off), 1 = thumb at the right (on). */
    private float thumbFraction;
    private ValueAnimator animator;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        checkedColor = a.getColor(R.styleable.SwitchButton_swb_checkedColor, 0xFF4CD964);
        uncheckedColor = a.getColor(R.styleable.SwitchButton_swb_uncheckedColor, 0xFFDDDDDD);
        thumbColor = a.getColor(R.styleable.SwitchButton_swb_thumbColor, 0xFFFFFFFF);
        a.recycle();
        setClickable(true);
        // Set here because a setChecked call from the superclass constructor returned before
        // touching thumbFraction.
        thumbFraction = isChecked() ? 1f : 0f;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before super.setChecked, because isChecked returns the new value afterwards.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        // The superclass constructor may call this before the fields exist.
        if (paint == null) {
            return;
        }
        float target = checked ? 1f : 0f;
        // Cancelling first keeps an older animation from overwriting thumbFraction after the new
        // one starts.
        if (animator != null) {
            animator.cancel();
        }
        if (changed && ViewCompat.isAttachedToWindow(this)) {
            // Starts from the current fraction, so reversing mid-slide continues from where the
            // thumb is, e.g. from 0.4 back to 0.
            animator = ValueAnimator.ofFloat(thumbFraction, target);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    thumbFraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            thumbFraction = target;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Wants 50x30dp; resolveSize keeps an exact spec and caps the size at an at-most limit.
        int width = resolveSize(Math.round(50 * density), widthMeasureSpec);
        int height = resolveSize(Math.round(30 * density), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // Nothing is drawn when the padding leaves no room.
        if (right <= left || height <= 0) {
            return;
        }
        trackRect.set(left, top, right, bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(blend(uncheckedColor, checkedColor, thumbFraction));
        canvas.drawRoundRect(trackRect, height / 2f, height / 2f, paint);

        // Gap between the thumb and the track edge, at least 1 px: a height of 90 gives an inset
        // of 5.4 and a thumb radius of 39.6.
        float inset = Math.max(1f, height * 0.06f);
        float radius = height / 2f - inset;
        // The thumb centre travels between points one half-height from each end, so at 0 and at 1
        // it sits centred in a rounded end.
        float startX = left + height / 2f;
        float endX = right - height / 2f;
        float cx = startX + (endX - startX) * thumbFraction;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, top + height / 2f, radius, paint);
    }

    private static int blend(int from, int to, float fraction) {
        // Each channel is linearly interpolated and truncated toward zero: red going from 221 to
        // 76 at 0.5 gives 148.5, stored as 148.
        int a = (int) (((from >>> 24) & 0xFF) + ((((to >>> 24) & 0xFF) - ((from >>> 24) & 0xFF)) * fraction));
        int r = (int) (((from >> 16) & 0xFF) + ((((to >> 16) & 0xFF) - ((from >> 16) & 0xFF)) * fraction));
        int g = (int) (((from >> 8) & 0xFF) + ((((to >> 8) & 0xFF) - ((from >> 8) & 0xFF)) * fraction));
        int b = (int) ((from & 0xFF) + (((to & 0xFF) - (from & 0xFF)) * fraction));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
