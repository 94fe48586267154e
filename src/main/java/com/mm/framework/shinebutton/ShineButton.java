/*
 * Colours and the icon are read once from the XML attributes in the constructor; after that the
 * state lives in checked, iconScale and shineProgress, which setChecked resets and the animator
 * updates before each redraw. onDraw reads only those fields and sizes both the icon and the spark
 * ring from the smaller padded side. Without a size from its parent the view asks for 40 dp
 * square.
 */
package com.mm.framework.shinebutton;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.mm.michat.R;

/**
 * Check mark that shows an icon (shb_icon; a plain dot when none is given) in shb_normalColor,
 * or in shb_checkedColor when checked. Checking it with animation pops the icon and sends a ring
 * of sparks (shb_shineColor) outwards.
 */
public class ShineButton extends View {
    private static final int SPARKS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable icon;
    private int normalColor;
    private int checkedColor;
    private int shineColor;
    private boolean checked;
    /** Icon scale while popping, 1 when still. */
    private float iconScale = 1f;
    /** 0..1 while the sparks fly, -1 when none show. */
    private float shineProgress = -1f;
    private ValueAnimator animator;

    public ShineButton(Context context) {
        this(context, null);
    }

    public ShineButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShineButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShineButton);
        int iconRes = a.getResourceId(R.styleable.ShineButton_shb_icon, 0);
        normalColor = a.getColor(R.styleable.ShineButton_shb_normalColor, 0xFFBBBBBB);
        checkedColor = a.getColor(R.styleable.ShineButton_shb_checkedColor, 0xFFFF5A7E);
        // The sparks take the checked colour when no shine colour is given.
        shineColor = a.getColor(R.styleable.ShineButton_shb_shineColor, checkedColor);
        a.recycle();
        if (iconRes != 0) {
            // mutate gives this view its own drawable state, so the colour filter set in onDraw
            // does not tint other users of the same resource.
            icon = ContextCompat.getDrawable(context, iconRes).mutate();
        }
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * Sets the state; with anim true, checking plays the pop and the sparks.
     */
    public void setChecked(boolean checked, boolean anim) {
        // Cancelling a running animation first lets a quick uncheck stop the pop at once; the
        // fields are then reset so no half-run scale or spark remains.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        this.checked = checked;
        iconScale = 1f;
        shineProgress = -1f;
        if (checked && anim) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(600);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                private final OvershootInterpolator overshoot = new OvershootInterpolator(3f);

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float t = animation.getAnimatedFraction();
                    // the icon pops during the first half, the sparks fly during the whole run
                    iconScale = 0.4f + 0.6f * overshoot.getInterpolation(Math.min(1f, t * 2f));
                    // The last frame sets -1 so the sparks vanish as the run ends.
                    shineProgress = t < 1f ? t : -1f;
                    invalidate();
                }
            });
            animator.start();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 40 dp is the wanted size; resolveSize lets an exact or smaller size from the parent win.
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // outer is half the smaller padded side: 100 by 80 px with no padding gives 40.
        float outer = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Nothing is drawn before layout, or when the padding leaves no room.
        if (outer <= 0) {
            return;
        }
        // the icon takes the middle 60%, the sparks the ring around it
        float iconHalf = outer * 0.6f * iconScale;
        int color = checked ? checkedColor : normalColor;
        if (icon != null) {
            // SRC_IN keeps the icon's shape but paints it entirely in the state colour.
            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            icon.setBounds(Math.round(cx - iconHalf), Math.round(cy - iconHalf),
                    Math.round(cx + iconHalf), Math.round(cy + iconHalf));
            icon.draw(canvas);
        } else {
            paint.setColor(color);
            // Without an icon a dot at 0.8 of the icon's half-size stands in its place.
            canvas.drawCircle(cx, cy, iconHalf * 0.8f, paint);
        }
        if (shineProgress >= 0f) {
            // Sparks travel from the icon's edge at 0.6 of outer to the rim at 1.0 and shrink from
            // 0.08 of outer, never below 1 px: at progress 0.5 with outer 40 they sit 32 px out
            // with radius 1.6.
            float distance = outer * (0.6f + 0.4f * shineProgress);
            float radius = Math.max(1f, outer * 0.08f * (1f - shineProgress));
            paint.setColor(shineColor);
            for (int i = 0; i < SPARKS; i++) {
                // Spaced evenly, 45 degrees apart, the first straight to the right of the centre.
                double angle = 2 * Math.PI * i / SPARKS;
                canvas.drawCircle(cx + (float) (Math.cos(angle) * distance),
                        cy + (float) (Math.sin(angle) * distance), radius, paint);
            }
        }
    }
}
