package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The app's alert dialogs: title, message, positive/negative buttons with
 * DialogInterface.OnClickListener, cancelable, show().
 */
public class DialogBuilder {

    /**
     * Builder of the app's alert dialogs; the platform AlertDialog builder.
     */
    public static class Builder extends AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
