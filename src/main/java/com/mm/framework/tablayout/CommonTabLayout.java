/*
 * Lays out a horizontal row of equal-weight TextView tabs built from a list of TabEntity objects
 * and paints an indicator bar under the selected one. setTabData rebuilds the children and selects
 * index 0. Taps and setCurrentTab both store currentTab and call updateTabs, which recolours every
 * tab, swaps its top icon and invalidates so dispatchDraw repaints the bar. The children and
 * tabEntities must stay the same length and order, because updateTabs reads the entity at each
 * child index.
 */
package com.mm.framework.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnTabSelectListener;
import unnamed.TabEntity;

/**
 * Row of equally wide tabs (title, and an icon above it when the entity has one) with an
 * indicator line under the selected tab. A tap selects the tab and tells the listener.
 */
public class CommonTabLayout extends LinearLayout {
    /**
     * Kept index-aligned with the child views, since updateTabs looks entities up by child
     * position.
     */
    private final List<TabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the selected tab; dispatchDraw skips the bar when it is not below the child count,
     * as with no tabs.
     */
    private int currentTab;
    private int textSelectColor;
    private int textUnselectColor;
    private float textSize;
    private int indicatorHeight;
    private int indicatorWidth;
    private OnTabSelectListener listener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        textSelectColor = a.getColor(R.styleable.CommonTabLayout_ctl_textSelectColor, 0xFFFF5A7E);
        textUnselectColor = a.getColor(R.styleable.CommonTabLayout_ctl_textUnselectColor, 0xFF666666);
        textSize = a.getDimension(R.styleable.CommonTabLayout_ctl_textSize, 15 * getResources().getDisplayMetrics().scaledDensity);
        indicatorPaint.setColor(a.getColor(R.styleable.CommonTabLayout_ctl_indicatorColor, textSelectColor));
        // 2dp by default, which is 6 px tall at density 3.
        indicatorHeight = a.getDimensionPixelSize(R.styleable.CommonTabLayout_ctl_indicatorHeight, Math.round(2 * density));
        // 0 = as wide as the tab
        indicatorWidth = a.getDimensionPixelSize(R.styleable.CommonTabLayout_ctl_indicatorWidth, Math.round(20 * density));
        a.recycle();
    }

    /**
     * Replaces the tabs. The first tab is selected.
     */
    public void setTabData(ArrayList<TabEntity> entities) {
        // A null list leaves the layout empty, with no tabs and no indicator.
        tabEntities.clear();
        if (entities != null) {
            tabEntities.addAll(entities);
        }
        removeAllViews();
        for (int i = 0; i < tabEntities.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setText(tabEntities.get(i).getTabTitle());
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping another tab selects it and reports onTabSelect; tapping the selected
                    // one only reports onTabReselect.
                    if (position != currentTab) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, e.g. three tabs in 1080 px get 360 px
            // each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Set directly rather than through setCurrentTab, so an empty list still leaves index 0
        // and updateTabs runs over zero children.
        currentTab = 0;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Selects a tab from code (for example when a pager moves). The listener is not called.
     */
    public void setCurrentTab(int position) {
        // Out-of-range positions are ignored and the old selection stays.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentTab = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            TabEntity entity = tabEntities.get(i);
            // An icon id of 0 sets no top drawable, so tabs without icons show only the title.
            int icon = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (currentTab >= getChildCount()) {
            return;
        }
        View tab = getChildAt(currentTab);
        // A positive indicatorWidth is capped at the tab width; 0 or less spans the whole tab.
        int width = indicatorWidth > 0 ? Math.min(indicatorWidth, tab.getWidth()) : tab.getWidth();
        // Centres the bar under the tab: 20dp at density 2 is 40 px, so on a 360 px tab starting
        // at 360, left = 360 + 160 = 520.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        // Drawn after the children so it sits on top of them, along the bottom edge of this
        // layout.
        canvas.drawRect(left, getHeight() - indicatorHeight, left + width, getHeight(), indicatorPaint);
    }
}
