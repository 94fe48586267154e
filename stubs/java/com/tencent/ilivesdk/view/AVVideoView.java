// Stand-in for the Tencent iLive SDK (not available here): one video slot of an AVRootView. It is
// a plain View (no video is drawn); it knows whose stream it shows, its position, mirroring,
// dragging and taps.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A video slot: shown while it has an identifier, invisible otherwise.
 */
public class AVVideoView extends View {

    private String identifier;
    private int posLeft;
    private int posTop;
    private boolean mirror;
    private boolean dragable;
    private GestureDetector gestureDetector;
    private float lastX;
    private float lastY;

    public AVVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
        setVisibility(INVISIBLE);
    }

    /**
     * The user whose stream this slot shows, or null.
     */
    public String getIdentifier() {
        return identifier;
    }

    void setIdentifier(String identifier) {
        this.identifier = identifier;
        setVisibility(identifier == null ? INVISIBLE : VISIBLE);
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setPosLeft(int left) {
        posLeft = left;
    }

    void setPosTop(int top) {
        posTop = top;
    }

    /**
     * Moves the slot to its left/top position inside the root view.
     */
    public void autoLayout() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = posLeft;
            ((ViewGroup.MarginLayoutParams) params).topMargin = posTop;
            setLayoutParams(params);
        }
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    public void setGestureListener(GestureDetector.SimpleOnGestureListener listener) {
        gestureDetector = new GestureDetector(getContext(), listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (dragable) {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                posLeft += (int) (event.getRawX() - lastX);
                posTop += (int) (event.getRawY() - lastY);
                autoLayout();
            }
            lastX = event.getRawX();
            lastY = event.getRawY();
        }
        return dragable || gestureDetector != null || super.onTouchEvent(event);
    }
}
