/*
 * Builds the whole input bar in code: an input row and a tool row stacked over a FuncLayout that
 * holds the panels, with the emoticon pager registered under key -1. Every panel button goes
 * through togglePanel. It hides the soft keyboard, clears all four buttons' selected state and
 * toggles the panel, then marks the pressed button selected only when its panel is now the one
 * open. Touching the text field or entering voice mode closes the panels, and reset does both. The
 * screen reaches the field, the send button and the talk button through getters.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsEditText;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;

import org.greenrobot.eventbus.EventBus;

import unnamed.GiftsUpdateEvent;

/**
 * The chat screen's input bar with its panels. First row: voice/text switch, the text input or
 * the press-to-talk button, emoticons, send. Second row: pictures (panel key 3), gifts (key 2,
 * which also asks the screen to fill the gift panel with a GiftsUpdateEvent) and more (key 7).
 * The panels themselves come from the screen through addFuncView; the emoticon pages through
 * setAdapter.
 */
public class QqEmoticonsKeyBoard extends LinearLayout {
    /**
     * Key of the emoticon panel, opened by btnFace in the input row rather than by a tool-row
     * button.
     */
    public static final int FUNC_TYPE_EMOTICON = -1;
    public static final int FUNC_TYPE_GIFT = 2;
    public static final int FUNC_TYPE_IMAGE = 3;
    public static final int FUNC_TYPE_PLUG = 7;

    public ImageView btnImage;
    public ImageView btn_sendgifts;
    private final ImageView btnVoiceOrText;
    private final ImageView btnFace;
    private final ImageView btnMore;
    private final EmoticonsEditText etChat;
    private final Button btnTalk;
    private final Button btnSend;
    private final FuncLayout funcLayout;
    private final ViewPager emoticonPager;
    /**
     * True while btnTalk is shown in place of etChat; changed only by setVoiceMode.
     */
    private boolean voiceMode;

    public QqEmoticonsKeyBoard(Context context) {
        this(context, null);
    }

    public QqEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);

        LinearLayout inputRow = new LinearLayout(context);
        inputRow.setOrientation(HORIZONTAL);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        inputRow.setPadding(dp(6), dp(6), dp(6), dp(6));
        addView(inputRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        btnVoiceOrText = icon(context, android.R.drawable.ic_btn_speak_now);
        inputRow.addView(btnVoiceOrText, new LayoutParams(dp(36), dp(36)));

        FrameLayout inputFrame = new FrameLayout(context);
        // Width 0 with weight 1 gives the input frame all the width the fixed-size icons and the
        // send button leave free.
        LayoutParams frameParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        frameParams.leftMargin = dp(4);
        frameParams.rightMargin = dp(4);
        inputRow.addView(inputFrame, frameParams);

        etChat = new EmoticonsEditText(context);
        etChat.setMaxLines(4);
        // etChat and btnTalk share one FrameLayout slot; setVoiceMode makes exactly one of them
        // visible.
        inputFrame.addView(etChat, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        btnTalk = new Button(context);
        btnTalk.setText(R.string.chat_press_talk);
        btnTalk.setBackgroundResource(R.drawable.btn_voice_normal);
        // The bar starts in text mode, matching voiceMode's default of false.
        btnTalk.setVisibility(GONE);
        inputFrame.addView(btnTalk, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(40)));

        btnFace = icon(context, android.R.drawable.btn_star_big_off);
        inputRow.addView(btnFace, new LayoutParams(dp(36), dp(36)));

        btnSend = new Button(context);
        btnSend.setText("发送");
        inputRow.addView(btnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40)));

        LinearLayout toolRow = new LinearLayout(context);
        toolRow.setOrientation(HORIZONTAL);
        toolRow.setGravity(Gravity.CENTER_VERTICAL);
        toolRow.setPadding(dp(6), 0, dp(6), dp(6));
        addView(toolRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        btnImage = icon(context, R.drawable.chat_sendpic_icon_n);
        toolRow.addView(btnImage, new LayoutParams(0, dp(36), 1));
        btn_sendgifts = icon(context, R.drawable.chat_sendgifts_icon_n);
        toolRow.addView(btn_sendgifts, new LayoutParams(0, dp(36), 1));
        btnMore = icon(context, android.R.drawable.ic_menu_add);
        toolRow.addView(btnMore, new LayoutParams(0, dp(36), 1));

        funcLayout = new FuncLayout(context);
        addView(funcLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        emoticonPager = new ViewPager(context);
        // Registered first, so a later addFuncView(-1, ...) is ignored: FuncLayout keeps the first
        // view for a key.
        funcLayout.addFuncView(FUNC_TYPE_EMOTICON, emoticonPager);

        btnVoiceOrText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!voiceMode);
            }
        });
        btnFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to text before opening emoticons, so the field that receives them
                // is visible.
                setVoiceMode(false);
                togglePanel(FUNC_TYPE_EMOTICON, v);
            }
        });
        btnImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(FUNC_TYPE_IMAGE, v);
            }
        });
        btn_sendgifts.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(FUNC_TYPE_GIFT, v);
                // Checked after the toggle, so the event is posted only when this tap opened the
                // gift panel; a tap that closes it leaves the key at NONE and posts nothing.
                if (funcLayout.getCurrentFuncKey() == FUNC_TYPE_GIFT) {
                    EventBus.getDefault().post(new GiftsUpdateEvent());
                }
            }
        });
        btnMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(FUNC_TYPE_PLUG, v);
            }
        });
        etChat.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    closePanels();
                }
                // Returning false lets the EditText still handle the touch, so it takes focus as
                // usual.
                return false;
            }
        });
    }

    private int dp(float value) {
        // Converts dp to px for this display; e.g. at density 2, dp(6) is 12 px, and the cast
        // truncates fractions.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private ImageView icon(Context context, int resId) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return view;
    }

    private void togglePanel(int key, View button) {
        // The keyboard is hidden first so it and a panel are not on screen together.
        hideSoftKeyboard();
        btnImage.setSelected(false);
        btn_sendgifts.setSelected(false);
        btnFace.setSelected(false);
        btnMore.setSelected(false);
        funcLayout.toggleFuncView(key);
        // Example: with the picture panel open, tapping pictures closes it, the key becomes NONE
        // and the button stays unselected; tapping gifts instead makes the key 2 and selects the
        // gift button.
        button.setSelected(funcLayout.getCurrentFuncKey() == key);
    }

    private void closePanels() {
        btnImage.setSelected(false);
        btn_sendgifts.setSelected(false);
        btnFace.setSelected(false);
        btnMore.setSelected(false);
        // FuncLayout tells its listener onFuncClose only if a panel was actually open.
        funcLayout.hideAllFuncView();
    }

    private void setVoiceMode(boolean voice) {
        voiceMode = voice;
        btnTalk.setVisibility(voice ? VISIBLE : GONE);
        etChat.setVisibility(voice ? GONE : VISIBLE);
        // The icon shows the mode a tap switches to: the edit icon in voice mode, the microphone
        // in text mode.
        btnVoiceOrText.setImageResource(voice ? android.R.drawable.ic_menu_edit : android.R.drawable.ic_btn_speak_now);
        // Leaving voice mode neither shows the keyboard nor reopens a panel.
        if (voice) {
            hideSoftKeyboard();
            closePanels();
        }
    }

    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etChat.getWindowToken(), 0);
        }
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public Button getBtnSend() {
        return btnSend;
    }

    public Button getBtnTalk() {
        return btnTalk;
    }

    public void setBtnTalkOnTouchListener(OnTouchListener listener) {
        // The bar sets no touch handling of its own on btnTalk; recording behaviour comes entirely
        // from this listener.
        btnTalk.setOnTouchListener(listener);
    }

    /**
     * The pages of the emoticon panel.
     */
    public void setAdapter(PagerAdapter adapter) {
        emoticonPager.setAdapter(adapter);
    }

    public void setFuncListener(FuncLayout.FuncLayoutListener listener) {
        // The listener hears onFuncPop with the panel height when any panel opens, and onFuncClose
        // when an open one closes.
        funcLayout.setFuncLayoutListener(listener);
    }

    /**
     * Adds the panel opened by key's button (2 gifts, 3 pictures, 7 more; other keys are kept
     * but have no button).
     */
    public void addFuncView(int key, View view) {
        funcLayout.addFuncView(key, view);
    }

    /**
     * Closes the soft keyboard and any open panel.
     */
    public void reset() {
        hideSoftKeyboard();
        closePanels();
    }
}
