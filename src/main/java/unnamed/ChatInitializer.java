package unnamed;

import android.content.Context;

/**
 * Sets up the chat: the IM SDK and the dispatcher that receives its messages.
 */
public class ChatInitializer {

    public static void init(Context context) {
        ImSdkManager.init(context);
        IMMessageDispatcher.getInstance();
    }
}
