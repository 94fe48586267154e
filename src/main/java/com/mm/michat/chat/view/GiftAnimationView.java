/*
 * Overlay that plays a multi-gift animation: the constructor adds only the centred counter text,
 * and start builds everything else. start adds up to MAX_FLYING gift images, each with its own
 * rise animator delayed 180 ms after the one before, plus one counter animator, and plays them all
 * together. It then runs a fade of the whole view, so start must come after the view is attached.
 * The set in flight is kept in running, so calling start again cancels it first. Its end callback
 * reports to the listener only when the set finished without being cancelled.
 */
package com.mm.michat.chat.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen overlay that plays several of one gift: the gifts rise one after another (from the
 * top when received, from the bottom when sent) while a counter "x n" counts up to the number;
 * then everything fades and the listener's onAnimationEnd runs.
 */
public class GiftAnimationView extends FrameLayout {
    /**
     * At most this many gift images fly; the counter still counts to the full number.
     */
    private static final int MAX_FLYING = 10;

    public interface AnimationListener {
        void onAnimationEnd();
    }

    private final Bitmap bitmap;
    private final int count;
    private final boolean isInbound;
    private final TextView countText;
    private AnimationListener animationListener;
    private AnimatorSet running;

    public GiftAnimationView(Context context, Bitmap bitmap, int count, boolean isInbound) {
        super(context);
        this.bitmap = bitmap;
        // A count of 0 or below becomes 1, so ofInt(1, count) always has a valid range and at
        // least one gift flies.
        this.count = Math.max(1, count);
        this.isInbound = isInbound;
        countText = new TextView(context);
        countText.setTextColor(Color.YELLOW);
        countText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        countText.setShadowLayer(4, 0, 0, Color.BLACK);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.topMargin = dp(110);
        addView(countText, params);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setAnimationListener(AnimationListener listener) {
        this.animationListener = listener;
    }

    public void start() {
        if (running != null) {
            running.cancel();
        }
        // getHeight can still be 0 before layout, so the screen height is the floor; with a 1920
        // px screen the gifts start 960 px above the centre (inbound) or below it.
        float distance = Math.max(getHeight(), getResources().getDisplayMetrics().heightPixels) / 2f;
        float from = isInbound ? -distance : distance;
        int flying = Math.min(count, MAX_FLYING);
        int size = dp(90);
        List<Animator> gifts = new ArrayList<>();
        for (int i = 0; i < flying; i++) {
            ImageView gift = new ImageView(getContext());
            gift.setImageBitmap(bitmap);
            gift.setScaleType(ImageView.ScaleType.FIT_CENTER);
            gift.setTranslationY(from);
            // The sign alternates with parity and the size comes from i % 3, giving offsets 0,
            // -12dp, +24dp, 0, +12dp, -24dp for i = 0..5, so stacked gifts fan out a little.
            gift.setTranslationX((i % 2 == 0 ? 1 : -1) * dp(12) * (i % 3));
            // Index 0 puts each gift behind the counter text added in the constructor.
            addView(gift, 0, new LayoutParams(size, size, Gravity.CENTER));
            ObjectAnimator rise = ObjectAnimator.ofFloat(gift, View.TRANSLATION_Y, from, 0f);
            rise.setDuration(500);
            rise.setStartDelay(i * 180L);
            gifts.add(rise);
        }
        // The counter lasts 180 ms longer than the last gift's delay plus its rise: with 10 gifts
        // the last lands at 2120 ms and the counter ends at 2300 ms.
        final long countDuration = 180L * flying + 500;
        final ValueAnimator counter = ValueAnimator.ofInt(1, count);
        counter.setDuration(countDuration);
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                countText.setText("x " + animation.getAnimatedValue());
            }
        });
        gifts.add(counter);

        AnimatorSet together = new AnimatorSet();
        together.playTogether(gifts);
        ObjectAnimator fade = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0f);
        fade.setDuration(500);
        // Inside playSequentially this delay runs after all gifts have landed, holding the final
        // count for 600 ms before the 500 ms fade.
        fade.setStartDelay(600);

        final AnimatorSet all = new AnimatorSet();
        all.playSequentially(together, fade);
        all.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A newer start may already have replaced running, so only this set's own
                // reference is cleared.
                if (running == all) {
                    running = null;
                }
                // Cancel is followed by end, so the flag set in onAnimationCancel keeps a replaced
                // run from calling the listener; the text still shows the full count.
                countText.setText("x " + count);
                if (!cancelled && animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
        // A previous run may have left the view faded to 0, so alpha is reset before playing
        // again.
        setAlpha(1f);
        running = all;
        all.start();
    }
}
