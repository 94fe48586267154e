/*
 * Builds a vertical, centred, clickable stack of an ImageView over a single-line TextView from the
 * btv_* attributes. Every attribute is read in the constructor before the TypedArray is recycled,
 * and the icon and text are set only here.
 */
package com.mm.framework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * One entry of a bottom bar: an icon (btv_icon) above a short label (btv_text). Without an icon
 * only the label shows.
 */
public class BottomTabView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public BottomTabView(Context context) {
        this(context, null);
    }

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Clickable so the whole entry, not only its children, receives taps and pressed states.
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomTabView);
        iconView = new ImageView(context);
        int icon = a.getResourceId(R.styleable.BottomTabView_btv_icon, 0);
        if (icon != 0) {
            iconView.setImageResource(icon);
        } else {
            // GONE rather than INVISIBLE, so the label moves to the vertical centre instead of
            // leaving an empty icon slot.
            iconView.setVisibility(GONE);
        }
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        textView = new TextView(context);
        textView.setSingleLine(true);
        textView.setText(a.getString(R.styleable.BottomTabView_btv_text));
        textView.setTextColor(a.getColor(R.styleable.BottomTabView_btv_textColor, 0xFF666666));
        // The 12sp default is converted to pixels, e.g. 36 px at scaledDensity 3.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.BottomTabView_btv_textSize,
                12 * getResources().getDisplayMetrics().scaledDensity));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        a.recycle();
    }
}
