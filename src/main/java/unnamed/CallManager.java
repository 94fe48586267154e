/*
 * Singleton that connects the call SDK to the app: it initialises the SDK, registers itself for
 * call and member events, and drives outgoing, incoming, accept, reject and hang-up flows. The
 * incoming listener built in init stores the call id that acceptCall2, endCall2 and rejectCall2
 * act on, and makeCall2 stores the id of an outgoing call. SDK callbacks become CallStatusEvent
 * posts on the EventBus, together with ringing, vibration and heart-service changes. The
 * application's unreadMessageCount serves as a busy marker: it is nonzero once a call is placed or
 * launched, and reset to 0 on end or reject.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.CallHeartService;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.tencent.av.sdk.AVView;
import com.tencent.callsdk.ILVBCallMemberListener;
import com.tencent.callsdk.ILVCallConfig;
import com.tencent.callsdk.ILVCallListener;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.callsdk.ILVCallOption;
import com.tencent.callsdk.ILVIncomingListener;
import com.tencent.callsdk.ILVIncomingNotification;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import org.greenrobot.eventbus.EventBus;

public class CallManager implements ILVBCallMemberListener,ILVCallListener {
    // Logcat log tag
    private static String         TAG        = CallManager.class.getSimpleName();
    Context                       context;
    private static CallManager    instance   = null;
    private ILVIncomingListener   incomingListener;

    /**
     * Order matters here: the incoming listener is built before initCallManager registers it, so
     * calling initCallManager first would register a null listener. Resetting unreadMessageCount
     * also clears any stale busy marker.
     */
    public void init(Context context) {
        MiChatApplication.unreadMessageCount=0;
        this.context=context;
        ILiveSDK.getInstance().initSdk(context, 1400037725, 14619);
        incomingListener =new ILVIncomingListener() {
            @Override
            public void onNewIncomingCall(final int callId, int callType, ILVIncomingNotification notification) {
                Log.i(TAG, "时间戳 = " + notification.getTimeStamp()+" call_status = "+MiChatApplication.unreadMessageCount);
                CallLogger.log("ILiveSDKManager", "callId = " + callId + "  userId " + notification.getSponsorId());
                // Calls are handled here only while the app is in the foreground; the record goes
                // to CallQueue before any busy check, so a call answered busy is still recorded.
                if (CallConfig.inForeground) {
                    CallQueue.saveCallRecord(callType, System.currentTimeMillis(), callId, notification.getSponsorId(), notification.getUserInfo());
                    if(notification!=null){
                        CallRecord3 callRecord=new CallRecord3();
                        callRecord.setCallId(callId);
                        callRecord.setUserId(notification.getSponsorId());
                        MiChatApplication.conversations.add(callRecord);
                        // A nonzero marker means another call is already placed or running, so the
                        // new one gets a busy reply and the method returns before storing its id,
                        // ringing or touching the state helper.
                        if(MiChatApplication.unreadMessageCount!=0){
                            ILVCallManager.getInstance().responseLineBusy(callId);
                            return;
                        }

                        // callType 1 opens the audio screen and any other value the video screen;
                        // the marker becomes 1 or 2 so a further incoming call is answered busy.
                        if(1==callType){
                            CallIntentLauncher.acceptAudioCall(MiChatApplication.getInstance(),callId,notification);
                            MiChatApplication.unreadMessageCount=1;
                        }else {
                            CallIntentLauncher.acceptVideoCall(MiChatApplication.getInstance(),callId,notification);
                            MiChatApplication.unreadMessageCount=2;
                        }
                    }
                    // Stored so acceptCall2, rejectCall2 and endCall2 act on this call, and so
                    // onCallEnd can tell whether an ending call is the current one.
                    CallManager.this.callId = callId;
                    // Vibration and ringtone follow stored settings, each enabled only when its
                    // value is 1; the ringtone is stopped first so an earlier ring does not
                    // overlap.
                    if (SharedPrefs.getInt(SharedPrefs.vibrateEnabledKey) == 1) {
                        VibratorUtil.vibrate(true);
                    }
                    if (SharedPrefs.getInt(SharedPrefs.ringEnabledKey) == 1) {
                        RingPlayerController.stop();
                        RingPlayerController.start(RingPlayerController.incomingRing);
                    }
                } else {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!CallConfig.inForeground && CallConfig.pendingReturn) {

                            }
                        }
                    }, CallConfig.callTimeout);
                }
                CallStateHelper.resetState();
                CallStateHelper.updateState();
            }
        };
        ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
            @Override
            public void onForceOffline(int error, String message) {
                Logger.forceOffline();
            }
        });

        initCallManager();
    }

    public void initCallManager() {
        ILVCallManager.getInstance().init(new ILVCallConfig().setTimeOut(50).setAutoBusy(true));
        ILVCallManager.getInstance().addCallListener(this);
        ILVCallManager.getInstance().addIncomingListener(incomingListener);
    }

    /**
     * Logs in only when both id and signature are non-null; otherwise nothing is called and the
     * callback never fires.
     */
    public static void iLiveLogin(String userId, String userSig, ILiveCallBack back) {
        if (userId != null && userSig != null) {
            ILiveLoginManager.getInstance().iLiveLogin(userId, userSig, back);
        }
    }

    /**
     * Status 3 marks the call as connected; ringing and vibration stop and the heart service
     * starts with the current hostId.
     */
    @Override public void onCallEstablish(int callid) {
        CallLogger.log(TAG, "onCallEstablish callId = " + callid);

        CallStatusEvent statusEvent = new CallStatusEvent();
        statusEvent.status = 3;
        statusEvent.callid = callid;

        EventBus.getDefault().post(statusEvent);

        RingPlayerController.stop();
        VibratorUtil.cancelVibration();

        startHeartService();
    }

    /**
     * pendingHostId is cleared and outgoing calls are reported for every end callback, before the
     * call id is compared.
     */
    @Override public void onCallEnd(final int callid, final int endResult, String endInfo) {
        CallLogger.log(TAG, "onCallEnd->id: " + callid + "|" + endResult + "|" + endInfo);
       pendingHostId="";
        final CallStatusEvent statusEvent = new CallStatusEvent();
        statusEvent.status = 4;
        statusEvent.callid = callid;
        statusEvent.endReason = endResult;

        // Only outgoing calls (callDirection 1) are reported, passing 1000 when callType is 2 and
        // 1001 otherwise.
        if (callDirection == 1) {
            if(callType == 2){
                CallReporter.report(hostId, callDirection, callid, endResult, 1000, CallReporter.entryMode);
            }else {
                CallReporter.report(hostId, callDirection, callid, endResult, 1001, CallReporter.entryMode);
            }
        }


        // 通话ID不对，只报告埋点，不发起结束通话状态后续处理
        if (callid != this.callId) {
            return;
        }





        // The end event is delayed by endDelay (200 ms), while the busy marker, chat state, ring,
        // vibration and heart service are reset right away below; vibration is cancelled again
        // when the event is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(statusEvent);
                VibratorUtil.cancelVibration();
            }
        }, endDelay);

        MiChatApplication.unreadMessageCount=0;
        MiChatActivity.chatState=1000;
        RingPlayerController.stop();
        VibratorUtil.cancelVibration();
        stopHeartService();

        // Returns to the idle direction -1 so a later end callback reports nothing until makeCall2
        // or acceptCall2 sets it again.
        callDirection = -1;
        hangUpByUser = false;
    }

    /**
     * Accepts the call whose id the incoming listener stored; it returns without contacting the
     * SDK when no positive callId is stored or hostId is null or empty, though callDirection is
     * already 0 by then.
     */
    public void acceptCall2(int id, String hostId,final int callType,final float beauty,final float whitening) {
        callDirection = 0;

        //查看status
        if (this.callId <= 0 || hostId == null || hostId.equals("")) {
            Logger.error(TAG, " start empty acceptCall mHostId = " + hostId + " mCallId = " + this.callId);
            CallLogger.log(TAG, "start empty  acceptCall mHostId = " + hostId + " mCallId = " + this.callId);
            return;
        }

        this.hostId = hostId;
        ILVCallOption option = new ILVCallOption(hostId).callTips("情侣 来电")
                .setMemberListener(this)
                .setCallType(callType);

        // For video calls, the beauty and whitening levels are applied when the view request
        // completes, and only when UserSession.getSex() returns "2".
        if (callType == 2) {
            option.setRequestViewLisenter(new ILiveRoomOption.onRequestViewListener() {
                @Override
                public void onComplete(String[] strings, AVView[] avViews, int i, int i1, String s) {
                    Logger.debug("option--acceptCall-------errMsg" + s);
                    String sex= UserSession.getSex();
                    if(sex!=null&&sex.equals("2")){
                        ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(beauty);
                        ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(whitening);
                    }
                }
            });
        }

        int accpet_no=0;
        try {
             // A nonzero result posts status 6 with callid 0 after endDelay; an exception leaves
             // accpet_no at 0 for the log lines below.
             accpet_no = ILVCallManager.getInstance().acceptCall(this.callId, option);
            if (accpet_no != 0 && accpet_no != 0) {
                // show err message
                final CallStatusEvent statusEvent = new CallStatusEvent();
                statusEvent.status = 6;
                statusEvent.callid = 0;
                statusEvent.endReason = 0;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(statusEvent);
                        VibratorUtil.cancelVibration();
                    }
                }, endDelay);
            }
        }catch (Exception e){

        }

        Logger.error(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + this.callId+" accpet_no = "+accpet_no);
        CallLogger.log(TAG, "acceptCall mHostId = " + hostId + " mCallId = " + this.callId);
    }

    /**
     * Ends the call, then marks it as hung up by the user; onCallEnd sets the flag back to false.
     */
    public void hangUp(int id) {
        endCall2(id, false);
        hangUpByUser = true;
    }



    /**
     * The busy marker, pending host, heart service, ring and vibration are reset before the id
     * check, so they are cleared even when no call is stored; only a positive callId reaches the
     * SDK endCall.
     */
    public void endCall2(int id, boolean fromServer) {
        MiChatApplication.unreadMessageCount=0;
        pendingHostId="";
        stopHeartService();
        RingPlayerController.stop();
        VibratorUtil.cancelVibration();
        if (this.callId <= 0) {
            Logger.error(TAG, " start empty endCall  mCallId = " + this.callId);
            CallLogger.log(TAG, "start empty  endCall  mCallId = " + this.callId);
            return;
        }
        ILVCallManager.getInstance().endCall(this.callId);
        Logger.error(TAG, " endCall  mCallId = " + this.callId);
        CallLogger.log(TAG, "endCall = " + this.callId);
    }

    /**
     * Like endCall2 but leaves the heart service and pendingHostId untouched; rejects the stored
     * callId only when it is positive.
     */
    public void rejectCall2(int id) {
        MiChatApplication.unreadMessageCount=0;
        RingPlayerController.stop();
        VibratorUtil.cancelVibration();
        if (this.callId <= 0) {
            Logger.error(TAG, " start empty rejectCall  mCallId = " + this.callId);
            CallLogger.log(TAG, "start empty  rejectCall  mCallId = " + this.callId);
            return;
        }
        ILVCallManager.getInstance().rejectCall(this.callId);

        CallLogger.log(TAG, "rejectCall = " + this.callId);
    }

    /**
     * Returns the SDK call id, or -1 when hostId is null or empty; pendingHostId, callType,
     * callDirection and the beauty values are stored before that check, so they change even on the
     * -1 path.
     */
    public int makeCall2(final String hostId,final int callType,final float beauty,final float whitening) {

        pendingHostId=hostId;
        this.callType=callType;
        callDirection = 1;
        this.beautyValue=beauty;
        this.whiteningValue=whitening;
        if (hostId == null || hostId.equals("")) {
            Logger.error(TAG, " start empty makeCall  mHostId = " + hostId);
            CallLogger.log(TAG, "start empty  makeCall  mHostId = " + hostId);
            return -1;
        }
        this.hostId = hostId;
        MiChatApplication.unreadMessageCount=1;

        CallLogger.log(TAG, "sendCall mHostId " + hostId);

        ILVCallOption option = new AvChatRoomOption(hostId)
                .setMemberListener(this)
                .customParam(new SharedPrefs("michat_systemsetting").getString("userinfobysendcall",""))
                .setCallType(callType)
                .setOnlineCall(false);
        if (callType == 2) {
            option.setRequestViewLisenter(new ILiveRoomOption.onRequestViewListener() {
                @Override
                public void onComplete(String[] strings, AVView[] avViews, int i, int i1, String s) {
                    String sex= UserSession.getSex();
                    if(sex!=null&&sex.equals("2")){
                        ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam(beauty);
                        ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam(whitening);
                    }
                    Logger.debug("option--acceptCall-------errMsg" + s);
                }
            });
        }
        option.controlRole("zhubo");

        // The outgoing ringtone starts before the SDK call, and only when the ring setting is 1.
        if (SharedPrefs.getInt(SharedPrefs.ringEnabledKey) == 1) {
            RingPlayerController.stop();
            RingPlayerController.start(RingPlayerController.outgoingRing);
        }
        try {
            // This id becomes the current callId that onCallEnd compares against and endCall2 and
            // rejectCall2 act on.
            this.callId=ILVCallManager.getInstance().makeCall(hostId, option);
        }catch (Exception e){

        }


        return this.callId;
    }

    /**
     * With useMode false, only the speakerphone switch follows state. With useMode true, the mode
     * and routing come from four stored values: the on or off mode is applied only when it differs
     * from the current one, and a stored speaker value of 0 uses setSpeakerphoneOn while any other
     * value routes through setForceUse.
     */
    public void setSpeakerMode(AudioManager audioManager, boolean state, boolean useMode) {
        // 选择自动模式的时候，需要走一遍流程开启一下麦克风，不然从后台切换到前台以后没有声音
        if (useMode) {
            int iMode = SharedPrefs.getInt(SharedPrefs.modeOnKey);
            int iSpeaker = SharedPrefs.getInt(SharedPrefs.speakerOnKey);


            int iModeOff = SharedPrefs.getInt(SharedPrefs.modeOffKey);
            int iSpeakerOff = SharedPrefs.getInt(SharedPrefs.speakerOffKey);
            if (state) {
                if (audioManager.getMode() != iMode) {
                    // 设置成当前条件的推荐值
                    audioManager.setMode(iMode);
                }
                if (iSpeaker == 0) {
                    audioManager.setSpeakerphoneOn(true);
                } else {
                    setForceUse(0, 1);
                }
            } else {
                if (audioManager.getMode() != iModeOff) {
                    audioManager.setMode(iModeOff);
                }
                if (iSpeakerOff == 0) {
                    audioManager.setSpeakerphoneOn(false);
                } else {
                    setForceUse(0, 0);
                }


            }
        } else {
            if (state) {
                audioManager.setSpeakerphoneOn(true);
            } else {
                audioManager.setSpeakerphoneOn(false);
            }
        }
    }

    /**
     * Invokes AudioSystem.setForceUse by reflection as a static method (null receiver); returns
     * false when the class or method cannot be found or accessed or the call throws, and true
     * otherwise.
     */
    public static boolean setForceUse(int usage, int config) {
        boolean bFlag = true;
        Class audioSystem = null;
        try {
            audioSystem = Class.forName("android.media.AudioSystem");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        Method setForceUse = null;
        try {
            setForceUse = audioSystem.getMethod("setForceUse", new Class[]{int.class, int.class});
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }

        try {
            setForceUse.invoke(null, usage, config);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            bFlag = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            bFlag = false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            bFlag = false;
        }

        return bFlag;
    }

    @Override
    public void onCameraEvent(String hostIdentifier, boolean bEnable) {
        Logger.error(TAG, "[" + hostIdentifier + "] " + (bEnable ? "open" : "close") + " camera");
        CallLogger.log(TAG, "onCameraEvent bEnable = " + bEnable);
    }

    /**
     * 麦克风开关事件
     *
     * @param hostIdentifier 用户ID
     * @param bEnable        是否打开
     */
    @Override
    public void onMicEvent(String hostIdentifier, boolean bEnable) {
        Logger.error(TAG, "[" + hostIdentifier + "] " + (bEnable ? "open" : "close") + " mic");
        CallLogger.log(TAG, " onMicEvent bEnable = " + bEnable);
        // The event carries only status 5 and micOn, not hostIdentifier or a call id.
        final CallStatusEvent statusEvent = new CallStatusEvent();
        statusEvent.status = 5;
        statusEvent.micOn = bEnable;
        EventBus.getDefault().post(statusEvent);
    }

    @Override public void onException(int errId, int errCode, String errMsg) {
        Log.d(TAG, "onException errCode = " + errCode + " errMsg= " + errMsg);
        CallLogger.log(TAG, "onException errCode = " + errCode + " errMsg=" + errMsg);
    }

    /**
     * Passes the current hostId as an extra; onCallEstablish starts the service, and onCallEnd and
     * endCall2 stop it.
     */
    void startHeartService() {
        Intent ai = new Intent(MiChatApplication.getInstance(), CallHeartService.class);
        ai.putExtra(CallHeartService.EXTRA_HOST_ID, hostId);
        MiChatApplication.getInstance().startService(ai);
    }

    void stopHeartService() {
        try {
            MiChatApplication.getInstance().stopService(new Intent(MiChatApplication.getInstance(), CallHeartService.class));
        } catch (Exception e) {
        }
    }

    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * Peer of the current call, set by makeCall2 and acceptCall2 and used for reporting and the
     * heart service.
     */
    private String        hostId        = "";
    /**
     * Set to the dialed host in makeCall2 and cleared in onCallEnd and endCall2.
     */
    private String        pendingHostId="";
    /**
     * 0 until a call is placed or arrives; accept, end and reject each require it to be positive
     * before calling the SDK.
     */
    private int           callId        = 0;
    private int           endDelay      = 200;
    /**
     * -1 idle, 0 for an accepted incoming call, 1 for an outgoing call; only 1 triggers reporting
     * in onCallEnd.
     */
    private int callDirection  = -1;
    private boolean       hangUpByUser  = false;
    private float        beautyValue;
    private float        whiteningValue;
    private int           callType;

    /**
     * On entering the foreground, asks CallQueue to accept a pending call and ignores any
     * exception it throws.
     */
    public static ForegroundListener foregroundCallback = new ForegroundListener() {
        @Override
        public void onForeground(boolean foreground) {
            Log.i(TAG, "getForegroundCallback " + foreground);
            if (foreground) {
                try {
                    CallQueue.acceptPendingCall();
                } catch (Exception e) {
                }
            }
        }
    };



}
