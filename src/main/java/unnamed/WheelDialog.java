/*
 * Builds a selection dialog whose content is made only when show() runs. The colours, title,
 * padding and size set beforehand are read at that moment, and each later show() builds the
 * content again. makeContent stacks three things in a vertical LinearLayout: a top bar of cancel,
 * title and submit texts, a thin line, and the subclass's wheel. show() then styles and sizes the
 * window. Submit runs the subclass's onSubmit before dismiss, so the subclass can still read its
 * wheel when it handles the selection.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Dialog around a wheel: a top bar with 取消 (cancel), the title and 确定 (submit), a line, and
 * the wheel of the subclass. Submit hands the selection to {@link #onSubmit()} and closes the
 * dialog; cancel just closes it. Colours, size, gravity and padding are set before show().
 */
public abstract class WheelDialog extends Dialog {
    /**
     * Kept as the context for every view built here; its display density turns the dp sizes of the
     * bar into pixels.
     */
    protected final Activity activity;
    protected WheelView.DividerConfig dividerConfig;
    /**
     * Unlike the bar colours this one is protected and is not read by the bar, so it is there for
     * the subclass's own views.
     */
    protected int textColor = 0xFF333333;
    private int cancelTextColor = 0xFF333333;
    private int submitTextColor = 0xFF333333;
    private int titleTextColor = 0xFF333333;
    private int lineColor = 0xFFDDDDDD;
    /**
     * The defaults put the dialog at the bottom of the screen, full width and as tall as its
     * content.
     */
    private int gravity = Gravity.BOTTOM;
    private int padding;
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Starts empty rather than null, so the middle view of the bar shows nothing until setTitle is
     * called.
     */
    private CharSequence title = "";

    public WheelDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // requestWindowFeature must run before any content is set; content is only set later in
        // show(), so the request here is in time.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Makes the wheel below the top bar.
     */
    protected abstract View makeWheel();

    /**
     * Called when 确定 is tapped, before the dialog closes.
     */
    protected abstract void onSubmit();

    public void setDividerConfig(WheelView.DividerConfig dividerConfig) {
        this.dividerConfig = dividerConfig;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setCancelTextColor(int cancelTextColor) {
        this.cancelTextColor = cancelTextColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    /**
     * Colour of the line under the top bar.
     */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    /**
     * Inner padding of the dialog, in pixels.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Size of the dialog, in pixels.
     */
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Only stores the text, because the window has no title bar; the bar's middle view shows it on
     * the next show().
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void show() {
        // Rebuilt on every show(), so makeWheel is called again and a new wheel is made each time.
        setContentView(makeContent());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            window.setGravity(gravity);
            // The size comes from setSize, or MATCH_PARENT by WRAP_CONTENT by default.
            window.setLayout(width, height);
        }
        super.show();
    }

    private View makeContent() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // For example, at density 2 the 44 dp bar is 88 px high and the 12 dp side padding is 24
        // px.
        float density = activity.getResources().getDisplayMetrics().density;

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = makeBarText("取消", cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView titleView = makeBarText(title, titleTextColor);
        TextView submit = makeBarText("确定", submitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If onSubmit throws, dismiss is not reached and the dialog stays open.
                onSubmit();
                dismiss();
            }
        });
        int barHeight = Math.round(44 * density);
        topBar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        // Width 0 with weight 1 gives the title all the room between the two buttons, and its
        // centred gravity keeps the text in the middle.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, barHeight, 1f));
        topBar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(activity);
        line.setBackgroundColor(lineColor);
        // Math.max keeps the line at least 1 px high, even where the density would round down to
        // 0; at density 2 it is 2 px.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, Math.round(density))));

        // Height 0 with weight 1 lets the wheel take whatever height is left below the bar and the
        // line.
        root.addView(makeWheel(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    private TextView makeBarText(CharSequence text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        int side = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        view.setPadding(side, 0, side, 0);
        return view;
    }
}
