package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/**
 * Yes/no question dialog: a title and/or message, a positive and a negative button whose
 * View.OnClickListener runs before the dialog closes. Set it up, then show().
 */
public class ConfirmDialog {
    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private View.OnClickListener positiveListener;
    private String negativeText;
    private View.OnClickListener negativeListener;
    private boolean cancelable = true;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    /**
     * Returns this dialog, ready to be set up.
     */
    public ConfirmDialog builder() {
        return this;
    }

    /**
     * Same as builder.
     */
    public ConfirmDialog build() {
        return this;
    }

    /**
     * Same as builder.
     */
    public ConfirmDialog init() {
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Same as setMessage.
     */
    public ConfirmDialog setMsg(String message) {
        return setMessage(message);
    }

    /**
     * Same as setMessage.
     */
    public ConfirmDialog setContent(String message) {
        return setMessage(message);
    }

    public ConfirmDialog setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ConfirmDialog setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * Whether back closes the dialog without a choice (default true).
     */
    public ConfirmDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(cancelable);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, null);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, null);
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The buttons exist once the dialog is shown; their taps run the listener, then close it.
        bindButton(dialog, AlertDialog.BUTTON_POSITIVE, positiveListener);
        bindButton(dialog, AlertDialog.BUTTON_NEGATIVE, negativeListener);
    }

    private static void bindButton(final AlertDialog dialog, int which, final View.OnClickListener listener) {
        View button = dialog.getButton(which);
        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
    }
}
