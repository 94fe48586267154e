/*
 * Collects settings and items through chained setters, and show builds the whole view tree in code
 * each time it is called: a scrollable column of item rows over a grey backing, a separate cancel
 * row, and a window pinned to the bottom edge at full width. The flags and the item list are read
 * only inside show, so setters called after it take effect on the next show. Every row listener
 * closes the dialog before the item's own listener runs.
 */
package com.mm.framework.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Sheet of choices sliding from the bottom: one row per addSheetItem and a cancel row below. A tap
 * on an item closes the sheet and calls its listener with the item's number, counted from 1 in the
 * order the items were added.
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * Never cleared, so items added before a second show appear again beside any added afterwards.
     */
    private final List<SheetItem> items = new ArrayList<>();
    /**
     * Created anew on each show; the row and cancel listeners read this field at tap time to
     * dismiss it.
     */
    private Dialog dialog;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * The only colour offered; the string goes through Color.parseColor in row, so it must
         * stay in a form that parser accepts.
         */
        Blue("#037BFF");

        private final String color;

        SheetItemColor(String color) {
            this.color = color;
        }

        public String getName() {
            return color;
        }
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this sheet, ready for its settings and items.
     */
    public ActionSheetDialog builder() {
        return this;
    }

    /**
     * Whether back closes the sheet (default true).
     */
    public ActionSheetDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Whether a tap above the sheet closes it (default true).
     */
    public ActionSheetDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /**
     * Adds a row; color null draws it blue.
     */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F2F2F2"));

        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            // Captured per row so the listener reports that row's number: the third item added
            // reports 3.
            final int which = i + 1;
            final SheetItem item = items.get(i);
            // The blue fallback is applied here at show time, so the stored item still holds null.
            TextView row = row(item.name, item.color == null ? SheetItemColor.Blue : item.color);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed before the listener runs, and a row added without a
                    // listener only closes the sheet.
                    dialog.dismiss();
                    if (item.listener != null) {
                        item.listener.onClick(which);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
            // A 1 px gap under every row but the last lets the grey root background show through
            // as a divider: with three items the margins are 1, 1 and 0.
            params.bottomMargin = i < items.size() - 1 ? 1 : 0;
            list.addView(row, params);
        }
        // The ScrollView lets a list taller than the window scroll.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = row("取消", SheetItemColor.Blue);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
        // The 8 dp top margin leaves a band of the grey background between the list and the cancel
        // row.
        cancelParams.topMargin = dp(8);
        root.addView(cancel, cancelParams);

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background drops the default dialog frame, so only the rows and
            // their grey backing show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            // Full width and content height, set after setContentView so the window wraps the rows
            // built above.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private TextView row(String text, SheetItemColor color) {
        TextView row = new TextView(context);
        row.setText(text);
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        row.setTextColor(Color.parseColor(color.getName()));
        row.setBackgroundColor(Color.WHITE);
        return row;
    }

    private int dp(float value) {
        // Converts dp to whole pixels: at density 2.0, dp(48) gives 96 and dp(8) gives 16.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
