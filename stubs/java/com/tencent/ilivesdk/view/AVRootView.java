// Stand-in for the Tencent iLive SDK (not available here): the video area of a call. A plain
// FrameLayout holding ten AVVideoView slots (0 full size, 1..9 small); the call stand-in puts user
// identifiers into them, no video is drawn.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

/**
 * Holds the video slots of a call. getViewByIndex(0..9) is never null.
 */
public class AVRootView extends FrameLayout {

    /**
     * Number of video slots.
     */
    public static final int MAX_VIEW = 10;

    private final AVVideoView[] views = new AVVideoView[MAX_VIEW];
    private boolean autoOrientation = true;

    public AVRootView(Context context) {
        this(context, null);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int width = dp(90);
        int height = dp(120);
        for (int i = 0; i < MAX_VIEW; i++) {
            views[i] = new AVVideoView(context);
            if (i == 0) {
                addView(views[i], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                addView(views[i], new LayoutParams(width, height));
                views[i].setPosTop(dp(80) + (i - 1) * (height + dp(8)));
                views[i].autoLayout();
            }
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setAutoOrientation(boolean autoOrientation) {
        this.autoOrientation = autoOrientation;
    }

    public AVVideoView getViewByIndex(int index) {
        return views[index];
    }

    /**
     * Exchanges the streams shown in two slots.
     */
    public boolean swapVideoView(int first, int second) {
        String id = views[first].getIdentifier();
        boolean mirror = views[first].isMirror();
        views[first].setIdentifier(views[second].getIdentifier());
        views[first].setMirror(views[second].isMirror());
        views[second].setIdentifier(id);
        views[second].setMirror(mirror);
        return true;
    }

    /**
     * Stops showing the stream of identifier; false when no slot shows it.
     */
    public boolean closeUserView(String identifier, int srcType, boolean remove) {
        for (AVVideoView view : views) {
            if (identifier != null && identifier.equals(view.getIdentifier())) {
                view.setIdentifier(null);
                view.setMirror(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Stand-in: shows identifier's stream in the first free slot from index on; returns the slot
     * or -1 when all are taken.
     */
    public int renderUserView(String identifier, int index) {
        for (int i = index; i < MAX_VIEW; i++) {
            if (views[i].getIdentifier() == null) {
                views[i].setIdentifier(identifier);
                return i;
            }
        }
        return -1;
    }

    /**
     * Stand-in: empties every slot (the call is over).
     */
    public void clearUserViews() {
        for (AVVideoView view : views) {
            view.setIdentifier(null);
            view.setMirror(false);
        }
    }
}
