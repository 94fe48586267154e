// Stand-in for the Tencent AV SDK (not available here): describes one user's video stream; no
// video is carried.
package com.tencent.av.sdk;

/**
 * A requested video stream: whose it is and from which source.
 */
public class AVView {

    /**
     * Camera stream.
     */
    public static final int VIDEO_SRC_TYPE_CAMERA = 1;

    public String identifier;
    public int videoSrcType;

    public AVView(String identifier, int videoSrcType) {
        this.identifier = identifier;
        this.videoSrcType = videoSrcType;
    }
}
