/*
 * Keeps local camera, microphone and speaker flags for an ongoing call and passes changes on to
 * the call SDK and its audio controller. Each toggle acts on the current flag value first and
 * flips the flag afterwards, so callers read the new state through the getters after toggling.
 */
package unnamed;

import android.util.Log;

import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;

public class CallControl {

    public CallControl(AVRootView rootView) {
        this.rootView = rootView;
    }

    private AVRootView rootView;
    private boolean cameraEnabled = true;
    private boolean micEnabled = false;
    private boolean speakerEnabled = false;
    /**
     * Camera index passed to the SDK; switchCamera2 alternates it between 0 and 1, and
     * isFrontCamera reports true only for 1.
     */
    private int curCameraId = 0;

    public boolean isCameraEnable() {
        return cameraEnabled;
    }

    public boolean isMicEnable() {
        return micEnabled;
    }

    public boolean isSpeakerEnable() {
        return speakerEnabled;
    }

    /**
     * Updates only the flag and makes no SDK call, unlike setMicEnable, so the audio output mode
     * stays as it was.
     */
    public void setSpeakerEnable(boolean enable) {
        speakerEnabled = enable;
    }

    public void setMicEnable(boolean enable) {
        micEnabled = enable;
        ILVCallManager.getInstance().enableMic(micEnabled);
    }

    public int getCurCameraId() {
        return curCameraId;
    }


    public boolean isFrontCamera() {
        return curCameraId == 1;
    }


    public void toggleCamera() {
        if (cameraEnabled) {
//关闭摄像头采集
            ILVCallManager.getInstance().enableCamera(curCameraId, false);
            // Besides stopping capture, closes the logged-in user's view in the root view; turning
            // the camera back on does not reopen it here.
            rootView.closeUserView(ILiveLoginManager.getInstance().getMyUserId(), 1, true);
        } else {
//打开摄像头采集
            ILVCallManager.getInstance().enableCamera(curCameraId, true);
        }
        cameraEnabled = ! cameraEnabled;
    }

    public void toggleMic() {

        if (micEnabled) {
//打开麦克风采集
            ILVCallManager.getInstance().enableMic(true);
        } else {
//关闭麦克风采集
            ILVCallManager.getInstance().enableMic(false);
        }
        micEnabled = !micEnabled;
    }
    public void toggleSpeaker() {
        Log.i("CallControl", "speaker = " + speakerEnabled);
        if (speakerEnabled) {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(0);
        } else {
            ILiveSDK.getInstance().getAvAudioCtrl().setAudioOutputMode(1);
        }
        speakerEnabled = ! speakerEnabled;
    }


    public void switchCamera2() {
        curCameraId = curCameraId == 0 ? 1 : 0;
        ILVCallManager.getInstance().switchCamera(curCameraId);
    }
}
