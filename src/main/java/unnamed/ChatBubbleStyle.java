package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Look of the chat message rows: bubble width and backgrounds, text sizes (sp), paddings, avatar
 * size and date text (pixels are worked out from the screen density). A null drawable keeps the
 * row's own one.
 */
public class ChatBubbleStyle {
    private static final int SELF_BUBBLE_COLOR = 0xFFA0E75A;
    private static final int OTHER_BUBBLE_COLOR = Color.WHITE;
    private static final int DATE_TEXT_COLOR = 0xFF999999;

    private final DisplayMetrics metrics;

    public ChatBubbleStyle(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    private Drawable bubble(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(6));
        return drawable;
    }

    /**
     * Date text size (sp) of the media rows.
     */
    public float getTextSize() {
        return 12;
    }

    public int getTextColor() {
        return DATE_TEXT_COLOR;
    }

    public Drawable getProgressDrawable() {
        return null;
    }

    public Drawable getIndeterminateDrawable() {
        return null;
    }

    /**
     * Avatar width of the media rows, px.
     */
    public int getWidth() {
        return dp(40);
    }

    /**
     * Avatar height of the media rows, px.
     */
    public int getHeight() {
        return dp(40);
    }

    /**
     * The screen width, px; a bubble takes at most getWidthRatio() of it.
     */
    public int getMaxWidth() {
        return metrics.widthPixels;
    }

    public float getWidthRatio() {
        return 0.6f;
    }

    public Drawable getSelfBackground() {
        return bubble(SELF_BUBBLE_COLOR);
    }

    public float getSelfTextSize() {
        return 16;
    }

    public int getSelfPaddingLeft() {
        return dp(10);
    }

    public int getSelfPaddingTop() {
        return dp(8);
    }

    public int getSelfPaddingRight() {
        return dp(14);
    }

    public int getSelfPaddingBottom() {
        return dp(8);
    }

    public Drawable getSelfProgressDrawable() {
        return null;
    }

    public Drawable getSelfIndeterminateDrawable() {
        return null;
    }

    public Drawable getOtherBackground() {
        return bubble(OTHER_BUBBLE_COLOR);
    }

    public float getOtherTextSize() {
        return 16;
    }

    public int getOtherPaddingLeft() {
        return dp(14);
    }

    public int getOtherPaddingTop() {
        return dp(8);
    }

    public int getOtherPaddingRight() {
        return dp(10);
    }

    public int getOtherPaddingBottom() {
        return dp(8);
    }

    /**
     * 1 shows the sender's name over received bubbles; 0 leaves it hidden (a two-user chat).
     */
    public int getNameVisibility() {
        return 0;
    }

    public float getDateTextSize() {
        return 12;
    }

    public int getDateTextColor() {
        return DATE_TEXT_COLOR;
    }

    public int getAvatarWidth() {
        return dp(40);
    }

    public int getAvatarHeight() {
        return dp(40);
    }
}
