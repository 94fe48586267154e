// Stand-in for the Tencent IM SDK (not available here): send state of a message.
package com.tencent;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail
}
