// Stand-in for the Tencent IM SDK (not available here): how a conversation's messages are to be notified.
package com.tencent;

public enum TIMGroupReceiveMessageOpt {
    ReceiveAndNotify
}
