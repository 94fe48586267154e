/*
 * Holds a float progress between min and max, draws it and lets the user drag it. The sizes,
 * colours and range come from layout attributes in the constructor, and setConfigBuilder can
 * replace all of them at once. The track spans the padded width, inset at each end by half the
 * larger of thumb and bubble. fraction() maps progress onto it, which both onDraw and the
 * down-event hit test use, and moveTo maps a touch x back to a value. A drag runs from an accepted
 * down event to up or cancel, setting dragging, which onDraw reads to show the bubble. The
 * listener hears start, each change and stop with the progress rounded to an int and as the raw
 * float.
 */
package com.mm.michat.common.widget.instructseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.R;

import unnamed.BubbleConfigBuilder;

/**
 * Seek bar drawn in code: a track, the part up to the thumb in the second track colour, a round
 * thumb and, while the thumb is dragged (or always, with alwaysShowBubble), a bubble above it
 * holding the progress. Values run from min to max (0 to 100 unless the layout or a
 * BubbleConfigBuilder says otherwise); dragging moves in steps of minProgressStep when set.
 */
public class BubbleSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Defaults give a 0 to 100 range; attributes or a builder can replace them.
     */
    private float min = 0f;
    private float max = 100f;
    /**
     * Starts at min when the layout gives no progress; neither the constructor nor
     * setConfigBuilder clamps it, only setProgress and moveTo do.
     */
    private float progress;
    private int trackHeight;
    private int secondTrackHeight;
    private int thumbSize;
    private int bubbleSize;
    private int trackColor;
    private int secondTrackColor;
    private int thumbColor;
    private int bubbleColor;
    private int bubbleTextColor;
    private int bubbleTextSize;
    private boolean alwaysShowBubble;
    /**
     * When false, a drag may start only on the thumb, and a tap on the bare track is refused.
     */
    private boolean touchToSeek = true;
    private boolean showBubbleText = true;
    /**
     * 0 means free movement; a positive value makes moveTo snap to multiples of it above min.
     */
    private int minProgressStep;
    /**
     * True from an accepted down event until up or cancel; onDraw shows the bubble while it is
     * set.
     */
    private boolean dragging;
    private ProgressListener progressListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        trackHeight = Math.round(2 * density);
        secondTrackHeight = Math.round(3 * density);
        thumbSize = Math.round(16 * density);
        bubbleSize = Math.round(28 * density);
        // Text size defaults to 12 sp, converted with scaledDensity so it follows the user's
        // font-size setting.
        bubbleTextSize = Math.round(12 * getResources().getDisplayMetrics().scaledDensity);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BubbleSeekBar);
        min = a.getFloat(R.styleable.BubbleSeekBar_bsb_min, min);
        max = a.getFloat(R.styleable.BubbleSeekBar_bsb_max, max);
        progress = a.getFloat(R.styleable.BubbleSeekBar_bsb_progress, min);
        trackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_trackColor, 0xFFDDDDDD);
        secondTrackColor = a.getColor(R.styleable.BubbleSeekBar_bsb_secondTrackColor, 0xFFFF5A7E);
        // The thumb defaults to the second track colour; the bubble always takes it too (no
        // attribute for the bubble), unless a builder changes it.
        thumbColor = a.getColor(R.styleable.BubbleSeekBar_bsb_thumbColor, secondTrackColor);
        alwaysShowBubble = a.getBoolean(R.styleable.BubbleSeekBar_bsb_alwaysShowBubble, false);
        a.recycle();
        bubbleColor = secondTrackColor;
        bubbleTextColor = 0xFFFFFFFF;
    }

    /**
     * Takes every value of the builder (sizes already in pixels).
     */
    public void setConfigBuilder(BubbleConfigBuilder builder) {
        // Every field is overwritten, including the ones the layout attributes set, and progress
        // is taken as given.
        min = builder.getMin();
        max = builder.getMax();
        progress = builder.getProgress();
        trackHeight = builder.getTrackHeight();
        secondTrackHeight = builder.getSecondTrackHeight();
        thumbSize = builder.getThumbSize();
        bubbleSize = builder.getBubbleSize();
        trackColor = builder.getTrackColor();
        secondTrackColor = builder.getSecondTrackColor();
        thumbColor = builder.getThumbColor();
        bubbleColor = builder.getBubbleColor();
        bubbleTextColor = builder.getBubbleTextColor();
        bubbleTextSize = builder.getBubbleTextSize();
        alwaysShowBubble = builder.isAlwaysShowBubble();
        touchToSeek = builder.isTouchToSeek();
        showBubbleText = builder.isShowBubbleText();
        minProgressStep = builder.getMinProgressStep();
        // Layout is requested because bubble and thumb sizes change the measured height.
        requestLayout();
        invalidate();
    }

    public void setProgress(float progress) {
        // Clamped into range, e.g. 150 with range 0 to 100 becomes 100. No listener is called;
        // only touch changes are reported.
        this.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    public void setOnProgressChangedListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A bubble row on top, then a row as tall as the thumb or the thick track, whichever is
        // larger, e.g. at density 2: 56 + 32 = 88 px plus padding.
        int height = getPaddingTop() + getPaddingBottom() + bubbleSize + Math.max(thumbSize, secondTrackHeight);
        // Asks for 180 dp of width, used when the parent's spec allows it.
        int width = Math.round(180 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private float trackLeft() {
        // Insetting by half the larger circle keeps the thumb and the bubble, both centred on the
        // track ends, inside the view, e.g. thumb 32 px and bubble 56 px give 28 px.
        return getPaddingLeft() + Math.max(thumbSize, bubbleSize) / 2f;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - Math.max(thumbSize, bubbleSize) / 2f;
    }

    private float fraction() {
        // Returns 0 when max is not above min, so an empty range never divides by zero and the
        // thumb sits at the left end.
        return max > min ? (progress - min) / (max - min) : 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = trackLeft();
        float right = trackRight();
        // Nothing is drawn when the padded width leaves no room for a track.
        if (right <= left) {
            return;
        }
        float centerY = getPaddingTop() + bubbleSize + Math.max(thumbSize, secondTrackHeight) / 2f;
        // e.g. left 28, right 328, progress 25 in 0 to 100: 28 + 300 * 0.25 = 103.
        float thumbX = left + (right - left) * fraction();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(trackHeight);
        paint.setColor(trackColor);
        // The thin remainder runs from the thumb to the right end and the thicker filled part from
        // the left end to the thumb, both with round caps.
        canvas.drawLine(thumbX, centerY, right, centerY, paint);
        paint.setStrokeWidth(secondTrackHeight);
        paint.setColor(secondTrackColor);
        canvas.drawLine(left, centerY, thumbX, centerY, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(thumbColor);
        canvas.drawCircle(thumbX, centerY, thumbSize / 2f, paint);

        // The bubble sits in the top row at the same x as the thumb.
        if (dragging || alwaysShowBubble) {
            float bubbleY = getPaddingTop() + bubbleSize / 2f;
            paint.setColor(bubbleColor);
            canvas.drawCircle(thumbX, bubbleY, bubbleSize / 2f, paint);
            if (showBubbleText) {
                paint.setColor(bubbleTextColor);
                paint.setTextSize(bubbleTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                Paint.FontMetrics fm = paint.getFontMetrics();
                // Shows progress rounded to a whole number, e.g. 42.6 shows as 43; the second
                // argument centres the text vertically in the bubble.
                canvas.drawText(String.valueOf(Math.round(progress)), thumbX, bubbleY - (fm.ascent + fm.descent) / 2f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float thumbX = trackLeft() + (trackRight() - trackLeft()) * fraction();
                // The hit test checks only x, within half the larger of thumb and bubble from the
                // thumb's centre.
                boolean onThumb = Math.abs(event.getX() - thumbX) <= Math.max(thumbSize, bubbleSize) / 2f;
                // Refusing the down event leaves the whole gesture to other views.
                if (!onThumb && !touchToSeek) {
                    return false;
                }
                dragging = true;
                // Stops a scrolling parent from taking over the moves while the thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (progressListener != null) {
                    progressListener.onStartTrackingTouch(Math.round(progress), progress);
                }
                // Jumps to the touch point at once, so with touchToSeek a tap on the track moves
                // the thumb there; the start callback reports the value before that jump.
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveTo(event.getX());
                }
                // Moves are consumed even when no drag is running.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The parent may intercept touches again once the drag ends.
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // Redraws so the bubble disappears, unless alwaysShowBubble keeps it.
                    invalidate();
                    if (progressListener != null) {
                        progressListener.onStopTrackingTouch(Math.round(progress), progress);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveTo(float x) {
        float left = trackLeft();
        float right = trackRight();
        if (right <= left) {
            return;
        }
        // Clamps the fraction to 0..1, so a finger past either end gives min or max.
        float f = Math.max(0f, Math.min(1f, (x - left) / (right - left)));
        float value = min + (max - min) * f;
        if (minProgressStep > 0) {
            // Snaps to the nearest step, e.g. min 0, step 10, value 47: round(4.7) = 5, so 50. The
            // min() caps a snap that rounds past max, e.g. 100 with max 95 becomes 95.
            value = min + Math.round((value - min) / minProgressStep) * minProgressStep;
            value = Math.min(max, value);
        }
        // The listener hears only real changes, so moves that stay within one step are silent.
        if (value != progress) {
            progress = value;
            if (progressListener != null) {
                progressListener.onProgressChanged(Math.round(progress), progress);
            }
        }
        // Redraws on every move, changed or not.
        invalidate();
    }

    /**
     * Told of the progress while the thumb is dragged by hand.
     */
    public interface ProgressListener {
        void onProgressChanged(int progress, float progressFloat);

        void onStartTrackingTouch(int progress, float progressFloat);

        void onStopTrackingTouch(int progress, float progressFloat);
    }
}
