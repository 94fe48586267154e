// Stand-in for the Tencent AV SDK (not available here): video settings. No camera is opened; the
// beauty and whitening levels are only kept.
package com.tencent.av.sdk;

/**
 * Beauty and whitening levels of the local camera picture (0 to 9).
 */
public class AVVideoCtrl {

    private float beautyParam;
    private float whiteningParam;

    /**
     * Returns 0 (accepted).
     */
    public int inputBeautyParam(float value) {
        beautyParam = value;
        return 0;
    }

    /**
     * Returns 0 (accepted).
     */
    public int inputWhiteningParam(float value) {
        whiteningParam = value;
        return 0;
    }

    public float getBeautyParam() {
        return beautyParam;
    }

    public float getWhiteningParam() {
        return whiteningParam;
    }
}
