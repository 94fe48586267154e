// Stand-in for the Tencent iLive SDK (not available here): options of an audio/video room. The
// values are kept for the call stand-in; nothing is rendered or captured.
package com.tencent.ilivesdk.core;

import com.tencent.av.sdk.AVView;

/**
 * Room options; each setter returns this option.
 */
public class ILiveRoomOption {

    String controlRole;
    boolean autoRender;
    boolean highAudioQuality;
    boolean imSupport;
    boolean autoMic;

    /**
     * Told when the video views asked for by a room are ready (result 0) or failed.
     */
    public interface onRequestViewListener {
        void onComplete(String[] identifiers, AVView[] views, int count, int result, String errMsg);
    }

    public ILiveRoomOption controlRole(String role) {
        this.controlRole = role;
        return this;
    }

    public ILiveRoomOption autoRender(boolean enable) {
        this.autoRender = enable;
        return this;
    }

    public ILiveRoomOption highAudioQuality(boolean enable) {
        this.highAudioQuality = enable;
        return this;
    }

    public ILiveRoomOption imsupport(boolean enable) {
        this.imSupport = enable;
        return this;
    }

    public ILiveRoomOption autoMic(boolean enable) {
        this.autoMic = enable;
        return this;
    }
}
