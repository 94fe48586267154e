// Stand-in for the Tencent call SDK (not available here): keeps calls by id with their state
// (dialing, incoming, established, ended), answers accept/reject/busy/end, ends a call nobody
// answers after the configured timeout, keeps mic and camera state and puts user identifiers into
// the AVRootView slots of a video call. No audio or video flows. The other side of a call is
// absent here: the peer* methods play it (accept, reject, busy, hang up, call in).
// All callbacks run on the main looper.
package com.tencent.callsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.av.sdk.AVView;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Makes, answers and ends one-to-one calls.
 */
public class ILVCallManager {

    /** Call states returned by getCallState (0: no such call). */
    public static final int STATE_DIALING = 1;
    public static final int STATE_INCOMING = 2;
    public static final int STATE_ESTABLISHED = 3;
    public static final int STATE_ENDED = 4;

    /** endResult of onCallEnd: who ended the call and how. */
    public static final int END_HANGUP = 1;
    public static final int END_PEER_HANGUP = 2;
    public static final int END_REJECT = 3;
    public static final int END_PEER_REJECT = 4;
    public static final int END_BUSY = 5;
    public static final int END_PEER_BUSY = 6;
    public static final int END_TIMEOUT = 7;

    /** Result of accept/reject/busy/end on a call that is not in a state allowing it. */
    public static final int ERR_CALL_STATE = 8001;

    private static ILVCallManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ILVCallListener> callListeners = new ArrayList<>();
    private final List<ILVIncomingListener> incomingListeners = new ArrayList<>();
    private final Map<Integer, Call> calls = new LinkedHashMap<>();
    private ILVCallConfig config = new ILVCallConfig();
    private int nextCallId = 1;
    private AVRootView rootView;
    private boolean micEnabled = true;
    private boolean cameraEnabled = true;
    private int cameraId;
    private boolean paused;

    /**
     * One call and its state.
     */
    private static class Call {
        int id;
        String peerId;
        int type;
        int state;
        ILVCallOption option;
        Runnable timeout;
    }

    public static ILVCallManager getInstance() {
        if (instance == null) {
            instance = new ILVCallManager();
        }
        return instance;
    }

    /**
     * Starts the call service afresh: earlier calls and listeners are dropped.
     */
    public int init(ILVCallConfig config) {
        this.config = config;
        for (Call call : calls.values()) {
            mainHandler.removeCallbacks(call.timeout);
        }
        calls.clear();
        callListeners.clear();
        incomingListeners.clear();
        rootView = null;
        micEnabled = true;
        cameraEnabled = true;
        cameraId = 0;
        return 0;
    }

    public void addCallListener(ILVCallListener listener) {
        callListeners.add(listener);
    }

    public void addIncomingListener(ILVIncomingListener listener) {
        incomingListeners.add(listener);
    }

    public int initAvView(AVRootView rootView) {
        this.rootView = rootView;
        return 0;
    }

    /**
     * Calls peerId; returns the new call id (> 0). The call rings until the peer answers or the
     * timeout ends it.
     */
    public int makeCall(String peerId, ILVCallOption option) {
        Call call = newCall(peerId, option.callType, STATE_DIALING);
        call.option = option;
        micEnabled = true;
        return call.id;
    }

    /**
     * Answers a ringing incoming call: 0, or ERR_CALL_STATE when it is not ringing (e.g. the caller
     * has hung up).
     */
    public int acceptCall(int callId, ILVCallOption option) {
        Call call = calls.get(callId);
        if (call == null || call.state != STATE_INCOMING) {
            return ERR_CALL_STATE;
        }
        call.option = option;
        micEnabled = true;
        establish(call);
        return 0;
    }

    public int rejectCall(int callId) {
        return endIfIn(callId, END_REJECT, "call rejected", STATE_INCOMING);
    }

    public int responseLineBusy(int callId) {
        return endIfIn(callId, END_BUSY, "line busy", STATE_INCOMING);
    }

    public int endCall(int callId) {
        return endIfIn(callId, END_HANGUP, "hang up", STATE_DIALING, STATE_INCOMING, STATE_ESTABLISHED);
    }

    public int enableMic(final boolean enable) {
        micEnabled = enable;
        final Call call = liveCall();
        if (call != null && call.option != null && call.option.memberListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    call.option.memberListener.onMicEvent(ILiveLoginManager.getInstance().getMyUserId(), enable);
                }
            });
        }
        return 0;
    }

    public int enableCamera(int cameraId, final boolean enable) {
        this.cameraId = cameraId;
        cameraEnabled = enable;
        final Call call = liveCall();
        if (call != null && call.option != null && call.option.memberListener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    call.option.memberListener.onCameraEvent(ILiveLoginManager.getInstance().getMyUserId(), enable);
                }
            });
        }
        return 0;
    }

    /**
     * 0 back camera, 1 front camera.
     */
    public int switchCamera(int cameraId) {
        this.cameraId = cameraId;
        return 0;
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    public boolean isMicEnabled() {
        return micEnabled;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public int getCameraId() {
        return cameraId;
    }

    /**
     * Id of the most recent call that has not ended, or 0.
     */
    public int getCurrentCallId() {
        Call call = liveCall();
        return call == null ? 0 : call.id;
    }

    /**
     * One of STATE_*, or 0 for an unknown id.
     */
    public int getCallState(int callId) {
        Call call = calls.get(callId);
        return call == null ? 0 : call.state;
    }

    /**
     * Stand-in: the absent peer calls this user; returns the call id. The incoming listeners are
     * told, unless auto-busy is on and another call is going on (then the call is answered busy).
     */
    public int peerCallIn(String sponsorId, int callType, String userInfo) {
        boolean busy = config.autoBusy && liveCall() != null;
        final Call call = newCall(sponsorId, callType, STATE_INCOMING);
        if (busy) {
            finish(call, END_BUSY, "line busy", false);
            return call.id;
        }
        final ILVIncomingNotification notification =
                new ILVIncomingNotification(sponsorId, userInfo, System.currentTimeMillis());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (ILVIncomingListener listener : new ArrayList<>(incomingListeners)) {
                    listener.onNewIncomingCall(call.id, call.type, notification);
                }
            }
        });
        return call.id;
    }

    /**
     * Stand-in: the absent peer answers an outgoing call. False when the call is not dialing.
     */
    public boolean peerAccept(int callId) {
        Call call = calls.get(callId);
        if (call == null || call.state != STATE_DIALING) {
            return false;
        }
        establish(call);
        return true;
    }

    /**
     * Stand-in: the absent peer rejects an outgoing call.
     */
    public boolean peerReject(int callId) {
        return endIfIn(callId, END_PEER_REJECT, "peer rejected", STATE_DIALING) == 0;
    }

    /**
     * Stand-in: the absent peer is busy.
     */
    public boolean peerBusy(int callId) {
        return endIfIn(callId, END_PEER_BUSY, "peer busy", STATE_DIALING) == 0;
    }

    /**
     * Stand-in: the absent peer hangs up (cancels a ringing call or ends an established one).
     */
    public boolean peerEnd(int callId) {
        return endIfIn(callId, END_PEER_HANGUP, "peer hung up", STATE_DIALING, STATE_INCOMING, STATE_ESTABLISHED) == 0;
    }

    private Call newCall(String peerId, int type, int state) {
        final Call call = new Call();
        call.id = nextCallId++;
        call.peerId = peerId;
        call.type = type;
        call.state = state;
        call.timeout = new Runnable() {
            @Override
            public void run() {
                if (call.state == STATE_DIALING || call.state == STATE_INCOMING) {
                    finish(call, END_TIMEOUT, "no answer", true);
                }
            }
        };
        calls.put(call.id, call);
        mainHandler.postDelayed(call.timeout, config.timeOutSeconds * 1000L);
        return call;
    }

    /**
     * The most recent call that has not ended, or null.
     */
    private Call liveCall() {
        Call live = null;
        for (Call call : calls.values()) {
            if (call.state != STATE_ENDED) {
                live = call;
            }
        }
        return live;
    }

    private void establish(final Call call) {
        call.state = STATE_ESTABLISHED;
        mainHandler.removeCallbacks(call.timeout);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call.type == 2) {
                    if (rootView != null) {
                        rootView.renderUserView(ILiveLoginManager.getInstance().getMyUserId(), 0);
                        rootView.renderUserView(call.peerId, 1);
                    }
                    if (call.option != null && call.option.requestViewListener != null) {
                        call.option.requestViewListener.onComplete(new String[]{call.peerId},
                                new AVView[]{new AVView(call.peerId, AVView.VIDEO_SRC_TYPE_CAMERA)}, 1, 0, "");
                    }
                }
                for (ILVCallListener listener : new ArrayList<>(callListeners)) {
                    listener.onCallEstablish(call.id);
                }
            }
        });
    }

    private int endIfIn(int callId, int endResult, String endInfo, int... states) {
        Call call = calls.get(callId);
        if (call != null) {
            for (int state : states) {
                if (call.state == state) {
                    finish(call, endResult, endInfo, true);
                    return 0;
                }
            }
        }
        return ERR_CALL_STATE;
    }

    private void finish(final Call call, final int endResult, final String endInfo, boolean tell) {
        final boolean shown = call.state == STATE_ESTABLISHED && call.type == 2;
        call.state = STATE_ENDED;
        mainHandler.removeCallbacks(call.timeout);
        if (!tell) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (shown && rootView != null) {
                    rootView.clearUserViews();
                }
                for (ILVCallListener listener : new ArrayList<>(callListeners)) {
                    listener.onCallEnd(call.id, endResult, endInfo);
                }
            }
        });
    }
}
