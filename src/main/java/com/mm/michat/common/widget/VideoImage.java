package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Cover of a video trend: the cover picture, a play button in the middle and, when asked for,
 * the trend's lock hint at the bottom. A locked cover is shown dimmed, except to its owner.
 */
public class VideoImage extends FrameLayout {
    private final ImageView contentImage;
    private final View lockMask;
    private final ImageView playImage;
    private final TextView hintText;
    private boolean locked;
    private boolean self;

    public VideoImage(Context context) {
        this(context, null);
    }

    public VideoImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        contentImage = new ImageView(context);
        contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(contentImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        lockMask = new View(context);
        lockMask.setBackgroundColor(0x99000000);
        lockMask.setVisibility(GONE);
        addView(lockMask, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // play button: a white triangle, drawn in code
        int playSize = Math.round(48 * density);
        Path triangle = new Path();
        triangle.moveTo(0, 0);
        triangle.lineTo(10, 6);
        triangle.lineTo(0, 12);
        triangle.close();
        ShapeDrawable playShape = new ShapeDrawable(new PathShape(triangle, 10, 12));
        playShape.getPaint().setColor(0xDDFFFFFF);
        playShape.setIntrinsicWidth(playSize * 10 / 12);
        playShape.setIntrinsicHeight(playSize);
        playImage = new ImageView(context);
        playImage.setImageDrawable(playShape);
        addView(playImage, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        hintText = new TextView(context);
        hintText.setTextColor(0xFFFFFFFF);
        hintText.setGravity(Gravity.CENTER);
        int padding = Math.round(8 * density);
        hintText.setPadding(padding, padding, padding, padding);
        hintText.setVisibility(GONE);
        addView(hintText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Loads the cover picture; a locked cover gets a dark mask.
     */
    public void setContentImage(Context context, String url, boolean isLock) {
        locked = isLock;
        lockMask.setVisibility(locked && !self ? VISIBLE : GONE);
        Glide.with(context)
                .load(url)
                .placeholder(new ColorDrawable(0xFF333333))
                .centerCrop()
                .into(contentImage);
    }

    public void setPlayimageListener(OnClickListener listener) {
        playImage.setOnClickListener(listener);
    }

    /**
     * @param showHint whether the lock hint shows (only when there is one)
     * @param isSelf   whether the trend is the viewer's own; the owner always sees the cover
     *                 undimmed
     * @param lockhint text telling what unlocking costs
     */
    public void updateVisibility(boolean showHint, boolean isSelf, String lockhint) {
        boolean hasHint = lockhint != null && lockhint.length() > 0;
        hintText.setText(lockhint);
        hintText.setVisibility(showHint && hasHint ? VISIBLE : GONE);
        self = isSelf;
        lockMask.setVisibility(locked && !self ? VISIBLE : GONE);
    }
}
