/*
 * Builds explicit intents that open the audio or video call screen for outgoing calls and for
 * accepted incoming calls. Every intent describes the call through the same extras: CallType 1 for
 * audio and 2 for video, isCall 1 for outgoing and 0 for incoming, and CallId 0 for outgoing.
 * Outgoing intents set HostId to the logged-in user and add the caller info, the number list and
 * maxCallTime. Incoming ones set HostId to the caller and carry the caller's info as
 * AcceptUserInfo.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.mm.michat.call.ui.activity.CallAudioActivity;
import com.mm.michat.call.ui.activity.CallVideoActivity;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.util.ArrayList;

public class CallIntentLauncher {

    /**
     * Only sponsorId goes into FriendID; the full Numbers list travels separately as CallNumbers.
     */
    public static void startAudioCall(Context context, ArrayList<String> Numbers, String me, String sponsorId,int maxCallTime) {
        Intent intent = new Intent();
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("FriendID", sponsorId);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", me);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime",maxCallTime);
        intent.putStringArrayListExtra("CallNumbers", Numbers);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Wraps one number in a one-element list and reuses it as sponsorId, so FriendID and
     * CallNumbers name the same user.
     */
    public static void startAudioCall(Context context, String number, String me, int maxCallTime) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(number);
        startAudioCall(context,list,me,number,maxCallTime);
    }
    /**
     * CallManager's incoming listener calls this with the application instance, which is why
     * FLAG_ACTIVITY_NEW_TASK is added: starting an activity from a non-activity context requires
     * it.
     */
    public static void acceptAudioCall(Context context, int callId, ILVIncomingNotification notification) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same extras as the notification overload, for when only the caller id and info strings are
     * available.
     */
    public static void acceptAudioCall(Context context, int callId, String fromWho, String acceptUserInfo) {
        Intent intent = new Intent();
        intent.putExtra("FriendID",fromWho);
        intent.setClass(context, CallAudioActivity.class);
        intent.putExtra("HostId",fromWho);
        intent.putExtra("AcceptUserInfo", acceptUserInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 1);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Mirrors startAudioCall with CallType 2 and the video activity as target.
     */
    public static void startVideoCall(Context context, ArrayList<String> Numbers, String me, String sponsorId,int maxCallTime) {
        Intent intent = new Intent();
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("FriendID", sponsorId);
        intent.putExtra("HostId", ILiveLoginManager.getInstance().getMyUserId());
        intent.putExtra("MakeUserInfo", me);
        intent.putExtra("CallId", 0);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 1);
        intent.putExtra("maxCallTime",maxCallTime);
        intent.putStringArrayListExtra("CallNumbers", Numbers);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startVideoCall(Context context, String number, String me, int maxCallTime) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(number);
        startVideoCall(context,list,me,number,maxCallTime);
    }
    /**
     * Unlike the audio accept, also puts the caller info under UserInfo, so the video screen
     * receives it under both keys.
     */
    public static void acceptVideoCall(Context context, int callId, ILVIncomingNotification notification) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", notification.getSponsorId());
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("HostId", notification.getSponsorId());
        intent.putExtra("UserInfo", notification.getUserInfo());
        intent.putExtra("AcceptUserInfo", notification.getUserInfo());
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * String variant of the video accept; acceptUserInfo fills both UserInfo and AcceptUserInfo.
     */
    public static void acceptVideoCall(Context context, int callId, String fromWho, String acceptUserInfo) {
        Intent intent = new Intent();
        intent.putExtra("FriendID", fromWho);
        intent.setClass(context, CallVideoActivity.class);
        intent.putExtra("HostId", fromWho);
        intent.putExtra("UserInfo", acceptUserInfo);
        intent.putExtra("AcceptUserInfo", acceptUserInfo);
        intent.putExtra("CallId", callId);
        intent.putExtra("CallType", 2);
        intent.putExtra("isCall", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
