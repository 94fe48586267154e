/*
 * Draws a segmented control of equal-width tabs and tracks which tab is selected. Colours, text
 * size, corner radius, stroke width, starting tab and tab texts come from layout attributes, and
 * setTitles can replace the texts later. onMeasure asks for enough width to give every tab the
 * widest text, and onDraw splits the outline into equal columns. onTouchEvent maps a release back
 * to a column with the same division. selectedTab is the shared state: code sets it quietly
 * through setSelectedTab, while a touch that changes it also calls the listener.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Segmented switch: a rounded outline split into equal tabs, the selected one filled with
 * smb_selectedColor. Tapping another tab selects it and calls {@link OnSwitchListener#onSwitch}.
 */
public class SwitchMultiButton extends View {
    /**
     * Paints are fields set up once in the constructor; onDraw only changes their colour.
     */
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final Path tabPath = new Path();
    private final List<String> tabTexts = new ArrayList<>();
    private int selectedColor;
    private int unselectedColor;
    /**
     * Negative (the default -1) means fully rounded ends: onDraw then uses half the outline
     * height.
     */
    private float radius;
    private float strokeWidth;
    /**
     * setSelectedTab, setTitles and touches only ever set it to an index inside tabTexts.
     */
    private int selectedTab;
    /** While true, touches are ignored and the selection cannot change by hand. */
    private boolean noTouch;
    private OnSwitchListener onSwitchListener;

    public SwitchMultiButton(Context context) {
        this(context, null);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchMultiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchMultiButton);
        // selectedColor also strokes the outline and colours the text of the tabs that are not
        // selected (see onDraw).
        selectedColor = a.getColor(R.styleable.SwitchMultiButton_smb_selectedColor, 0xFFFFFFFF);
        unselectedColor = a.getColor(R.styleable.SwitchMultiButton_smb_unselectedColor, 0xFFFF5A7E);
        // The 14 sp default is scaled by scaledDensity, so it follows the user's font-size
        // setting.
        textPaint.setTextSize(a.getDimension(R.styleable.SwitchMultiButton_smb_textSize,
                14 * getResources().getDisplayMetrics().scaledDensity));
        radius = a.getDimension(R.styleable.SwitchMultiButton_smb_radius, -1);
        // The default stroke is one dp.
        strokeWidth = a.getDimension(R.styleable.SwitchMultiButton_smb_strokeWidth, density);
        selectedTab = a.getInt(R.styleable.SwitchMultiButton_smb_selectedTab, 0);
        int textsRes = a.getResourceId(R.styleable.SwitchMultiButton_smb_tabTexts, 0);
        // All attribute values are read before recycle; the string array is loaded afterwards from
        // the saved resource id.
        a.recycle();
        // A resource id of 0 means the attribute is absent; the button then has no tabs and draws
        // nothing until setTitles is called.
        if (textsRes != 0) {
            tabTexts.addAll(Arrays.asList(getResources().getStringArray(textsRes)));
        }
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the tab texts. The selection is kept if it still exists, else the first tab.
     */
    public SwitchMultiButton setTitles(List<String> titles) {
        tabTexts.clear();
        if (titles != null) {
            tabTexts.addAll(titles);
        }
        // Falls back to the first tab, e.g. tab 2 selected and a new list of two titles gives tab
        // 0. The listener is not called.
        if (selectedTab >= tabTexts.size()) {
            selectedTab = 0;
        }
        // Layout is requested as well as a redraw, because the measured width depends on the
        // texts.
        requestLayout();
        invalidate();
        return this;
    }

    public SwitchMultiButton setOnSwitchListener(OnSwitchListener listener) {
        this.onSwitchListener = listener;
        return this;
    }

    /**
     * Selects a tab from code (for example when a pager moves). The listener is not called.
     */
    public void setSelectedTab(int position) {
        // Out-of-range indexes and the current index are ignored without effect.
        if (position >= 0 && position < tabTexts.size() && position != selectedTab) {
            selectedTab = position;
            invalidate();
        }
    }

    public void setNoOnTouchEvent(boolean noTouch) {
        this.noTouch = noTouch;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        float widest = 0;
        for (String text : tabTexts) {
            widest = Math.max(widest, textPaint.measureText(text));
        }
        // Every tab gets the widest text plus 24 dp, times the tab count (at least 1), e.g. widest
        // 60 px at density 2 with 3 tabs gives (60 + 48) * 3 = 324 px plus padding.
        int wantWidth = (int) ((widest + 24 * density) * Math.max(1, tabTexts.size())) + getPaddingLeft() + getPaddingRight();
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is one line of text plus 12 dp, plus vertical padding.
        int wantHeight = (int) (fm.descent - fm.ascent + 12 * density) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps an exact size from the parent and caps the wanted size at an AT_MOST
        // limit.
        setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = tabTexts.size();
        if (count == 0) {
            return;
        }
        // A stroke is centred on its path, so insetting by half its width keeps the whole outline
        // inside the view.
        float half = strokeWidth / 2f;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // e.g. an outline 40 px high gives r = 20, a pill shape.
        float r = radius >= 0 ? radius : bounds.height() / 2f;
        // Equal columns; onTouchEvent divides the width the same way.
        float tabWidth = bounds.width() / count;

        // selected tab: the rounded outline clipped to its column
        int save = canvas.save();
        // Clipping the full rounded shape to one column gives the first and last tabs a round
        // outer edge and square inner edges; the clip reaches half a stroke beyond the bounds
        // vertically.
        canvas.clipRect(bounds.left + tabWidth * selectedTab, bounds.top - half,
                bounds.left + tabWidth * (selectedTab + 1), bounds.bottom + half);
        tabPath.reset();
        tabPath.addRoundRect(bounds, r, r, Path.Direction.CW);
        fillPaint.setColor(selectedColor);
        canvas.drawPath(tabPath, fillPaint);
        // The clip is dropped before the outline and texts are drawn across the whole width.
        canvas.restoreToCount(save);

        strokePaint.setColor(selectedColor);
        canvas.drawRoundRect(bounds, r, r, strokePaint);
        // Draws count - 1 separators, one at each inner column edge.
        for (int i = 1; i < count; i++) {
            float x = bounds.left + tabWidth * i;
            canvas.drawLine(x, bounds.top, x, bounds.bottom, strokePaint);
        }

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Puts the midpoint of ascent and descent on the vertical centre of the bounds.
        float baseline = bounds.centerY() - (fm.ascent + fm.descent) / 2f;
        for (int i = 0; i < count; i++) {
            // Colours are swapped on the selected tab: its text uses unselectedColor over the
            // selectedColor fill, while the others use selectedColor.
            textPaint.setColor(i == selectedTab ? unselectedColor : selectedColor);
            canvas.drawText(tabTexts.get(i), bounds.left + tabWidth * (i + 0.5f), baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views.
        if (noTouch || !isEnabled() || tabTexts.isEmpty()) {
            return false;
        }
        // Only the release picks a tab; returning true for the down event is what keeps the up
        // event coming here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float inner = getWidth() - getPaddingLeft() - getPaddingRight();
            // Uses the padded width, e.g. inner width 300 px, 3 tabs, x 250 px past the left
            // padding: 250 / 100 = tab 2.
            int position = (int) ((event.getX() - getPaddingLeft()) / (inner / tabTexts.size()));
            // Clamps releases in the padding or past the edges, e.g. a result of 3 with 3 tabs
            // becomes 2.
            position = Math.max(0, Math.min(tabTexts.size() - 1, position));
            // Tapping the tab already selected does nothing and calls no listener.
            if (position != selectedTab) {
                selectedTab = position;
                invalidate();
                if (onSwitchListener != null) {
                    onSwitchListener.onSwitch(position, tabTexts.get(position));
                }
            }
        }
        return true;
    }

    /**
     * Told when the user selects another tab.
     */
    public interface OnSwitchListener {
        void onSwitch(int position, String tabText);
    }
}
