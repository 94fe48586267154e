package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow made by its Builder: content view, size, focus (a focusable popup also closes on a
 * tap outside it) and a dim of the activity window while it shows.
 */
public class PopupDialog {
    private final Context context;
    private final PopupWindow popupWindow;
    private final float backgroundAlpha;

    private PopupDialog(Builder builder) {
        this.context = builder.context;
        this.backgroundAlpha = builder.backgroundAlpha;
        popupWindow = new PopupWindow(builder.contentView, builder.width, builder.height, builder.focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.focusable);
        final PopupWindow.OnDismissListener listener = builder.onDismissListener;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
    }

    /**
     * Shows the popup in the window of parent at gravity and offset, dimming the activity behind.
     */
    public PopupDialog showAtLocation(View parent, int gravity, int x, int y) {
        setWindowAlpha(backgroundAlpha);
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        if (context instanceof Activity && ((Activity) context).getWindow() != null) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }

    public static class Builder {
        private final Context context;
        private View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean focusable;
        private float backgroundAlpha = 1f;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Size in pixels; wrap content when not set.
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        /**
         * Alpha of the activity window while the popup shows, e.g. 0.7f; 1 leaves it as is.
         */
        public Builder setBackgroundAlpha(float backgroundAlpha) {
            this.backgroundAlpha = backgroundAlpha;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public PopupDialog build() {
            return new PopupDialog(this);
        }

        /**
         * Same as build.
         */
        public PopupDialog create() {
            return build();
        }
    }
}
