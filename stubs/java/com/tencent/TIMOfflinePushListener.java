// Stand-in for the Tencent IM SDK (not available here): listener for messages that arrive while nothing in the app listens.
package com.tencent;

public interface TIMOfflinePushListener {
    void handleNotification(TIMOfflinePushNotification notification);
}
