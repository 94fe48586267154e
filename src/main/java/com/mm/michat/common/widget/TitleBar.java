/*
 * Builds a bar from child views made in code: a left icon pinned left, a FrameLayout slot pinned
 * right and a vertical title block centred between them, each 48 dp tall and vertically centred.
 * The icon, the sub title and both right children start hidden, and the setters show them. Clicks
 * are routed through the callback field, which is read at click time, so it can be set before or
 * after the parts are shown. The right slot holds either the built-in text and icon pair or one
 * view from the caller; setRightText and setRightImage restore the pair after setRightView has
 * replaced it.
 */
package com.mm.michat.common.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Top bar of the screens built on MichatBaseActivity: a left icon (usually back), a centred title
 * (one line, or a main line over a smaller sub line) and a right slot holding a text, an icon or a
 * caller's view. Taps on the left icon and on the right text or icon go to the TitleBarCallback.
 */
public class TitleBar extends RelativeLayout {
    /**
     * Used for the title, sub title and right text until setCenterText with a colour changes the
     * title.
     */
    private static final int DEFAULT_TEXT_COLOR = 0xff333333;

    private ImageView leftImage;
    private LinearLayout centerLayout;
    private TextView centerMainText;
    private TextView centerSubText;
    private FrameLayout rightLayout;
    private TextView rightText;
    private ImageView rightImage;
    private TitleBarCallback callback;

    /**
     * Receives the taps on the bar. left_1_click gets false for a plain tap.
     */
    public interface TitleBarCallback {
        void left_1_click(boolean isLongClick);

        void right_1_click();
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        int padding = dp(12);

        leftImage = new ImageView(context);
        leftImage.setId(View.generateViewId());
        leftImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftImage.setPadding(padding, 0, padding, 0);
        // Stays hidden until setLeftImage gets a non-zero resource.
        leftImage.setVisibility(GONE);
        leftImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Only a plain click listener is attached, so the flag passed here is false.
                    callback.left_1_click(false);
                }
            }
        });
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftImage, leftParams);

        rightLayout = new FrameLayout(context);
        rightLayout.setId(View.generateViewId());
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);

        // One listener is shared by the right text and icon, so the callback cannot tell which was
        // tapped.
        OnClickListener rightClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.right_1_click();
                }
            }
        };
        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(padding, 0, padding, 0);
        rightText.setTextColor(DEFAULT_TEXT_COLOR);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setVisibility(GONE);
        rightText.setOnClickListener(rightClick);
        // Text and icon sit in the same FrameLayout on top of each other; visibility decides which
        // one shows.
        rightLayout.addView(rightText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        rightImage = new ImageView(context);
        rightImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightImage.setPadding(padding, 0, padding, 0);
        rightImage.setVisibility(GONE);
        rightImage.setOnClickListener(rightClick);
        rightLayout.addView(rightImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        // Centres both title lines horizontally and the pair vertically within the 48 dp block.
        centerLayout.setGravity(Gravity.CENTER);
        centerMainText = new TextView(context);
        centerMainText.setSingleLine(true);
        // One line each; text too long for the space is cut with an ellipsis at the end.
        centerMainText.setEllipsize(TextUtils.TruncateAt.END);
        centerMainText.setTextColor(DEFAULT_TEXT_COLOR);
        centerMainText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerLayout.addView(centerMainText);
        centerSubText = new TextView(context);
        centerSubText.setSingleLine(true);
        centerSubText.setEllipsize(TextUtils.TruncateAt.END);
        centerSubText.setTextColor(DEFAULT_TEXT_COLOR);
        centerSubText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        centerSubText.setVisibility(GONE);
        centerLayout.addView(centerSubText);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        centerParams.addRule(CENTER_IN_PARENT);
        // The 56 dp margins on both sides keep the centred title from running under the left icon
        // and the right slot.
        centerParams.leftMargin = dp(56);
        centerParams.rightMargin = dp(56);
        addView(centerLayout, centerParams);
    }

    public void setTitleBarCall(TitleBarCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the left icon; 0 hides it.
     */
    public void setLeftImage(int resId) {
        // A resource id of 0 hides the icon and leaves the last image set on it.
        if (resId == 0) {
            leftImage.setVisibility(GONE);
        } else {
            leftImage.setImageResource(resId);
            leftImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Fills the bar with a colour resource, e.g. R.color.colorPrimary.
     */
    public void setTitleBarBackColor(int colorRes) {
        setBackgroundColor(getResources().getColor(colorRes));
    }

    public void setCenterText(String text) {
        centerMainText.setText(text);
        // The single-line form hides any sub text left from setCenterMainSubText.
        centerSubText.setVisibility(GONE);
    }

    /**
     * Sets the title in the given colour resource, bold or normal weight.
     */
    public void setCenterText(String text, int colorRes, boolean bold) {
        setCenterText(text);
        // Colour and weight stay on the view, so later setCenterText(String) calls change only the
        // text.
        centerMainText.setTextColor(getResources().getColor(colorRes));
        centerMainText.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    /**
     * Two-line title: the main text over a smaller sub text.
     */
    public void setCenterMainSubText(String mainText, String subText) {
        centerMainText.setText(mainText);
        centerSubText.setText(subText);
        // The main text keeps whatever colour and weight it already had.
        centerSubText.setVisibility(VISIBLE);
    }

    public void setRightText(String text) {
        // Clearing and re-adding both children restores them after setRightView removed them; they
        // come back with the layout params and click listener they kept.
        rightLayout.removeAllViews();
        rightLayout.addView(rightText);
        rightLayout.addView(rightImage);
        rightText.setText(text);
        rightText.setVisibility(VISIBLE);
        // Text shown, icon hidden; the icon's last image is kept.
        rightImage.setVisibility(GONE);
    }

    public void setRightImage(int resId) {
        rightLayout.removeAllViews();
        rightLayout.addView(rightText);
        rightLayout.addView(rightImage);
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
        // Icon shown, text hidden; the text's last value is kept.
        rightText.setVisibility(GONE);
    }

    /**
     * Puts the caller's view in the right slot in place of the text and icon. The view handles its
     * own clicks.
     */
    public void setRightView(View view) {
        // With the text and icon removed, right taps no longer reach right_1_click until
        // setRightText or setRightImage puts them back.
        rightLayout.removeAllViews();
        rightLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
    }

    /**
     * dp to pixels, rounded, e.g. 12 dp at density 3.0 gives 36 px.
     */
    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
