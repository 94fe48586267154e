// Stand-in for the Tencent IM SDK (not available here): a video element.
package com.tencent;

/**
 * Video file path, cover picture path and the length in milliseconds.
 */
public class TIMVideoElem extends TIMElem {
    private String videoPath = "";
    private String snapshotPath = "";
    private long duration;

    public TIMVideoElem() {
        type = TIMElemType.Video;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setDuration(long millis) {
        this.duration = millis;
    }

    public long getDuration() {
        return duration;
    }
}
