// Stand-in for the Tencent AV SDK (not available here): audio settings. No sound is played; the
// output mode is only kept.
package com.tencent.av.sdk;

/**
 * Audio output of a call: 0 earpiece or headset, 1 speaker.
 */
public class AVAudioCtrl {

    private int audioOutputMode;

    /**
     * Returns true (accepted).
     */
    public boolean setAudioOutputMode(int mode) {
        audioOutputMode = mode;
        return true;
    }

    public int getAudioOutputMode() {
        return audioOutputMode;
    }
}
