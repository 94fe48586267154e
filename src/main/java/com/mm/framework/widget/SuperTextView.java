/*
 * Builds a RelativeLayout with two single-line TextViews, one pinned left and one pinned right,
 * both vertically centred and sized from stv_textSize, and paints a chevron in onDraw. When the
 * arrow is shown, the right text gets a right margin of twice the arrow size, which leaves room
 * for the chevron drawn against the right padding edge. setLeftString and setRightString only
 * replace the texts.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Settings-style row: a text on the left, a text on the right and, unless stv_showArrow is false,
 * a small arrow at the right edge. Both texts come from the layout (stv_leftText, stv_rightText)
 * or from {@link #a(String)} and {@link #setRightString(String)}.
 */
public class SuperTextView extends RelativeLayout {
    private final TextView leftTextView;
    private final TextView rightTextView;
    private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrowPath = new Path();
    private final boolean showArrow;
    private final int arrowSize;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A RelativeLayout does not get onDraw calls unless this flag is cleared, and the arrow is
        // painted in onDraw.
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        float textSize = a.getDimension(R.styleable.SuperTextView_stv_textSize, 15 * getResources().getDisplayMetrics().scaledDensity);
        showArrow = a.getBoolean(R.styleable.SuperTextView_stv_showArrow, true);
        // 8dp, e.g. 24 px at density 3, which gives the right text a 48 px margin.
        arrowSize = Math.round(8 * density);

        leftTextView = new TextView(context);
        leftTextView.setSingleLine(true);
        leftTextView.setGravity(Gravity.CENTER_VERTICAL);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        leftTextView.setTextColor(a.getColor(R.styleable.SuperTextView_stv_leftTextColor, 0xFF333333));
        leftTextView.setText(a.getString(R.styleable.SuperTextView_stv_leftText));
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftTextView, leftParams);

        rightTextView = new TextView(context);
        rightTextView.setSingleLine(true);
        rightTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        rightTextView.setTextColor(a.getColor(R.styleable.SuperTextView_stv_rightTextColor, 0xFF999999));
        rightTextView.setText(a.getString(R.styleable.SuperTextView_stv_rightText));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        rightParams.rightMargin = showArrow ? arrowSize * 2 : 0;
        addView(rightTextView, rightParams);
        a.recycle();

        arrowPaint.setStyle(Paint.Style.STROKE);
        // 1.5dp thick, never under 1 px.
        arrowPaint.setStrokeWidth(Math.max(1f, 1.5f * density));
        arrowPaint.setColor(0xFFBBBBBB);
    }

    /**
     * Sets the left text.
     */
    public void setLeftString(String text) {
        leftTextView.setText(text);
    }

    /**
     * Replaces the right text; null leaves the right side empty.
     */
    public void setRightString(String text) {
        rightTextView.setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showArrow) {
            // Measured from the padded right edge, the same edge the ALIGN_PARENT_RIGHT text is
            // placed against.
            float right = getWidth() - getPaddingRight();
            float centerY = getHeight() / 2f;
            arrowPath.reset();
            // The chevron reaches half the arrow size back and up or down: size 24, right 1000 and
            // centreY 60 give the points (988,48), (1000,60) and (988,72).
            arrowPath.moveTo(right - arrowSize / 2f, centerY - arrowSize / 2f);
            arrowPath.lineTo(right, centerY);
            arrowPath.lineTo(right - arrowSize / 2f, centerY + arrowSize / 2f);
            canvas.drawPath(arrowPath, arrowPaint);
        }
    }
}
