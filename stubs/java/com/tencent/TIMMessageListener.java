// Stand-in for the Tencent IM SDK (not available here): listener for messages that arrive from other users.
package com.tencent;

import java.util.List;

/**
 * Told on the main looper about incoming messages; own sends are not reported here.
 */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
