/*
 * Keeps one line of text inside the view width by lowering the text size in 1 px steps, from the
 * size read at construction down to a minimum. refit runs when the text changes and when the width
 * changes. A zero width before layout makes it return, and the later onSizeChanged does the
 * fitting.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.mm.michat.R;

/**
 * Single-line TextView that shrinks its text, from the size set in the layout down to
 * aftv_minTextSize (8sp by default), until the text fits the width.
 */
public class AutofitTextView extends AppCompatTextView {
    private float maxTextSize;
    private float minTextSize;
    private final TextPaint measurePaint = new TextPaint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView);
        minTextSize = a.getDimension(R.styleable.AutofitTextView_aftv_minTextSize,
                8 * getResources().getDisplayMetrics().scaledDensity);
        a.recycle();
        // Read once here and used as the upper bound for every refit, so a later refit can grow
        // the text back after a shorter string.
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before the first layout getWidth() is 0, so this call returns early and onSizeChanged
        // fits the text instead.
        refit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit(w);
        }
    }

    private void refit(int viewWidth) {
        // Called by the superclass constructor before the fields are set.
        if (maxTextSize <= 0) {
            return;
        }
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0) {
            return;
        }
        String text = getText() == null ? "" : getText().toString();
        measurePaint.set(getPaint());
        float size = maxTextSize;
        measurePaint.setTextSize(size);
        // Example: 45 px max and 24 px min. The size drops 45, 44, and so on until the text fits,
        // or stops at 24 and stays there even if it is still too wide.
        while (size > minTextSize && measurePaint.measureText(text) > available) {
            size = Math.max(minTextSize, size - 1);
            measurePaint.setTextSize(size);
        }
        // Skips setTextSize when the fitted size is already applied.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
