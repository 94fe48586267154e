// Stand-in for the Tencent call SDK (not available here): options of one call, kept and used by
// the call stand-in (type, custom parameter, member and view listeners).
package com.tencent.callsdk;

import com.tencent.ilivesdk.core.ILiveRoomOption;

/**
 * Options of a call with one peer; each setter returns this option.
 */
public class ILVCallOption extends ILiveRoomOption {

    String peerId;
    String callTips;
    String customParam = "";
    String groupType;
    int callType = 1;
    boolean onlineCall = true;
    ILVBCallMemberListener memberListener;
    onRequestViewListener requestViewListener;

    public ILVCallOption(String peerId) {
        this.peerId = peerId;
    }

    /**
     * Text the callee's notification shows.
     */
    public ILVCallOption callTips(String tips) {
        this.callTips = tips;
        return this;
    }

    public ILVCallOption setMemberListener(ILVBCallMemberListener listener) {
        this.memberListener = listener;
        return this;
    }

    /**
     * 1 audio, 2 video.
     */
    public ILVCallOption setCallType(int callType) {
        this.callType = callType;
        return this;
    }

    /**
     * Free text handed to the callee as ILVIncomingNotification.getUserInfo().
     */
    public ILVCallOption customParam(String param) {
        this.customParam = param;
        return this;
    }

    /**
     * False lets the call reach a callee who is not online (by offline push).
     */
    public ILVCallOption setOnlineCall(boolean onlineCall) {
        this.onlineCall = onlineCall;
        return this;
    }

    public ILVCallOption groupType(String groupType) {
        this.groupType = groupType;
        return this;
    }

    /**
     * Told when the video views of the call are ready (spelled as its callers spell it).
     */
    public ILVCallOption setRequestViewLisenter(onRequestViewListener listener) {
        this.requestViewListener = listener;
        return this;
    }
}
