// Stand-in for the Tencent call SDK (not available here): incoming call callback, on the main
// looper.
package com.tencent.callsdk;

/**
 * Told of a new call from another user; callType 1 audio, 2 video.
 */
public interface ILVIncomingListener {

    void onNewIncomingCall(int callId, int callType, ILVIncomingNotification notification);
}
