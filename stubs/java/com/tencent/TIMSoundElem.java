// Stand-in for the Tencent IM SDK (not available here): a voice element.
package com.tencent;

/**
 * Voice file path and its length in seconds.
 */
public class TIMSoundElem extends TIMElem {
    private String path = "";
    private long duration;

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long seconds) {
        this.duration = seconds;
    }

    public long getDuration() {
        return duration;
    }
}
