/*
 * Keeps a 120 dp ImageView centred in the frame and drives it with one AnimatorSet per play:
 * fly-in, grow and fade-out in sequence. setGiftResource supplies the picture before
 * playGiftAnimation. A new play cancels the running one, whose listener then hides the image but
 * skips the callback. running always points at the newest set. One uncancelled play lasts about
 * 2.5 s: 600 ms in, 800 ms grow, a 600 ms pause, and 500 ms fade.
 */
package com.mm.michat.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.AnimationCallback;

/**
 * Full-screen overlay that plays one gift: the gift flies in (from the top when received, from
 * the bottom when sent), grows in the middle, stays a moment and fades out. animationListener is
 * told onResult(1, null) when it has ended.
 */
public class ChatGiftAnimation extends FrameLayout {
    /**
     * Code passed to onResult when a play finishes without being cancelled.
     */
    public static final int RESULT_END = 1;

    public AnimationCallback animationListener;
    private final ImageView giftImage;
    /**
     * The set now playing, or null when idle; the end listener compares it by identity.
     */
    private AnimatorSet running;

    public ChatGiftAnimation(Context context) {
        this(context, null);
    }

    public ChatGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, getResources().getDisplayMetrics());
        giftImage = new ImageView(context);
        giftImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image is invisible until a play starts, and again after each play ends.
        giftImage.setVisibility(INVISIBLE);
        addView(giftImage, new LayoutParams(size, size, Gravity.CENTER));
    }

    public void setGiftResource(Bitmap bitmap) {
        giftImage.setImageBitmap(bitmap);
    }

    /**
     * Plays the gift once; isInbound is true for a gift received by this screen's user.
     */
    public void playGiftAnimation(boolean isInbound) {
        if (running != null) {
            // Cancelled before the image is made visible below, so the old set's end handler,
            // which hides the image, cannot hide this new play.
            running.cancel();
        }
        // Example: a view 1920 px high gives a distance of 960, so a received gift starts at -960
        // (above) and a sent one at +960 (below). When the view is not laid out yet, the screen
        // height is used.
        float distance = Math.max(getHeight(), getResources().getDisplayMetrics().heightPixels) / 2f;
        float start = isInbound ? -distance : distance;
        giftImage.setVisibility(VISIBLE);
        // Resets alpha, because an earlier play's fade leaves it at 0.
        giftImage.setAlpha(1f);

        AnimatorSet flyIn = new AnimatorSet();
        flyIn.playTogether(
                ObjectAnimator.ofFloat(giftImage, View.TRANSLATION_Y, start, 0f),
                ObjectAnimator.ofFloat(giftImage, View.SCALE_X, 0.3f, 1f),
                ObjectAnimator.ofFloat(giftImage, View.SCALE_Y, 0.3f, 1f));
        flyIn.setDuration(600);

        AnimatorSet grow = new AnimatorSet();
        grow.playTogether(
                ObjectAnimator.ofFloat(giftImage, View.SCALE_X, 1f, 1.4f, 1f),
                ObjectAnimator.ofFloat(giftImage, View.SCALE_Y, 1f, 1.4f, 1f));
        grow.setDuration(800);

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(giftImage, View.ALPHA, 1f, 0f);
        fadeOut.setDuration(500);
        // Within the sequence the fade begins 600 ms after the grow ends; this delay is the moment
        // the gift stays still.
        fadeOut.setStartDelay(600);

        final AnimatorSet all = new AnimatorSet();
        all.playSequentially(flyIn, grow, fadeOut);
        all.addListener(new AnimatorListenerAdapter() {
            // Per-play flag, so a play cut short by a newer one does not report its end.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears running only if it still holds this set, so an old set ending after a
                // newer play started does not wipe the newer reference.
                if (running == all) {
                    running = null;
                }
                giftImage.setVisibility(INVISIBLE);
                if (!cancelled && animationListener != null) {
                    animationListener.onResult(RESULT_END, null);
                }
            }
        });
        running = all;
        all.start();
    }
}
