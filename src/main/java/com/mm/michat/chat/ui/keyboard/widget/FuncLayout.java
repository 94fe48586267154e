package com.mm.michat.chat.ui.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The panel area under the chat input. It holds one function view per key (emoticons, pictures,
 * gifts, ...) and shows at most one of them at a time; its listener hears when a panel opens
 * (with its height) and when the area closes.
 */
public class FuncLayout extends LinearLayout {
    public static final int NONE = Integer.MIN_VALUE;

    public interface FuncLayoutListener {
        void onFuncPop(int height);

        void onFuncClose();
    }

    private final SparseArray<View> funcViews = new SparseArray<>();
    private int currentKey = NONE;
    private final int panelHeight;
    private FuncLayoutListener listener;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        panelHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250, getResources().getDisplayMetrics());
        setVisibility(GONE);
    }

    public void setFuncLayoutListener(FuncLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the panel for key; a key that has one keeps the first.
     */
    public void addFuncView(int key, View view) {
        if (funcViews.get(key) != null) {
            return;
        }
        funcViews.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, panelHeight));
    }

    /**
     * Shows key's panel, or closes the area when that panel is already shown.
     */
    public void toggleFuncView(int key) {
        if (currentKey == key) {
            hideAllFuncView();
        } else {
            showFuncView(key);
        }
    }

    public void showFuncView(int key) {
        View view = funcViews.get(key);
        if (view == null) {
            return;
        }
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(funcViews.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentKey = key;
        setVisibility(VISIBLE);
        if (listener != null) {
            listener.onFuncPop(panelHeight);
        }
    }

    public void hideAllFuncView() {
        boolean wasShown = currentKey != NONE;
        for (int i = 0; i < funcViews.size(); i++) {
            funcViews.valueAt(i).setVisibility(GONE);
        }
        currentKey = NONE;
        setVisibility(GONE);
        if (wasShown && listener != null) {
            listener.onFuncClose();
        }
    }

    /**
     * The key of the panel shown, NONE when the area is closed.
     */
    public int getCurrentFuncKey() {
        return currentKey;
    }
}
