// Stand-in for the Tencent iLive SDK (not available here): keeps the app id and the audio/video
// settings objects; there is no audio or video engine.
package com.tencent.ilivesdk;

import android.content.Context;

import com.tencent.av.sdk.AVAudioCtrl;
import com.tencent.av.sdk.AVVideoCtrl;

/**
 * Entry of the iLive SDK.
 */
public class ILiveSDK {

    private static ILiveSDK instance;

    private int appId;
    private int accountType;
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();

    public static ILiveSDK getInstance() {
        if (instance == null) {
            instance = new ILiveSDK();
        }
        return instance;
    }

    public void initSdk(Context context, int appId, int accountType) {
        this.appId = appId;
        this.accountType = accountType;
    }

    public AVVideoCtrl getAvVideoCtrl() {
        return videoCtrl;
    }

    public AVAudioCtrl getAvAudioCtrl() {
        return audioCtrl;
    }
}
