/*
 * Holds incoming call records while the app is in the background on a device whose manufacturer is
 * OPPO, then opens the answer screen for the newest one. saveCallRecord appends to the shared
 * static list, and acceptPendingCall reads its last entry, waits one second, launches the audio or
 * video accept screen and clears the list. Both methods check the manufacturer and background
 * state again when they run. If acceptPendingCall runs while the app is in the foreground, it does
 * nothing and saved records stay in the list.
 */
package unnamed;

import android.os.Build;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * OPPO手机在后台时暂存来电，延迟1秒后弹出接听界面
 */
public class CallQueue {

    private static String TAG = CallQueue.class.getSimpleName();

    /**
     * Created on the first qualifying save and null until then, so every reader checks for null
     * first.
     */
    public static List<CallRecord3> pendingCalls = null;

    /**
     * Age limit in milliseconds (30 000); a record this old or older is not launched.
     */
    public static int callTimeoutMs = 30 * 1000;

    /**
     * True only when the manufacturer is "OPPO" (ignoring case) and the app is not in the
     * foreground.
     */
    private static boolean isOppoPhone() {
        return Build.MANUFACTURER.equalsIgnoreCase("OPPO") && !AppStateUtil.isForeground(MiChatApplication.getInstance());
    }

    public static void saveCallRecord(int callType, long callTime, int callId, String userId, String userInfoStr) {
        if (isOppoPhone()) {
            if (pendingCalls == null) pendingCalls = new ArrayList<>();
            CallRecord3 record = new CallRecord3();
            record.setUserId(userId);
            record.setCallId(callId);
            record.setCallType(callType);
            record.setTime(callTime);
            record.setUserInfo(userInfoStr);
            pendingCalls.add(record);
        }
    }

    public static void acceptPendingCall() {
        if (pendingCalls != null && isOppoPhone()) {
            int len = pendingCalls.size();
            if (len >= 1) {
                // Only the newest record is used; older entries are dropped by the clear that
                // follows.
                int callId = pendingCalls.get(len - 1).getCallId();
                int callType = pendingCalls.get(len - 1).getCallType();
                String userId = pendingCalls.get(len - 1).getUserId();
                String userInfoStr = pendingCalls.get(len - 1).getUserInfo();

                long callTime = pendingCalls.get(len - 1).getTime();
                long currTime = System.currentTimeMillis();
                // Example: a call saved at time t and accepted at t+29 999 is launched, but at
                // t+30 000 it is skipped because the comparison is strict. A callId of zero or
                // less is also skipped.
                if (callId > 0 && ((currTime - callTime) < callTimeoutMs)) {
                    try {
                        // Blocks the calling thread for one second before the screen is launched.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only callType 1 takes the audio path; any other value opens the video
                    // screen.
                    if (1 == callType) { //语音
                        CallIntentLauncher.acceptAudioCall(MiChatApplication.getInstance(), callId, userId, userInfoStr);
                        MiChatApplication.unreadMessageCount = 1;
                    } else { //视频
                        CallIntentLauncher.acceptVideoCall(MiChatApplication.getInstance(), callId, userId, userInfoStr);
                        MiChatApplication.unreadMessageCount = 2;
                    }

                    Log.i(TAG, "showAcceptActivity-> accept callType =  " + callType);
                }
            }
            // Runs whether or not a screen was launched, so an expired or skipped record is not
            // tried again.
            if (pendingCalls != null) pendingCalls.clear();
        }
    }
}
