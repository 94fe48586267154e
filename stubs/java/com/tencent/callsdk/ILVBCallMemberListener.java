// Stand-in for the Tencent call SDK (not available here): member device callbacks, on the main
// looper.
package com.tencent.callsdk;

/**
 * Told when a member of the call turns a camera or microphone on or off.
 */
public interface ILVBCallMemberListener {

    void onCameraEvent(String identifier, boolean enable);

    void onMicEvent(String identifier, boolean enable);
}
