/*
 * Pairs a borderless, single-line numeric EditText that takes the spare width with a 32 dp arrow
 * drawn in code. Tapping the arrow opens a PopupWindow list under the whole control. setAdapter
 * supplies both the rows and a parallel list of values. A picked row's value goes through setText,
 * which also moves the cursor to the end. The popup is built lazily on the first show and
 * discarded by setAdapter, so the next tap rebuilds it around the new adapter.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewCompat;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Number field with a drop-down arrow. The arrow opens a list drawn by the given adapter; picking
 * row i puts values[i] into the field (an empty value clears it for typing).
 */
public class DropEditText extends LinearLayout {
    private final EditText editText;
    private final ArrowView arrowView;
    /**
     * Own copy of the values given to setAdapter; list row positions index into it.
     */
    private final List<String> values = new ArrayList<>();
    private BaseAdapter adapter;
    /**
     * Built by the first showDropDown and reset to null by setAdapter; reused while the adapter
     * stays the same.
     */
    private PopupWindow popupWindow;

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ViewCompat.setBackground(editText, null);
        // Zero width with weight 1 lets the field take all the width the arrow leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        arrowView = new ArrowView(context);
        // 32 dp in pixels, rounded to whole pixels; for example 64 px at density 2.0.
        int arrowSize = Math.round(32 * getResources().getDisplayMetrics().density);
        addView(arrowView, new LayoutParams(arrowSize, arrowSize));
        arrowView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    /**
     * @param adapter rows of the drop-down list
     * @param values  the value each row puts into the field, by position
     */
    public void setAdapter(BaseAdapter adapter, List<String> values) {
        this.adapter = adapter;
        // Copies into this list, so later changes to the caller's list do not shift the row
        // values; a null list leaves no values, and then rows only close the popup.
        this.values.clear();
        if (values != null) {
            this.values.addAll(values);
        }
        // Forces the next showDropDown to build a new popup bound to this adapter.
        popupWindow = null;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor after the last character so typing continues at the end.
        editText.setSelection(editText.getText().length());
    }

    private void showDropDown() {
        // With no adapter set yet, the arrow does nothing.
        if (adapter == null) {
            return;
        }
        if (popupWindow == null) {
            ListView listView = new ListView(getContext());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Rows beyond the end of the values list only close the popup.
                    if (position < values.size()) {
                        setText(values.get(position));
                        // An empty value means the user wants to type, so focus moves to the
                        // field.
                        if (values.get(position).length() == 0) {
                            editText.requestFocus();
                        }
                    }
                    popupWindow.dismiss();
                }
            });
            // The last argument makes the popup focusable; together with the background and
            // outside-touch setting below, a touch outside dismisses it.
            popupWindow = new PopupWindow(listView, getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            popupWindow.setOutsideTouchable(true);
        }
        // Width is set again on each show because the control may have been resized since the
        // popup was built.
        popupWindow.setWidth(getWidth());
        popupWindow.showAsDropDown(this);
    }

    /**
     * The drop-down arrow, drawn in code.
     */
    private static class ArrowView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();

        ArrowView(Context context) {
            super(context);
            paint.setColor(0xFF999999);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth();
            float h = getHeight();
            // The path is rebuilt from the current size on every draw, so the arrow scales with
            // the view.
            path.reset();
            // Downward triangle: the top edge runs from 30% to 70% of the width at 40% of the
            // height, and the tip sits at mid-width, 62% down; on a 64 px view that is (19.2,
            // 25.6), (44.8, 25.6) and (32, 39.68).
            path.moveTo(w * 0.3f, h * 0.4f);
            path.lineTo(w * 0.7f, h * 0.4f);
            path.lineTo(w * 0.5f, h * 0.62f);
            path.close();
            canvas.drawPath(path, paint);
        }
    }
}
