// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework, not served by Maven Central):
// a small working wheel written from the app's callers: a list of texts scrolled vertically, the
// middle row selected between two divider lines, fling and snap, optional endless turning, and a
// listener told of the selected index.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    /** Rows visible at once; the middle one is the selected row. */
    private static final int VISIBLE_ROWS = 5;
    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private VelocityTracker velocityTracker;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF333333;
    private DividerConfig dividerConfig = new DividerConfig();
    private boolean cycleDisable;
    /** Scroll offset in pixels: offset / rowHeight is the (fractional) row in the middle. */
    private float offset;
    private float lastY;
    private int selectedIndex;
    private OnItemSelectListener onItemSelectListener;

    public WheelView(Context context) {
        super(context);
        scroller = new OverScroller(context);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setItems(List<String> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        setSelectedIndex(0);
    }

    public void setSelectedIndex(int index) {
        if (items.isEmpty()) {
            selectedIndex = 0;
            offset = 0;
        } else {
            selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
            offset = selectedIndex * rowHeight();
        }
        scroller.forceFinished(true);
        invalidate();
    }

    /**
     * With true the wheel stops at the first and the last item; with false it turns endlessly.
     */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * @param normal colour of the other rows
     * @param focus  colour of the selected row
     */
    public void setTextColor(int normal, int focus) {
        textColorNormal = normal;
        textColorFocus = focus;
        invalidate();
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config == null ? new DividerConfig() : config;
        invalidate();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    private float rowHeight() {
        return textPaint.getTextSize() * 2.4f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = Math.round(rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        int width = Math.round(textPaint.getTextSize() * 8) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        if (count > 0) {
            int middle = Math.round(offset / row);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            for (int i = middle - VISIBLE_ROWS / 2 - 1; i <= middle + VISIBLE_ROWS / 2 + 1; i++) {
                int index = i;
                if (cycleDisable) {
                    if (index < 0 || index >= count) {
                        continue;
                    }
                } else {
                    index = ((index % count) + count) % count;
                }
                float y = centerY + i * row - offset;
                float distance = Math.abs(y - centerY) / (row * (VISIBLE_ROWS / 2f + 1));
                textPaint.setColor(i == middle ? textColorFocus : textColorNormal);
                textPaint.setAlpha(Math.max(0, Math.round(255 * (1f - distance))));
                canvas.drawText(items.get(index), centerX, y - (fm.ascent + fm.descent) / 2f, textPaint);
            }
        }
        float lineWidth = getWidth() * dividerConfig.ratio;
        float left = (getWidth() - lineWidth) / 2f;
        dividerPaint.setColor(dividerConfig.color);
        canvas.drawLine(left, centerY - row / 2f, left + lineWidth, centerY - row / 2f, dividerPaint);
        canvas.drawLine(left, centerY + row / 2f, left + lineWidth, centerY + row / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offset = clamp(offset + lastY - event.getY());
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) -velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > 300) {
                    int minY = cycleDisable ? 0 : Integer.MIN_VALUE / 2;
                    int maxY = cycleDisable ? Math.round((items.size() - 1) * rowHeight()) : Integer.MAX_VALUE / 2;
                    scroller.fling(0, Math.round(offset), 0, velocity, 0, 0, minY, maxY);
                    postInvalidateOnAnimation();
                } else {
                    snap();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = clamp(scroller.getCurrY());
            if (scroller.isFinished()) {
                snap();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private float clamp(float value) {
        if (!cycleDisable) {
            return value;
        }
        return Math.max(0f, Math.min((items.size() - 1) * rowHeight(), value));
    }

    /**
     * Settles on the nearest row and reports it when it changed.
     */
    private void snap() {
        float row = rowHeight();
        int middle = Math.round(offset / row);
        offset = middle * row;
        int count = items.size();
        int index = ((middle % count) + count) % count;
        invalidate();
        if (index != selectedIndex) {
            selectedIndex = index;
            if (onItemSelectListener != null) {
                onItemSelectListener.onSelected(index);
            }
        }
    }

    /**
     * Told of the selected index once the wheel settles on another row.
     */
    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    /**
     * The two lines around the selected row.
     */
    public static class DividerConfig {
        int color = 0xFFDDDDDD;
        /** Part of the wheel's width the lines span, 1 = full width. */
        float ratio = 0.8f;

        public DividerConfig() {
        }

        /**
         * Sets the part of the wheel's width the lines span (0..1).
         */
        public DividerConfig setRatio(float ratio) {
            this.ratio = Math.max(0f, Math.min(1f, ratio));
            return this;
        }

        /**
         * Sets the colour of the lines.
         */
        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }
    }
}
