/*
 * Runs a one-to-one video call screen. It reads call parameters from the launching intent and
 * builds the top, center and bottom panels, then either dials at once (outgoing) or waits for the
 * user to accept (incoming). Call progress arrives as EventBus events (status codes, system tips,
 * chat messages, offline notices, heartbeat strings) and as a broadcast, and these handlers hang
 * up, reject or finish through CallManager. Once video starts, durationTicker runs each second on
 * handler, while separate heartbeat and touch Timers decrement counters guarded by the activity's
 * monitor. A proximity sensor switches the screen off and on, and onDestroy stops timers,
 * unregisters listeners and clears shared static lists.
 */
package com.mm.michat.call.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.call.ui.widget.CallVideoBottomView;
import com.mm.michat.call.ui.widget.CallVideoTopView;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.mm.michat.common.widget.instructseekbar.BubbleSeekBar;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.TIMConversationType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.ILiveSDK;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.CallManager;
import unnamed.CallControl;
import unnamed.CallStatusEvent;
import unnamed.OperationListener;
import unnamed.CallSystemTipsBean;
import unnamed.MessageDraft;
import unnamed.MessageReceivedEvent;
import unnamed.CallDestroyEvent;
import unnamed.ModeSwitcher;
import unnamed.OutLineCallEvent;
import unnamed.MessageSender;
import unnamed.UserApiService;
import unnamed.ApiUrls;
import unnamed.ResultCallback;
import unnamed.AppConstants;
import unnamed.PopupDialog;
import unnamed.OtherUserInfoCache;
import unnamed.GiftRepository;
import unnamed.UserSession;
import unnamed.UserInfoApi;
import unnamed.DensityUtil;
import unnamed.JsonUtils;
import unnamed.MessageParser;
import unnamed.RingPlayerController;
import unnamed.SharedPrefs;
import unnamed.CallStateHelper;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.CallLogger;
import unnamed.CallReporter;
import unnamed.RoundedCornersTransform;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DialogBuilder;
import com.bumptech.glide.Glide;

/**
 * 视频通话页面
 */
public class CallVideoActivity extends CallBaseActivity implements SensorEventListener, ModeSwitcher {

    private static final String TAG = CallVideoActivity.class.getSimpleName();
    /**
     * Main-thread Handler that runs durationTicker, one tick per second, from onCallEstablished
     * until a call-ending path removes it.
     */
    private Handler handler = new Handler();
    private CallVideoTopView topView;
    private AVRootView avRootView;
    private CallVideoBottomView bottomView;
    private CallAudioCenterView audioCenterView;
    /**
     * First filled from cached JSON in loadGiftsList, then replaced by the network response; the
     * SendGift action reuses whichever value is current.
     */
    private GiftsListsInfo giftsListsInfo;
    private ImageView bgImageView;
    private SendGiftsViewPager giftsViewPager;
    /**
     * Peer display data taken from makeUserInfo or acceptUserInfo in initView; it stays null when
     * both are empty or when parsing throws.
     */
    private SendCallCustomParam sendCallParam;
    private PopupDialog quickReplyPopup;
    private String quickReplyText;
    private LinearLayout beautyLayout;
    private BubbleSeekBar beautySeekBar;
    private BubbleSeekBar whiteningSeekBar;
    /**
     * Read from the "defaultsetting" prefs in initView and passed scaled to makeCall2 or
     * acceptCall2; the seek bar listeners write the new value back to prefs.
     */
    private float beautyLevel;
    private float whitenLevel;
    /**
     * Created in initView for sHostId; sendUserActionMsg and sendUserActionMsgTo replace it with a
     * sender for another recipient.
     */
    private MessageSender messageSender;
    private GiftRepository giftsRequester = new GiftRepository();

    private SensorManager sensorManager;
    private PopupDialog giftPopup;
    /**
     * Static, and assigned in getIntentData; setMode, initView, onKeyDown and the control listener
     * read it, so they rely on getIntentData having run first.
     */
    public static AudioManager audioManager = null;
    /**
     * Limit in seconds that durationTicker applies only when callMode is 1;
     * MiChatActivity.defaultCallTime is used when the intent has no "maxCallTime".
     */
    int maxCallSeconds;
    MessageChangeReceiver messageChangeReceiver;
    private BroadcastReceiver headsetReceiver;
    /**
     * Milliseconds since durationTicker started, advanced by exactly 1000 per tick, so
     * callDuration / 1000 is the whole seconds elapsed.
     */
    private long callDuration = 0;
    /**
     * Serves as both the heartbeat countdown's reset value and the number of call seconds
     * durationTicker allows before the first heartbeat.
     */
    private int heartbeatTimeout = 30;
    /**
     * The heartbeat timer decrements this each second and every heartbeat event resets it to 30.
     * After the last reset the ticks read 29, 28 and so on, and the tick reading 1 (about 28.1 s
     * later, since the first tick is at 100 ms) ends the call.
     */
    private int heartbeatCountdown = heartbeatTimeout;
    private Timer heartbeatTimer = null;
    /**
     * Stays -1 when the "isCall" extra is missing, in which case neither the outgoing dial in
     * initView nor either branch of onRemoteCallEnd runs.
     */
    private int callMode = -1; //(1主动打出 ；0被叫)
    /**
     * Set by the first heartbeat event; if still false once callDuration reaches heartbeatTimeout
     * seconds, durationTicker ends the call.
     */
    boolean heartbeatReceived = false;
    boolean hostEnded = false;
    boolean connected = false;
    /**
     * Set once the call is established; it gates the touch auto-hide logic in dispatchTouchEvent
     * and is passed to every setSpeakerMode call.
     */
    boolean videoStarted = false;

    /**
     * Starting value of touchCountdown in seconds. Because a touch resets the counter while the
     * timer keeps its phase, the four decrements down to 1 hide the controls between 3 and 4
     * seconds after the last touch.
     */
    int touchTimeout = 5;
    int touchCountdown = touchTimeout;
    Timer touchTimer = null;

    String sex;
    /**
     * Peer id from the "FriendID" extra; follow state, gift lists and the sender check in the
     * message handler all key on it.
     */
    String friendId = "";
    String entryMode = "";

    private LinearLayout systemMsgLayout;
    boolean pendingFlag = false;
    CallSystemTipsBean systemTipsBean = null;
    /**
     * Capacity of CallSystemTipsBean.tipHistory and the length of tipTextViews, so each kept tip
     * has its own row.
     */
    int tipCount = 3;

    /**
     * Row i displays tipHistory entry i; initSystemTipsViews fills the three slots.
     */
    TextView[] tipTextViews = new TextView[tipCount];

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_video;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        CallLogger.log(TAG, "getIntentData");
        Intent intent = getIntent();

        // CallType defaults to 2 when the extra is absent, and the value is passed unchanged to
        // makeCall2 and acceptCall2.
        mCallType = intent.getIntExtra("CallType", 2);
        callMode = intent.getIntExtra("isCall", -1);
        maxCallSeconds = intent.getIntExtra("maxCallTime", MiChatActivity.defaultCallTime);
        friendId = intent.getStringExtra("FriendID");
        entryMode = intent.getStringExtra("mode");

        // The user's sex comes from the session only when a peer id arrived; otherwise sex stays
        // null.
        if (friendId != null){
            sex = UserSession.getSex();
        }

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Audio stays in MODE_NORMAL while ringing; Accept, startOutgoingCall and
        // onCallEstablished switch it to MODE_IN_COMMUNICATION.
        audioManager.setMode(AudioManager.MODE_NORMAL);

        if (callMode == 1){
        }

    }

    @Override
    protected void initData() {
        super.initData();
        loadGiftsList();
        EventBus.getDefault().register(this);
        registerProximitySensor();
        registerHeadsetReceiver();
        CallStateHelper.init(this);
        registerMessageReceiver();
    }

    /**
     * MessageChangeReceiver listens for "callStateAction131" broadcasts and rejects the call when
     * the broadcast's userId matches sHostId.
     */
    void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("callStateAction131");
        messageChangeReceiver = new MessageChangeReceiver();
        registerReceiver(messageChangeReceiver, filter);
    }

    void unregisterMessageReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // this catch absorbs during onDestroy.
        try {
            if (messageChangeReceiver != null)
                unregisterReceiver(messageChangeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * HeadsetReceiver is given this activity, which implements ModeSwitcher. ACTION_HEADSET_PLUG
     * is a sticky broadcast, so the current plug state is delivered right after registration.
     */
    void registerHeadsetReceiver(){
        headsetReceiver = new HeadsetReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);

        registerReceiver(headsetReceiver, filter);
    }

    void unregisterHeadsetReceiver(){
        if (headsetReceiver != null)
            unregisterReceiver(headsetReceiver);
    }

    private int speakerMode = 0;
    @Override
    public void setMode(int mode){
        Log.i(TAG, "callback = " + mode);
        speakerMode = mode;
        if (speakerMode == 1){
            callControl.setSpeakerEnable(false);
            CallManager.getInstance().setSpeakerMode(audioManager,false,videoStarted);

            bottomView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_n);
            bottomView.acceptView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        } else {
            callControl.setSpeakerEnable(true);
            CallManager.getInstance().setSpeakerMode(audioManager,true,videoStarted);

            bottomView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_s);
            bottomView.acceptView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        }
    }

    public void onAudioRouteChanged(boolean b){
    }


    /**
     * 通话建立
     */
    public void onCallEstablished(int callId) {
        CallLogger.log(TAG, "onCallEstablish callId = " + callId);
        Logger.e(TAG, "onCallEstablish->0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

        startTouchTimer();

        sCallId = callId;
        videoStarted = true;
        // Swaps the views at indexes 0 and 1 of the AV root view before the tiles are arranged.
        avRootView.swapVideoView(0, 1);


        for (int i = 1; i < 10; i++) {
            // Each listener must capture a final copy of the loop index, so each tile swaps its
            // own index into slot 0.
            final int index = i;
            AVVideoView view = avRootView.getViewByIndex(i);
            // Left edge = screen width − tile width − 20 px; for a 1080 px screen and a 300 px
            // tile this gives 760.
            view.setPosLeft(DensityUtil.getScreenWidth(CallVideoActivity.this) - view.getWidth() - 20);
            view.autoLayout();
            Log.i(TAG, "getMyUserId = " + ILiveLoginManager.getInstance().getMyUserId() + " getIdentifier=" + view.getIdentifier());
            // Only the view showing the logged-in user's own stream is mirrored, like a selfie
            // preview.
            if (ILiveLoginManager.getInstance().getMyUserId().equals(view.getIdentifier()))
                view.setMirror(true);
            view.setDragable(true);
            view.setGestureListener(new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    avRootView.swapVideoView(0, index);
                    Log.i(TAG, "index = " + index);
                    return false;
                }
            });
        }
        // The first tick comes one second after establishment, and durationTicker reposts itself
        // after each tick.
        handler.postDelayed(durationTicker, 1000);

        topView.restoreCallPanel();
        bottomView.restoreControlPanel();
    }

    void registerProximitySensor() {
        // Wakes the screen before registering, so the screen is on even if no proximity reading
        // arrives; onSensorChanged handles later readings.
        CallStateHelper.screenOn(this); //开启屏幕

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Shows gifts in two stages: first from the JSON cached in the "michat_systemsetting" prefs,
     * then from a network request whose result replaces the list. Gifts are shown only when a peer
     * id is set, and on failure the cached list stays in use.
     */
    private void loadGiftsList() {
        SharedPrefs spf = new SharedPrefs("michat_systemsetting");
        // The prefs key is CACHE_KEY_PREFIX followed by CALL_TYPE; when nothing is cached the
        // default is an empty string, and PaseJsonData's result is null-checked before use.
        String gifts = spf.getString(ApiUrls.ConfigKeys.CACHE_KEY_PREFIX + AppConstants.CALL_TYPE, "");
        giftsListsInfo = GiftsListsInfo.PaseJsonData(gifts);
        if (giftsListsInfo != null && !friendId.equals("")){
            giftsViewPager.showGifts(giftsListsInfo, friendId, AppConstants.VIDEO_TYPE);
        }

        giftsRequester.loadGiftList("0", AppConstants.CALL_TYPE, friendId, new ResultCallback<GiftsListsInfo>() {
            @Override
            public void onSuccess(GiftsListsInfo giftsListsInfo) {
                onGiftsLoaded(giftsListsInfo);
            }

            public void onGiftsLoaded(GiftsListsInfo giftResponse) {

                // Overwrites the field so a later SendGift action shows the fresh list instead of
                // the cached one.
                giftsListsInfo = giftResponse;
                if (!friendId.equals("")){
                    giftsViewPager.showGifts(giftsListsInfo, friendId, AppConstants.VIDEO_TYPE);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    /**
     * Binds the three tip rows and places the tips layout below the top view. The top margin is in
     * raw pixels and depends on screen width: ≤720 px gives 100, 721–1080 px gives 150, and wider
     * screens give 160 (a 1080 px screen gets 150).
     */
    void initSystemTipsViews(){
        tipTextViews[0] = ((TextView) findViewById(R.id.txt_joke));
        tipTextViews[1] = ((TextView) findViewById(R.id.txt_error));
        tipTextViews[2] = ((TextView) findViewById(R.id.txt_notice));

        systemMsgLayout = ((LinearLayout) findViewById(R.id.layout_call_system_msg_tips));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)systemMsgLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.callVideoTopView);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        if (width <= 720) {
            layoutParams.topMargin = 100;
        } else if (width > 720 && width <= 1080) {
            layoutParams.topMargin = 150;
        } else {
            layoutParams.topMargin = 160;
        }
     }

    void handleTipsJson(String json){
        // Parses the tips JSON into a CallSystemTipsBean and renders it; loadJoke's success
        // callback routes its result here.
        CallSystemTipsBean tipsBean = JsonUtils.fromJson(json,CallSystemTipsBean.class);
        showSystemTips(tipsBean);
    }

    /**
     * Picks the icon for a tip type and places it left of row i's text.
     */
    void showTipIcon(int i,String str){
        Drawable drawable = null;
        if (str.equals("joke")){
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_1);
        }

        if (str.equals("error")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
        }

        if (str.equals("notice")) {
            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
        }
        // setCompoundDrawables uses the drawable's own bounds, unlike
        // setCompoundDrawablesWithIntrinsicBounds, so these 60×54 px bounds must be set first.
        drawable.setBounds(0,0,60,54);
        tipTextViews[i].setVisibility(View.VISIBLE);
        tipTextViews[i].setCompoundDrawablePadding(5);
        tipTextViews[i].setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * Stores the batch, then appends each tip to the static tipHistory, dropping the oldest
     * whenever it exceeds tipCount. It then renders every kept entry into the row with the same
     * index, in white for joke and notice and red for error. For example, history [a,b,c] plus new
     * [d] becomes [b,c,d], shown in rows 0–2. An empty batch hides the layout, and a null batch
     * only clears systemTipsBean.
     */
    void showSystemTips(CallSystemTipsBean tipsBean){
        systemTipsBean = tipsBean;
        if (tipsBean != null) {
            int size = tipsBean.getTips().size();
            if (size == 0) {
                systemMsgLayout.setVisibility(View.GONE);
            } else {
                if (size > 0) {
                    systemMsgLayout.setVisibility(View.VISIBLE);
                }

                for (int i = 0; i < size; i++) {
                    // tipHistory is static on CallSystemTipsBean, so it outlives this batch and is
                    // cleared only in onDestroy in this activity.
                    CallSystemTipsBean.tipHistory.add(tipsBean.getTips().get(i));
                    if (CallSystemTipsBean.tipHistory.size() > tipCount) {
                        CallSystemTipsBean.tipHistory.remove(0);
                    }
                }

                // Each add above is followed by trimming to tipCount, so as long as the list
                // started at tipCount or fewer, these indexes stay inside tipTextViews.
                int tipHistorySize = CallSystemTipsBean.tipHistory.size();

                for (int i = 0; i < tipHistorySize; i++) {
                    if (CallSystemTipsBean.tipHistory.get(i).getType().equals("joke")) {
                        tipTextViews[i].setText(CallSystemTipsBean.tipHistory.get(i).content);
                        tipTextViews[i].setTextColor(Color.rgb(255,255,255));
                        showTipIcon(i, "joke");
                    }

                    if (CallSystemTipsBean.tipHistory.get(i).getType().equals("error")) {
                        tipTextViews[i].setText(CallSystemTipsBean.tipHistory.get(i).content);
                        tipTextViews[i].setTextColor(Color.rgb(255,0,0));
                        showTipIcon(i, "error");
                    }

                    if (CallSystemTipsBean.tipHistory.get(i).getType().equals("notice")) {
                        tipTextViews[i].setText(CallSystemTipsBean.tipHistory.get(i).content);
                        tipTextViews[i].setTextColor(Color.rgb(255,255,255));
                        showTipIcon(i, "notice");
                    }
                }
            }
        }
    }

    /**
     * Called after Accept so that tips which arrived while the incoming panel was shown become
     * visible once the call is taken.
     */
    void showSystemTipsIfAny(){
        if (systemTipsBean != null && systemTipsBean.getTips().size() > 0){
            systemMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    void loadJoke(){
        // Requests call info and passes the returned JSON to handleTipsJson; a failure leaves the
        // tips unchanged.
        UserInfoApi userInfoApi = new UserInfoApi();
        userInfoApi.getCallInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess(String json) {
                handleTipsJson(json);
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        Gson gson = new Gson();
        giftsViewPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        giftAnimation = new ChatGiftAnimation(this);
        // The default quick-reply recipient is sHostId; sendUserActionMsg later replaces this
        // sender.
        messageSender = new MessageSender(sHostId, TIMConversationType.C2C);

        try {
            // makeUserInfo takes precedence. Its PersonalInfo is copied field by field, while
            // acceptUserInfo is parsed straight into SendCallCustomParam.
            if (!StringUtils.isEmpty(makeUserInfo)) {
                PersonalInfo userinfo = gson.fromJson(makeUserInfo, PersonalInfo.class);

                if (userinfo != null) {
                    sendCallParam = new SendCallCustomParam();
                    sendCallParam.nickname = userinfo.nickname;
                    sendCallParam.plutevalue = userinfo.plutevalue;
                    sendCallParam.charmvalue = userinfo.charmvalue;
                    sendCallParam.headpho = userinfo.headpho;
                    sendCallParam.sex = userinfo.sex;
                }
            } else {
                if (!StringUtils.isEmpty(acceptUserInfo)) {
                    sendCallParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
                }
            }
        } catch (Exception e) {
            // Any parse failure leaves sendCallParam null. The outgoing branch checks for null
            // before binding, but audioCenterView.bindCallParam receives it as is.
            sendCallParam = null;
        }

        avRootView = (AVRootView) findViewById(R.id.av_root_view);
        bgImageView = (ImageView) findViewById(R.id.iv_bgheadpho);

        topView = (CallVideoTopView) findViewById(R.id.callVideoTopView);
        audioCenterView = (CallAudioCenterView) findViewById(R.id.callVideoCenterView);
        bottomView = (CallVideoBottomView) findViewById(R.id.callVideoBottomView);
        beautyLayout = (LinearLayout) bottomView.findViewById(R.id.ll_beauty_setting);
        beautySeekBar = (BubbleSeekBar) bottomView.findViewById(R.id.sb_beauty_progress);
        whiteningSeekBar = (BubbleSeekBar) bottomView.findViewById(R.id.sb_Whitening_progress);
        // Defaults are 20 for beauty and 0 for whitening. Both go to makeCall2 and acceptCall2 scaled
        // by 9/100, as the seek bars scale them.
        beautyLevel = new SharedPrefs("defaultsetting").getInt("beauty", 20);
        whitenLevel = new SharedPrefs("defaultsetting").getInt("whiten", 0);
        beautySeekBar.setProgress(beautyLevel);
        whiteningSeekBar.setProgress(whitenLevel);

        // A zero sCallId means no incoming call id yet, so the connecting panels are shown.
        // Otherwise the incoming-call panels with the background photo are shown.
        if (sCallId == 0) {
            topView.showCallPanel();
            bottomView.showControlPanel();
            topView.setCallStatus("正在接通中，请耐心等待...");
            topView.setVisibility(View.VISIBLE);
            audioCenterView.setVisibility(View.GONE);
            bgImageView.setVisibility(View.GONE);
            if (sendCallParam != null && topView != null) {
                topView.bindCallParam(sendCallParam);
            }

        } else {
            topView.showAcceptPanel();
            bottomView.showAcceptPanel();
            topView.setVisibility(View.GONE);
            audioCenterView.setVisibility(View.VISIBLE);
            audioCenterView.bindCallParam(sendCallParam);
            audioCenterView.setCallStatus("正在邀请您进行视频聊天~");

            // With no peer photo URL, the bundled login_bg2 image is used instead. dontAnimate
            // skips Glide's crossfade, and both loads apply the same RoundedCornersTransform.
            if (sendCallParam == null || StringUtils.isEmpty(sendCallParam.headpho)) {
                Glide.with(this).
                        load(R.drawable.login_bg2).
                        dontAnimate().
                        bitmapTransform(new RoundedCornersTransform(this, 8, 3)).
                        into(bgImageView);
            } else {
                Glide.with(this).
                        load(sendCallParam.headpho).
                        dontAnimate().
                        bitmapTransform(new RoundedCornersTransform(this, 8, 3)).
                        into(bgImageView);
            }
        }

        setupFollowButton();

        initSystemTipsViews();
        // setMode and the control listener below both use callControl, which is created here over
        // avRootView.
        callControl = new CallControl(avRootView);

        // The loudspeaker is enabled unless a wired headset is plugged in; here only the control
        // bar's icon is set, not the accept panel's.
        if (!audioManager.isWiredHeadsetOn()){
            callControl.setSpeakerEnable(true);
            speakerMode = 1;
            CallManager.getInstance().setSpeakerMode(audioManager,true,videoStarted);
            bottomView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_s);
        }else {
            speakerMode=0;
            callControl.setSpeakerEnable(false);
            CallManager.getInstance().setSpeakerMode(audioManager,false,videoStarted);
            bottomView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_n);
        }
        bottomView.setCallControl(callControl);
        bottomView.setOnControlListener(new OperationListener() {
            @Override
            public void onOperation(OperationType op) {
                // Each OperationType from the bottom view maps to one call action.
                switch (op) {
                    case Reject:                //拒绝连接
                        rejectCall();
                        break;
                    case Muted:                 //静音
                        callControl.toggleMic();
                        break;
                    case LoudSpeaker:           //免提切换
                        // Toggles from CallControl's own speaker state rather than from
                        // speakerMode, keeping the SDK and the audio manager in the same state.
                        if (callControl.isSpeakerEnable()) {
                            callControl.setSpeakerEnable(false);
                            CallManager.getInstance().setSpeakerMode(audioManager, false, videoStarted);
                        } else {
                            callControl.setSpeakerEnable(true);
                            CallManager.getInstance().setSpeakerMode(audioManager, true, videoStarted);
                        }
                        break;
                    case Accept:                //接听
                        // Audio switches to communication mode before the SDK accept.
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                        acceptCall();
                        showSystemTipsIfAny();
                        break;
                    case ChangeCamera:          //切换摄像头
                        callControl.switchCamera2();
                        break;
                    case SendGift:
                        // isDestroyed exists only from API 17, so older versions skip both checks
                        // through the short circuit and always show the panel.
                        if (Build.VERSION.SDK_INT < 17 || !isFinishing() && !isDestroyed()) {
                            showGiftPanel(giftsViewPager, CallVideoActivity.this);
                            // panelHeight = (screenWidth − 32dp) / 4 × 3 + 61dp in integer pixels.
                            // At density 3 on a 1080 px screen this is (1080 − 96) / 4 = 246, then
                            // 738 + 183 = 921 px.
                            int panelHeight = (DensityUtil.getScreenWidth(CallVideoActivity.this) - DensityUtil.dpToPx(CallVideoActivity.this, 32)) / 4 * 3 + DensityUtil.dpToPx(CallVideoActivity.this, 61);
                            giftPopup = new PopupDialog.Builder(CallVideoActivity.this)
                                    .setSize(DensityUtil.getScreenWidth(CallVideoActivity.this), panelHeight)
                                    .setContentView(giftsViewPager)
                                    .setFocusable(false)
                                    .setBackgroundAlpha(0.7f)
                                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    }).build().showAtLocation(bgImageView, Gravity.BOTTOM, 0, 0);
                            // Gifts are bound again after the popup appears, using whichever list
                            // loadGiftsList last stored.
                            if (!friendId.equals("") && giftsListsInfo != null) {
                                giftsViewPager.showGifts(giftsListsInfo, friendId, AppConstants.VIDEO_TYPE);
                            }

                        }
                        break;
                    case Hangup:                //挂断
                        endCall();
                        break;
                    case Beauty:                //美颜设置
                        // The beauty panel toggles between shown and hidden; opening it reattaches
                        // the seek bar listeners each time.
                        if (beautyLayout.getVisibility() == View.GONE) {
                            beautyLayout.setVisibility(View.VISIBLE);
                            setupBeautySeekBars();
                        } else {
                            beautyLayout.setVisibility(View.GONE);
                        }
                        break;
                    case QuickReply:
                        if (Build.VERSION.SDK_INT < 17 || !isFinishing() && !isDestroyed()) {
                            View popView = LayoutInflater.from(CallVideoActivity.this).inflate(R.layout.quickreply_popwindow, null);
                            bindQuickReplyButtons(popView, CallVideoActivity.this);
                            // A focusable popup, unlike the gift popup, so its buttons receive
                            // input while it covers the screen.
                            quickReplyPopup = new PopupDialog.Builder(CallVideoActivity.this)
                                    .setContentView(popView)
                                    .setFocusable(true)
                                    .setBackgroundAlpha(0.7f)
                                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                        @Override
                                        public void onDismiss() {
                                            Log.e("TAG", "onDismiss");
                                        }
                                    }).build().showAtLocation(bgImageView, Gravity.CENTER, 0, 0);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Only outgoing calls dial during setup; incoming calls wait for the Accept action.
        if (callMode == 1)
            startOutgoingCall();
        avRootView.setAutoOrientation(false);
        // Auto orientation is disabled before the root view is handed to ILVCallManager for
        // rendering.
        ILVCallManager.getInstance().initAvView(avRootView);
    }

    /**
     * Hides the follow button if the cache says the peer is already followed. A click sends a
     * follow request; on success it updates the cache to "Y", hides the button and shows a toast
     * on the UI thread. On failure the button stays as it was.
     */
    void setupFollowButton(){
        if (OtherUserInfoCache.isFollowing(friendId)){
            topView.followButton.setVisibility(View.GONE);
        } else {
            topView.followButton.setVisibility(View.VISIBLE);
        }
        topView.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserApiService apiService = new UserApiService();
                apiService.followUser(friendId, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        OtherUserInfoCache.updateFollow(friendId, "Y");
                        topView.followButton.setVisibility(View.GONE);

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CallVideoActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                            }
                        };
                        runOnUiThread(runnable);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {

                    }
                });
            }
        });
    }

    // true 隐藏控制栏，false 显示控制栏
    private void setControlsVisible(boolean b) {
        // The work goes through runOnUiThread because startTouchTimer's task calls this from a
        // Timer thread, and views may only change on the UI thread.
        final boolean visible = b;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    topView.setVisibility(View.INVISIBLE);
                    audioCenterView.setVisibility(View.GONE);
                    bottomView.setVisibility(View.GONE);
                    systemMsgLayout.setVisibility(View.GONE);
                } else {
                    // runOnUiThread runs at once on the UI thread, so when a touch DOWN reveals a
                    // hidden bar, its icons are unclickable for that event and the tap presses
                    // nothing. Later events of the gesture find the bar visible and make the icons
                    // clickable again.
                    if (bottomView.getVisibility() == View.GONE) {
                        bottomView.sendGiftsIcon.setClickable(false);
                        bottomView.changeCameraIcon.setClickable(false);
                        bottomView.hangupIcon.setClickable(false);
                        bottomView.packupIcon.setClickable(false);
                        bottomView.loudspeakerIcon.setClickable(false);
                        bottomView.beautyIcon.setClickable(false);
                        bottomView.mutedIcon.setClickable(false);
                    } else {
                        bottomView.sendGiftsIcon.setClickable(true);
                        bottomView.changeCameraIcon.setClickable(true);
                        bottomView.hangupIcon.setClickable(true);
                        bottomView.packupIcon.setClickable(true);
                        bottomView.loudspeakerIcon.setClickable(true);
                        bottomView.beautyIcon.setClickable(true);
                        bottomView.mutedIcon.setClickable(true);
                    }
                    topView.setVisibility(View.VISIBLE);
                    bottomView.setVisibility(View.VISIBLE);
                    systemMsgLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (videoStarted) {
            setControlsVisible(false);
            // Guarded by the same monitor as the timer task, which decrements touchCountdown and
            // clears touchTimer from its own thread.
            synchronized (this) {
                if (touchTimer == null) {
                    startTouchTimer();
                }
                touchCountdown = touchTimeout;
            }
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "onKeyDown max:" + keyCode);
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            RingPlayerController.volumeUp(audioManager);
        }

        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            RingPlayerController.volumeDown(audioManager);
        }

        if (keyCode ==  KeyEvent.KEYCODE_BACK){
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 视频通话状态
     * @param event 状态事件类 包含状态码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallStatusEvent event) {
        Log.i(TAG, "onEventBus TIMCallStateEvent");
        if (event.status == 3) {
            onCallEstablished(event.callid);
        } else if (event.status == 4) {
            onRemoteCallEnd(event.callid, event.endReason);
        } else if (event.status == 5) {

        } else if (event.status == 6) {
            ToastUtils.showToast("对方已挂断");
            finish();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallSystemTipsBean bean){
        if (Build.VERSION.SDK_INT < 17 || !isFinishing() && !isDestroyed()) {
            Log.i(TAG, "onEventBus CallSystemTipsBean");
            if (bean != null)
                try {
                    showSystemTips(bean);
                    // Adds another touchTimeout to the countdown, so the controls that include the
                    // tips stay longer; a counter of 3 becomes 8.
                    touchCountdown += touchTimeout;
                } catch (Exception e){
                    e.printStackTrace();
                }
        }
    }

    /**
     * 收到的消息
     * @param event 消息事件
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MessageReceivedEvent event) {
        if (Build.VERSION.SDK_INT < 17 || !isFinishing() && !isDestroyed()) {
            ChatMessage message = event.getMessage();
            if (message != null) {
                Log.i(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + message.getSender());
                CallLogger.log(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + message.getSender());
                // The user action is parsed from the message description before the sender check,
                // so the first log line covers every sender.
                int userAction = MessageParser.parseUserAction(message.getDesc());
                if (userAction == 1000) {
                    Log.i(TAG, "onEventBus1 userAction----- =  " + userAction);
                }
                if (message.getSender().equals(friendId)) {
                    if (userAction == 1000) {
                        Log.i(TAG, "onEventBus1 userAction =  " + userAction);
                        CallLogger.log(TAG, "onEventBus  userAction = " + userAction);
                        endCall();
                    }
                    if (!message.getTypeLabel().equals(CustomMessage.systemMessageLabel) && !message.getTypeLabel().equals(CustomMessage.voiceChatLabel)
                            && !message.getTypeLabel().equals(CustomMessage.videoChatLabel) && !message.getTypeLabel().equals(CustomMessage.giftMessageLabel)) {
                        DialogBuilder.Builder dialog = new DialogBuilder.Builder(this);
                        dialog.setTitle("对方暂时不方便接听~");
                        dialog.setMessage(message.getDesc());
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog1, int which) {
                                endCall();
                            }
                        });
                        dialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog2, int which) {
                                endCall();
                            }
                        });
                        dialog.show();
                    }
                }
            }
        }
    }

    private void showGiftPanel(SendGiftsViewPager giftsViewPager, Context context) {

    }

    private void setupBeautySeekBars() {
        // Each progress change goes live to the SDK as progress × 9 / 100 (50 gives 4.5), while
        // prefs are written only when the drag stops, so initView reads the last settled value
        // next time.
        beautySeekBar.setOnProgressChangedListener(new BubbleSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                ILiveSDK.getInstance().getAvVideoCtrl().inputBeautyParam((float) (progress) * 9 / 100);
            }

            @Override
            public void onStopTrackingTouch(int progress, float progressFloat) {
                new SharedPrefs("defaultsetting").put("beauty", progress);
            }

            @Override
            public void onStartTrackingTouch(int progress, float progressFloat) {

            }
        });

        whiteningSeekBar.setOnProgressChangedListener(new BubbleSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress, float progressFloat) {
                ILiveSDK.getInstance().getAvVideoCtrl().inputWhiteningParam((float) (progress) * 9 / 100);
            }

            @Override
            public void onStopTrackingTouch(int progress, float progressFloat) {
                new SharedPrefs("defaultsetting").put("whiten", progress);
            }

            @Override
            public void onStartTrackingTouch(int progress, float progressFloat) {

            }
        });
        beautyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Button texts come from the "refusemessage" prefs, with built-in defaults, and one shared
     * listener dispatches by view id.
     */
    private void bindQuickReplyButtons(View v, Context context) {
        final RoundButton quickButton1 = (RoundButton) v.findViewById(R.id.rb_quick1);
        final RoundButton quickButton2 = (RoundButton) v.findViewById(R.id.rb_quick2);
        final RoundButton quickButton3 = (RoundButton) v.findViewById(R.id.rb_quick3);
        final ImageButton closeButton = (ImageButton) v.findViewById(R.id.ib_close);

        SharedPrefs refuseMsg = new SharedPrefs("refusemessage");
        quickButton1.setText(refuseMsg.getString("refuseone", "现在不方便接电话"));
        quickButton2.setText(refuseMsg.getString("refusetwo", "请半小时后再打来"));
        quickButton3.setText(refuseMsg.getString("refusethree", "亲爱的 先送我礼物哦~"));

        View.OnClickListener quickReplyClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.rb_quick1:
                        quickReplyText = quickButton1.getText().toString();
                        sendQuickReply(quickReplyText);
                        break;
                    case R.id.rb_quick2:
                        quickReplyText = quickButton2.getText().toString();
                        sendQuickReply(quickReplyText);
                        break;
                    case R.id.rb_quick3:
                        quickReplyText = quickButton3.getText().toString();
                        sendQuickReply(quickReplyText);
                        break;
                    case R.id.ib_close:
                        quickReplyPopup.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };

        quickButton1.setOnClickListener(quickReplyClickListener);
        quickButton2.setOnClickListener(quickReplyClickListener);
        quickButton3.setOnClickListener(quickReplyClickListener);
        closeButton.setOnClickListener(quickReplyClickListener);
    }


    protected void sendQuickReply(String msg) {
        // Sends the text and at once dismisses the popup and rejects, without waiting for the
        // result. Because rejectCall finishes the activity, the isFinishing checks in the
        // callbacks normally stop a second rejection.
        messageSender.sendMessage(new MessageDraft(msg), new ResultCallback<ChatMessage>() {

            @Override
            public void onSuccess(ChatMessage message) {
                Logger.d(message);
                quickReplyPopup.dismiss();
                if (!isFinishing())
                    rejectCall();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.d(errMsg);
                quickReplyPopup.dismiss();
                if (!isFinishing())
                    rejectCall();
            }
        });

        quickReplyPopup.dismiss();
        rejectCall();
    }

    /**
     * 接受通话
     */
    protected void acceptCall() {
        try {
            if (sendCallParam != null) {
                topView.bindCallParam(sendCallParam);
            }
            topView.setVisibility(View.VISIBLE);
            audioCenterView.setVisibility(View.INVISIBLE);
            bgImageView.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        CallManager.getInstance().acceptCall2(sCallId, sHostId, mCallType, beautyLevel * 9 / 100, whitenLevel * 9 / 100);
        CallLogger.log(TAG, "acceptCall sHostId = " + sHostId + " sCallId = " + sCallId);
    }

    /**
     * 结束通话
     */
    protected void endCall() {
        // Hangs up the SDK call, stops durationTicker so it cannot post further end messages, then
        // finishes.
        Logger.e(TAG, "endcall " + sCallId);
        CallManager.getInstance().hangUp(sCallId);

        if (handler != null)
            handler.removeCallbacks(durationTicker);

        finish();
        CallLogger.log(TAG, "endCall = " + sCallId);
    }

    /**
     * 拒绝通话
     */
    protected void rejectCall() {
        // Declines the SDK call, stops durationTicker and finishes; quick replies and the back key
        // of the incoming panel reach this path.
        CallManager.getInstance().rejectCall2(sCallId);

        handler.removeCallbacks(durationTicker);
        finish();
        CallLogger.log(TAG, "rejectCall = " + sCallId);
    }

    /**
     * 开始呼叫
     */
    private void startOutgoingCall() {
        // Dials only when no call id exists and at least one number is queued, and the returned id
        // in sCallId blocks a second dial. Only the first queued number is called, with the beauty
        // of 20 and whitening of 0 passed as 1.8 and 0.
        if (sCallId == 0) {
            if (callNumbers.size() >= 1) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                sCallId = CallManager.getInstance().makeCall2(callNumbers.get(0), mCallType, beautyLevel * 9 / 100, whitenLevel * 9 / 100);
            }
        }
    }

    /**
     * 通话结束
     *
     * @param callId    通话ID
     * @param endReason 结束原因
     */
    public void onRemoteCallEnd(int callId, int endReason) {
        // An outgoing call always finishes. An incoming call finishes only when exactly one
        // conversation remains; with more it drops the last entry and stays open (3 becomes 2),
        // and with none it does nothing.
        Logger.e(TAG, "onCallEnd->id: " + callId + "|" + endReason);
        CallLogger.log(TAG, "onRemoteCallEnd->id: " + callId + "|" + endReason);
        if (callMode == 1){
            handler.removeCallbacks(durationTicker);
            finish();
        }

        if (callMode == 0) {
            int size = MiChatApplication.conversations.size();
            Log.i(TAG, "callUserListBean size = " + size);
            if (size == 1) {
                if (handler != null)
                    handler.removeCallbacks(durationTicker);
                finish();
            }
            if (size > 1){
                MiChatApplication.conversations.remove(size - 1);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEventBus(OutLineCallEvent outLineCallEvent) {
        Log.d(TAG, "OutLineCallEvent");
        CallLogger.log(TAG, "OutLineCallEvent");
        if (Build.VERSION.SDK_INT < 17 || !isFinishing() && !isDestroyed()) {
            if (outLineCallEvent != null) {
                Log.d(TAG, "onEventBus OutLineCallEvent = " + outLineCallEvent.userId);
                if (outLineCallEvent.userId.equals(sHostId)) {
                    CallManager.getInstance().rejectCall2(sCallId);
                    if (handler != null)
                        handler.removeCallbacks(durationTicker);
                    CallLogger.log(TAG, "OutLineCallEvent outLineCallEvent.userId = "+ outLineCallEvent.userId + "sHostId = " + sHostId);
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(String data) {
        if (Build.VERSION.SDK_INT < 17 || !isFinishing() && !isDestroyed()) {
            heartbeatReceived = true;
            synchronized (this) {
                heartbeatCountdown = heartbeatTimeout;
            }
            if (heartbeatTimer == null)
                startHeartbeatTimer();
            Log.d(TAG, "onEventBus data = " + data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs; the extras of the new intent are not read.
        super.onNewIntent(intent);
        CallLogger.log(TAG, "video onNewIntent");
    }

    @Override
    protected void onResume() {
        // The call manager resumes before the activity's own onResume.
        ILVCallManager.getInstance().onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.i(TAG, "onStop");
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");

        MiChatApplication.unreadMessageCount = 0;
        EventBus.getDefault().post(new CallDestroyEvent());
        EventBus.getDefault().unregister(this);

        stopHeartbeatTimer();
        heartbeatReceived = false;
        hostEnded = false;
        connected = false;
        videoStarted = false;
        CallStateHelper.release();
        stopTouchTimer();
        handler.removeCallbacks(durationTicker);
        // Passing null removes every pending message, including the end messages 1, 2 and 3 queued
        // by the ticker or the heartbeat timer.
        mHandler.removeCallbacksAndMessages(null);

        unregisterHeadsetReceiver();
        if (giftPopup != null) {
            giftPopup.dismiss();
        }
        if (sensorManager != null)
            sensorManager.unregisterListener(this);

        if(CallSystemTipsBean.tipHistory !=null){
            CallSystemTipsBean.tipHistory.clear();
        }

        if(MiChatApplication.conversations !=null){
            MiChatApplication.conversations.clear();
        }

        if (MiChatApplication.friends != null) {
            MiChatApplication.friends.clear();
        }

        unregisterMessageReceiver();
        super.onDestroy();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
            float distance = event.values[0];
            if (distance >= 1.0) {
                CallStateHelper.screenOn(this);
                Log.i(TAG, "onSensorChanged  leave");
            } else {
                CallStateHelper.screenOff(this);
                Log.i(TAG, "onSensorChanged  into");
            }
        }
    }

    /**
     * This overwrites messageSender with one aimed at friendId, so a later sendQuickReply goes to
     * friendId instead of sHostId.
     */
    public void sendUserActionMsg(final int UserAction, final String desc) {
        Log.i(TAG, "sendCustomVideoMsg   UserAction = " + UserAction + "  desc " + desc);
        messageSender = new MessageSender(friendId, TIMConversationType.C2C);
        CustomMessage customMessage = new CustomMessage(UserAction, desc);

        messageSender.sendMessage(customMessage, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                onSent(message);
            }

            public void onSent(ChatMessage message) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Works like sendUserActionMsg but with an explicit recipient, and it also replaces
     * messageSender, so later quick replies go to that recipient.
     */
    public void sendUserActionMsgTo(final String to,final int UserAction, final String desc) {     //发送action消息
        Log.i(TAG, "sendCustomVideoMsg   UserAction = " + UserAction + "  desc " + desc);
        messageSender = new MessageSender(to, TIMConversationType.C2C);
        CustomMessage customMessage = new CustomMessage(UserAction, desc);

        messageSender.sendMessage(customMessage, new ResultCallback<ChatMessage>() {
            @Override
            public void onSuccess(ChatMessage message) {
                onSent(message);
            }

            public void onSent(ChatMessage message) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });
    }

    /**
     * Ticks first after 100 ms and then every second, reading the decremented counter under the
     * activity's monitor. At 1 or below it posts message 3 so endCall runs on the main thread,
     * then cancels itself; a Timer allows cancel from within its own task.
     */
    public void startHeartbeatTimer() {
        heartbeatTimer = new Timer();
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int counter;
                synchronized (CallVideoActivity.this) {
                    counter = --heartbeatCountdown;
                }
                if (counter <= 1) {
                    mHandler.sendEmptyMessage(3);
                    Log.i(TAG, "接收不到心跳 callTimeout = " + counter);
                    stopHeartbeatTimer();
                }
                Log.i(TAG, "通话超时 callTimeout = " + counter);
            }
        }, 100, 1000);
    }

    /**
     * Resets the countdown to heartbeatTimeout, so a later start begins from the full 30 seconds.
     */
    public void stopHeartbeatTimer() {
        if (heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
            synchronized (this) {
                heartbeatCountdown = heartbeatTimeout;
            }
        }
    }

    /**
     * Synchronized with stopTouchTimer and dispatchTouchEvent's block. The task decrements
     * touchCountdown under the same monitor, and at 1 or below it stops the timer, which resets
     * the counter to 5, and hides the controls through setControlsVisible(true).
     */
    public synchronized void startTouchTimer() {
        touchTimer = new Timer();
        touchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (CallVideoActivity.this) {
                    touchCountdown--;
                    Log.i(TAG, "屏幕触摸 = " + touchCountdown);
                    if (touchCountdown <= 1) {
                        stopTouchTimer();
                        setControlsVisible(true);
                    }
                }
            }
        }, 100, 1000);
    }

    public synchronized void stopTouchTimer() {
        try {
            if (touchTimer != null) {
                touchTimer.cancel();
                touchTimer = null;
                touchCountdown = touchTimeout;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created with the activity on the main thread, so timer threads use it to run ending code
     * there. Message 1 ends through endCall2 with sCallId, while 2 (maximum duration) and 3
     * (heartbeat lost) go through endCall.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    CallManager.getInstance().endCall2(CallBaseActivity.sCallId, true);
                    break;
                case 2:
                    endCall();
                    break;
                case 3:
                    endCall();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Each tick adds 1000 ms and formats the total with hours from 3,600,000 ms upward, and with
     * minutes below that. The text goes into the static CallReporter.durationText and the status
     * line, then the tick reposts itself before the checks, so the checks that end the call must
     * remove it again.
     */
    private Runnable durationTicker = new Runnable() {
        @Override
        public void run() {
            callDuration += 1000;
            if (callDuration >= 60 * 60 * 1000) {
                CallReporter.durationText = StringUtils.formatHours((int) callDuration);
            } else {
                CallReporter.durationText = StringUtils.formatMinutes((int) callDuration);
            }
            topView.setCallStatus("通话时长:" + CallReporter.durationText);
            handler.postDelayed(durationTicker, 1000);

            // With no heartbeat by 30 s of call time, it ends through message 1 and finishes at
            // once.
            if (!heartbeatReceived && callDuration / 1000 >= heartbeatTimeout) {
                Logger.e(TAG, "TimerRunnable endcall");
                mHandler.sendEmptyMessage(1);
                handler.removeCallbacks(durationTicker);
                finish();
            }

            // For outgoing calls at the limit, message 2 ends the call; the ticker keeps reposting
            // until endCall removes it.
            if (callMode == 1 && callDuration / 1000 >= maxCallSeconds) {
                Log.i(TAG, "超过最大单次通话时长： " + callDuration);
                mHandler.sendEmptyMessage(2);
            }
        }
    };

    public class MessageChangeReceiver extends BroadcastReceiver {
        /**
         * When the broadcast's userId matches sHostId, it rejects the call, stops the ticker and
         * finishes; a null or different id is only logged.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String hostId = intent.getStringExtra("userId");
            intent.getStringExtra("callId");
            if (hostId != null && hostId.equals(sHostId)) {
                CallManager.getInstance().rejectCall2(sCallId);
                handler.removeCallbacks(durationTicker);
                finish();
            }
            Log.i(TAG, "onReceive boardcast");
        }
    }

    @Override
    public void onBackPressed() {   //返回键挂断通话
        CallManager.getInstance().hangUp(sCallId);
    }
}
