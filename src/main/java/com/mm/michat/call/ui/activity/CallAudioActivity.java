/*
 * Runs the screen for a one-to-one voice call, for both the caller and the callee. It reads call
 * settings from the launching Intent, builds the outgoing or the incoming layout depending on
 * whether sCallId is still 0, picks speaker or earpiece, and turns bottom-panel operations into
 * CallManager accept, reject, hangUp and makeCall2 calls. EventBus subscribers and a broadcast
 * receiver bring in call status, peer messages, gifts and remote hang-ups. Once status 3 arrives,
 * a one-second elapsed timer on timerHandler and a java.util.Timer countdown start; both post
 * codes 1–3 to mHandler, which ends the call. initView dereferences the static audioManager, so
 * getIntentData must run before it, and onDestroy unregisters what onCreate and initData register.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;
import com.mm.michat.call.ui.widget.CallAudioBottomView;
import com.mm.michat.call.ui.widget.CallAudioCenterView;
import com.mm.michat.chat.boardcast.HeadsetReceiver;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.emoticons.SendGiftsViewPager;
import com.mm.michat.chat.view.ChatGiftAnimation;
import com.tencent.TIMConversationType;
import com.tencent.callsdk.ILVCallManager;
import com.tencent.ilivesdk.view.AVRootView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Logger;
import unnamed.CallManager;
import unnamed.CallControl;
import unnamed.FlagHolder;
import unnamed.CallStatusEvent;
import unnamed.OperationListener;
import unnamed.SystemMessage;
import unnamed.MessageDraft;
import unnamed.MessageReceivedEvent;
import unnamed.GiftsUpdateEvent;
import unnamed.CallClosedEvent;
import unnamed.ChatSession;
import unnamed.ResultCallback;
import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.PopupDialog;
import unnamed.GiftRepository;
import unnamed.ModeSwitcher;
import unnamed.OutLineCallEvent;
import unnamed.GiftAnimationListener;
import unnamed.UserInfoApi;
import unnamed.DensityUtil;
import unnamed.JsonUtils;
import unnamed.MessageParser;
import unnamed.VibratorUtil;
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

public class CallAudioActivity extends CallBaseActivity implements SensorEventListener, View.OnClickListener, ModeSwitcher {

    private static final String TAG = CallAudioActivity.class.getSimpleName();

    /**
     * Public and static, so the instance is reachable as CallAudioActivity.audioManager. It is
     * assigned in getIntentData and then used by initView, the control listener, setMode, the
     * volume keys and the calls that switch between MODE_NORMAL and MODE_IN_COMMUNICATION.
     */
    public static AudioManager audioManager = null;

    private ImageView backgroundImage;

    /**
     * Created for sHostId in initView. sendCustomAudioMessage replaces it with a conversation for
     * friendId, so any quick reply sent after that goes to friendId.
     */
    private ChatSession chatSession;
    private CallAudioCenterView centerView;
    private CallAudioBottomView bottomView;
    /**
     * Parsed from makeUserInfo, or from acceptUserInfo if the first is empty. It stays null when
     * both are empty, which is why the avatar code checks it for null before reading headpho.
     */
    private SendCallCustomParam callParam;
    private SendGiftsViewPager giftsPager;
    /**
     * Starts from the locally cached gift JSON and is overwritten by the network result in
     * loadGiftsData.
     */
    private GiftsListsInfo giftsInfo;

    /**
     * Set only when the QuickReply operation opens its popup. The close button and both
     * sendQuickReply callbacks dismiss through this field.
     */
    private PopupDialog quickReplyPopup;
    private PopupDialog giftPopup;
    private AVRootView avRootView;
    private String quickReplyText;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_call_audio;
    }


    /**
     * handler定义
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 呼叫超时，结束通话
                case 1:
                    // Code 1 only tells CallManager to end the call. The tick that sends it
                    // removes its own callbacks and calls finish itself.
                    CallManager.getInstance().endCall2(sCallId, true);
                    break;
                // 接通后超过单次最大时长，系统挂断
                case 2:
                    endCall();
                    break;
                case 3://通话计时超时，挂断
                    endCall();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }

        }
    };
    /**
     * 1 means speaker and 0 means earpiece, as set in initView. setMode overwrites it with
     * whatever value it is given.
     */
    private int audioRoute = 0;
    private SensorManager sensorManager;
    private BroadcastReceiver headsetReceiver;
    MessageChangeReceiver callStateReceiver;
    /**
     * Stays empty until getIntentData reads "FriendID". Gift display and the sender match in the
     * message subscriber both compare against it.
     */
    String friendId = "";
    /**
     * Time in milliseconds of the last Accept press. A Hangup within 2000 ms of it is ignored.
     * While it is still 0, the difference is the full epoch time, so Hangup always goes through.
     */
    long acceptTime = 0;


    /**
     * Listens for the "callStateAction131" broadcast. MessageChangeReceiver rejects and closes the
     * call when the broadcast names sHostId.
     */
    void initCallStateReceiver() {
        IntentFilter callStateFilter = new IntentFilter();
        callStateFilter.addAction("callStateAction131");
        callStateReceiver = new MessageChangeReceiver();
        registerReceiver(callStateReceiver, callStateFilter);

    }

    void unregisterCallStateReceiver() {
        // unregisterReceiver throws if the receiver is not registered, so the exception is caught
        // and printed, and onDestroy can continue.
        try {
            if (callStateReceiver != null)
                unregisterReceiver(callStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The screen is switched on first. Proximity readings then switch it on or off in
     * onSensorChanged, until onDestroy unregisters the listener.
     */
    void initSensor() {
        CallStateHelper.screenOn(this);
        sensorManager = ((SensorManager) getSystemService(SENSOR_SERVICE));
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);

    }

    void initHeadsetReceiver() {
        // Headset plug broadcasts go to HeadsetReceiver, which gets this activity as its argument.
        headsetReceiver = new HeadsetReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, intentFilter);
    }

    void unregisterHeadsetReceiver() {
        if (headsetReceiver != null)
            unregisterReceiver(headsetReceiver);
    }


    /**
     * Loads gifts in two stages. The cached JSON is shown at once, then the network list replaces
     * it. Display is skipped while friendId is empty.
     */
    private void loadGiftsData() {
        //1、加载本地礼物
        SharedPrefs configPrefs = new SharedPrefs("michat_systemsetting");
        // The key is GIFTS_KEY with CALL_TYPE appended. When nothing is cached, the empty default
        // is passed to PaseJsonData, and only a non-null result is shown.
        String json = configPrefs.getString(ApiUrls.ConfigKeys.GIFTS_KEY + AppConstants.CALL_TYPE, "");
        giftsInfo = GiftsListsInfo.PaseJsonData(json);

        if (giftsInfo != null && !friendId.equals("")) {
            giftsPager.showGifts(giftsInfo, friendId, AppConstants.SOUND_TYPE);
        }

        //2、加载网络最新礼物数据
        callRequester.loadGiftList("0", AppConstants.CALL_TYPE, friendId, new ResultCallback<GiftsListsInfo>() {

            public void onSuccess(GiftsListsInfo data) {
                onGiftsLoaded(data);
            }

            // The parameter has the same name as the field, so the assignment must go through
            // CallAudioActivity.this.
            public void onGiftsLoaded(GiftsListsInfo giftsInfo) {
                CallAudioActivity.this.giftsInfo = giftsInfo;
                if (!friendId.equals("")) {
                    giftsPager.showGifts(CallAudioActivity.this.giftsInfo, friendId, AppConstants.SOUND_TYPE);

                }
            }

            public void onFail(int errno, String errmsg) {

            }
        });

    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        mCallType = intent.getIntExtra("CallType", 1);
        callMode = intent.getIntExtra("isCall", -1);
        Log.i(TAG, "getIntentData isCall = " + callMode);
        maxCallTime = intent.getIntExtra("maxCallTime", MiChatActivity.defaultCallTime);
        friendId = intent.getStringExtra("FriendID");

        audioManager = ((AudioManager) getSystemService(AUDIO_SERVICE));
        // Audio stays in MODE_NORMAL while ringing. Accept, startCall and onCallEstablished switch
        // it to MODE_IN_COMMUNICATION.
        audioManager.setMode(AudioManager.MODE_NORMAL);

        // Every callMode other than 1 vibrates, including the default -1, but only when the stored
        // VIBRATE_KEY setting is 1.
        if (callMode != 1) {
            if (SharedPrefs.getInt(SharedPrefs.VIBRATE_KEY) == 1) {
                VibratorUtil.vibrate(true);
            }
        }
    }

    @Override
    protected void initData() {
        // loadGiftsData comes after super.initData and reads friendId, which getIntentData has
        // already filled.
        super.initData();

        loadGiftsData();
        CallStateHelper.init(this);
        initSensor();
        initHeadsetReceiver();
        initCallStateReceiver();


    }

    void onCallIdle() {

    }

    /**
     * If the JSON cannot be parsed into a SystemMessage, showSystemMsg returns early on null.
     */
    void handleSystemMsgJson(String response) {

        SystemMessage systemMessage = (SystemMessage) JsonUtils.fromJson(response, SystemMessage.class);

        showSystemMsg(systemMessage);

    }

    /**
     * Only the last item of the list is shown. Its type picks the icon and the text colour. An
     * unknown type gets no icon and keeps the previous text colour, but the text is still shown.
     */
    void showSystemMsg(SystemMessage systemMessage) {

        if (systemMessage == null)
            return;

        int size = systemMessage.getItems().size();

        // Returning on an empty list keeps get(size - 1) from going out of range.
        if (size == 0)
            return;

        Drawable drawable = null;


        if (systemMessage.getItems().get(size - 1).getType().equals("joke")) {

            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_1);
            centerView.systemTipsText.setTextColor(Color.rgb(255, 255, 255));

        }


        if (systemMessage.getItems().get(size - 1).getType().equals("error")) {

            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_2);
            centerView.systemTipsText.setTextColor(Color.rgb(255, 0, 0));
        }

        if (systemMessage.getItems().get(size - 1).getType().equals("notice")) {

            drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.call_system_msg_tips_3);
            centerView.systemTipsText.setTextColor(Color.rgb(255, 255, 255));
        }

        // setCompoundDrawables draws nothing unless bounds are set, so the icon is fixed at 60×54
        // pixels. A null drawable removes the left icon.
        if (drawable != null)
            drawable.setBounds(0, 0, 60, 54);
        centerView.systemTipsText.setVisibility(View.VISIBLE);
        centerView.systemTipsText.setCompoundDrawablePadding(10);
        centerView.systemTipsText.setCompoundDrawables(drawable, null, null, null);//left,top,right,bottom

        centerView.systemTipsText.setText(systemMessage.getItems().get(size - 1).content);


    }

    /**
     * Fetches call info as a raw JSON string and hands it to handleSystemMsgJson. A failure leaves
     * the current tip unchanged.
     */
    void requestSystemMsg() {
        UserInfoApi userInfoApi = new UserInfoApi();
        userInfoApi.getCallInfo(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                handleSystemMsgJson(data);
            }

            @Override
            public void onFail(int errno, String errmsg) {

            }
        });

    }


    @Override
    protected void initView() {
        super.initView();
        Gson gson = new Gson();

        giftsPager = new SendGiftsViewPager(this, getSupportFragmentManager());
        giftAnimation = new ChatGiftAnimation(this);

        // This conversation with sHostId is the target of quick replies.
        chatSession = new ChatSession(sHostId, TIMConversationType.C2C);

        if (!StringUtils.isEmpty(makeUserInfo)) {
            callParam = gson.fromJson(makeUserInfo, SendCallCustomParam.class);
        } else if (!StringUtils.isEmpty(acceptUserInfo)) {
            callParam = gson.fromJson(acceptUserInfo, SendCallCustomParam.class);
        }


        avRootView = findViewById(R.id.av_root_view);

        backgroundImage = findViewById(R.id.iv_bgheadpho);
        centerView = findViewById(R.id.callAudioCenterView);
        bottomView = findViewById(R.id.callAudioBottomView);

        // sCallId 0 means no call exists yet, which is the dialling side before makeCall2; it gets
        // the control panel and the "connecting" text. A non-zero id is an incoming invitation and
        // gets the accept panel. Both fall back to R.drawable.login_bg2 when there is no avatar
        // URL.
        if (sCallId == 0) {

            bottomView.showControlPanel();//展示控制面板

            centerView.setCallStatus("正在接通中，请耐心等待...");
            centerView.bindCallParam(callParam);

            if (callParam != null && !StringUtils.isEmpty(callParam.headpho)) {
                Glide.with(this)
                        .load(callParam.headpho)
                        .dontAnimate()
                        .bitmapTransform(new RoundedCornersTransform(this, 6, 3))
                        .into(backgroundImage);
            } else {
                Glide.with(this)
                        .load(R.drawable.login_bg2)
                        .dontAnimate()   //不需要动画
                        .bitmapTransform(new RoundedCornersTransform(this, 6, 3))
                        .into(backgroundImage);
            }

        } else {

            bottomView.showAcceptPanel();//展示接受控制面板
            centerView.setCallStatus("正在邀请您进行语音聊天~");
            centerView.bindCallParam(callParam);

            if (callParam != null && !StringUtils.isEmpty(callParam.headpho)) {
                Glide.with(this)
                        .load(callParam.headpho)
                        .dontAnimate()
                        .bitmapTransform(new RoundedCornersTransform(this, 8, 3))
                        .into(backgroundImage);
            } else {
                Glide.with(this)
                        .load(R.drawable.login_bg2)
                        .dontAnimate()   //不需要动画
                        .bitmapTransform(new RoundedCornersTransform(this, 8, 3))
                        .into(backgroundImage);
            }

        }

        // Wraps avRootView. bottomView and the operation handlers share this same instance.
        callControl = new CallControl(avRootView);

        // Without a wired headset the call starts on the speaker (audioRoute 1). With one plugged
        // in, it starts on the earpiece (audioRoute 0), and the loudspeaker icon shows the
        // matching state.
        if (!audioManager.isWiredHeadsetOn()) {
            //切换到扬声器
            callControl.setSpeakerEnable(true);
            audioRoute = 1;//扬声器

            CallManager.getInstance().setSpeakerMode(audioManager, true, callEstablished);
            bottomView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_s);

        } else {

            audioRoute = 0;
            //切换到听筒
            callControl.setSpeakerEnable(false);
            CallManager.getInstance().setSpeakerMode(audioManager, false, callEstablished);

            bottomView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_n);


        }

        bottomView.setCallControl(callControl);

        bottomView.setOnControlListener(new OperationListener() {
            @Override
            public void onOperation(OperationType operation) {
                switch (operation) {
                    case Muted:
                        callControl.toggleMic();
                        break;
                    case Accept:
                        // The audio mode switches to communication and acceptTime is recorded
                        // before acceptCall, so the 2000 ms Hangup guard counts from this press.
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);

                        acceptTime = System.currentTimeMillis();
                        acceptCall();
                        break;
                    case LoudSpeaker:

                        // Flips the speaker based on callControl's current state. The icon and
                        // audioRoute are not updated in this branch.
                        if (callControl.isSpeakerEnable()) {
                            callControl.setSpeakerEnable(false);
                            CallManager.getInstance().setSpeakerMode(audioManager, false, callEstablished);

                        } else {
                            callControl.setSpeakerEnable(true);
                            CallManager.getInstance().setSpeakerMode(audioManager, true, callEstablished);

                        }


                        break;
                    case Reject:
                        rejectCall();
                        break;
                    case Hangup:
                        // Example: accept at t, then Hangup at t+1500 ms gives 1500, which is not
                        // above 2000, so nothing happens. Hangup at t+2500 ms ends the call.
                        if ((System.currentTimeMillis() - acceptTime) > 2000)
                            endCall();
                        break;
                    case SendGift:

                        // isDestroyed exists only from API 17. The return exits onOperation
                        // without showing a popup on a closing activity.
                        if (Build.VERSION.SDK_INT >= 17) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }

                        showGiftPanel(giftsPager, CallAudioActivity.this);

                        int contentViewWidth = DensityUtil.getScreenWidth(CallAudioActivity.this);
                        // The height fits the gift grid. For example, with a 1080 px screen where
                        // dp2px gives 96 for 32 dp and 183 for 61 dp: (1080 − 96) / 4 = 246 in
                        // integer division, × 3 = 738, plus 183 = 921 px.
                        int contentViewHeight = (contentViewWidth - DensityUtil.dp2px(CallAudioActivity.this, 32.0f)) / 4 * 3 + DensityUtil.dp2px(CallAudioActivity.this, 61.0f);
                        giftPopup = new PopupDialog.Builder(CallAudioActivity.this)
                                .setSize(contentViewWidth, contentViewHeight)
                                .setContentView(giftsPager)
                                .setFocusable(false)
                                .setBackgroundAlpha(0.7f)
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("TAG", "onDismiss");
                                    }
                                })
                                .create()
                                .showAtLocation(backgroundImage, Gravity.BOTTOM, 0, 0);

                        // Gifts are pushed into the pager again after the popup is shown, provided
                        // both friendId and giftsInfo are present.
                        if (!friendId.equals("") && giftsInfo != null) {
                            giftsPager.showGifts(giftsInfo, friendId, AppConstants.SOUND_TYPE);

                        }

                        break;
                    case QuickReply:

                        if (Build.VERSION.SDK_INT >= 17) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }

                        PopupDialog popup;
                        // The view is inflated with no parent, because PopupDialog takes it as its
                        // content view.
                        View contentView = LayoutInflater.from(CallAudioActivity.this).inflate(R.layout.quickreply_popwindow, null);
                        setupQuickReplyView(contentView, CallAudioActivity.this);
                        popup = new PopupDialog.Builder(CallAudioActivity.this)
                                .setContentView(contentView)
                                .setFocusable(true)
                                .setBackgroundAlpha(0.7f)
                                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {
                                        Log.e("TAG", "onDismiss");
                                    }
                                })
                                .create()
                                .showAtLocation(backgroundImage, Gravity.CENTER, 0, 0);
                        // Stored so the close button in setupQuickReplyView and the sendQuickReply
                        // callbacks can dismiss this popup.
                        quickReplyPopup = popup;

                        break;
                }
            }
        });

        // Only the caller (callMode 1) dials here. startCall does nothing if sCallId is already
        // set.
        if (callMode == 1)
            startCall();

        // Orientation is fixed before the view is handed to ILVCallManager.initAvView.
        avRootView.setAutoOrientation(false);
        ILVCallManager.getInstance().initAvView(avRootView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CallStatusEvent event) {
        Log.i(TAG, "onEventBus TIMCallStateEvent");
        if (event.status == 3) {//连接成功
            onCallEstablished(event.callid);
        } else if (event.status == 4) {//拨打连接结束
            onCallEnded(event.callid, event.endReason);
        } else if (event.status == 5) {
        } else if (event.status == 6) {
            ToastUtils.show("对方已挂断");
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        Log.i(TAG, "onKeyDown max:" + keyCode);
        // Volume keys adjust audioManager through RingPlayerController and still fall through to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            RingPlayerController.volumeUp(audioManager);
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            RingPlayerController.volumeDown(audioManager);
        }
        // Returning true consumes the back key, so it cannot close the call screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(MessageReceivedEvent event) {
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        ChatMessage message = event.getMessage();
        if (message != null) {

            Log.i(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + message.getSender());
            CallLogger.log(TAG, "onEventBus1 FriendID =  " + friendId + " getSender = " + message.getSender());

            if (message.getSender().equals(friendId)) {


                int userAction = MessageParser.parseUserAction(message.getDesc());

                // endCall does not return from this method, so a message with code 1001 can still
                // reach the dialog check below.
                if (userAction == 1001) {
                    Log.i(TAG, "onEventBus1 userAction =  " + userAction);
                    CallLogger.log(TAG, "onEventBus  userAction = " + userAction);
                    endCall();
                }

                if (message.getTypeLabel().equals(CustomMessage.systemMessageLabel) ||
                        message.getTypeLabel().equals(CustomMessage.voiceChatLabel) ||
                        message.getTypeLabel().equals(CustomMessage.videoChatLabel) ||
                        message.getTypeLabel().equals(CustomMessage.giftMessageLabel)) {


                } else {


                    DialogBuilder.Builder dialogBuilder = new DialogBuilder.Builder(CallAudioActivity.this);
                    dialogBuilder.setTitle("对方暂时不方便接听~");
                    String desc = message.getDesc();
                    dialogBuilder.setMessage(desc);
                    dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endCall();
                        }
                    });
                    dialogBuilder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            endCall();
                        }
                    });
                    dialogBuilder.show();

                }
            }

        }
    }

    private void showGiftPanel(SendGiftsViewPager giftsPager, Context context) {
    }

    /**
     * Button texts come from the "refusemessage" preferences, falling back to the built-in
     * defaults. Each quick button sends its current text through sendQuickReply, which then
     * rejects the call; the close button only dismisses the popup.
     */
    private void setupQuickReplyView(View contentView, Context context) {
        RoundButton quickButton1 = contentView.findViewById(R.id.rb_quick1);
        RoundButton quickButton2 = contentView.findViewById(R.id.rb_quick2);
        RoundButton quickButton3 = contentView.findViewById(R.id.rb_quick3);
        ImageButton closeButton = contentView.findViewById(R.id.ib_close);
        SharedPrefs refusePrefs = new SharedPrefs("refusemessage");
        quickButton1.setText(refusePrefs.getString("refuseone", "现在不方便接电话"));
        quickButton2.setText(refusePrefs.getString("refusetwo", "请半小时后再打来"));
        quickButton3.setText(refusePrefs.getString("refusethree", "亲爱的 先送我礼物哦~"));

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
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
                }
            }
        };

        quickButton1.setOnClickListener(listener);
        quickButton2.setOnClickListener(listener);
        quickButton3.setOnClickListener(listener);
        closeButton.setOnClickListener(listener);
    }

    /**
     * Both success and failure dismiss the popup and reject the call, so the call is declined
     * whether or not the message is delivered.
     */
    protected void sendQuickReply(String message) {
        chatSession.sendMessage(new MessageDraft(message),
                new ResultCallback<ChatMessage>() {
                    public void onSuccess(ChatMessage data) {
                        onMessageSent(data);
                    }

                    public void onMessageSent(ChatMessage msg) {
                        Logger.d(msg);

                        quickReplyPopup.dismiss();
                        rejectCall();
                    }

                    public void onFail(int errno, String errmsg) {
                        Logger.d(errmsg);

                        quickReplyPopup.dismiss();
                        rejectCall();
                    }
                });
    }


    /**
     * Replaces chatSession with a conversation for friendId before sending the CustomMessage. The
     * send result is ignored.
     */
    public void sendCustomAudioMessage(int userAction, String desc) {

        Log.i(TAG, "sendCustomAudioMsg   UserAction = " + userAction + "  desc " + desc);

        chatSession = new ChatSession(friendId, TIMConversationType.C2C);
        CustomMessage customMessage = new CustomMessage(userAction, desc);
        chatSession.sendMessage(customMessage,
                new ResultCallback<ChatMessage>() {
                    public void onSuccess(ChatMessage data) {
                        onMessageSent(data);
                    }

                    public void onMessageSent(ChatMessage msg) {

                    }

                    public void onFail(int errno, String errmsg) {

                    }
                });

    }


    @Override
    protected boolean hasTitleBar() {
        return super.hasTitleBar();
    }

    /**
     * 接受呼叫的响应事件
     */
    protected void acceptCall() {
        // The two 0.0f arguments are passed to acceptCall2 unchanged, the same as in makeCall2.
        CallManager.getInstance().acceptCall2(sCallId, sHostId, mCallType, 0.0f, 0.0f);

    }

    /**
     * 拒绝呼叫的响应事件
     */
    protected void rejectCall() {
        // finish only schedules destruction, so the lines after it still run and callEnded is set.
        // Removing elapsedTimerTask stops the call-duration display and its timeout checks.
        CallManager.getInstance().rejectCall2(sCallId);


        timerHandler.removeCallbacks(elapsedTimerTask);

        finish();

        callEnded = true;
    }

    /**
     * 挂断呼叫的响应事件
     */
    protected void endCall() {
        // timerHandler is null-checked before the timer is stopped. After finishing,
        // FlagHolder(true) is posted so other EventBus subscribers learn that this side hung up.
        CallManager.getInstance().hangUp(sCallId);

        if (timerHandler != null)
            timerHandler.removeCallbacks(elapsedTimerTask);

        finish();

        callEnded = true;

        EventBus.getDefault().post(new FlagHolder(true));
    }

    /**
     * 呼叫端发起呼叫响应事件
     */
    private void startCall() {
        // Dials the first entry of callNumbers and only when no call id exists yet. The returned
        // id is stored in sCallId, so a second call to startCall does nothing.
        if (sCallId == 0 && callNumbers.size() >= 1) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            sCallId = CallManager.getInstance().makeCall2(callNumbers.get(0), mCallType, 0.0f, 0.0f);

        }
    }

    private void handleMessageText(String text) {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void setMode(int callback) {

        Log.i(TAG, "callback = " + callback);
        audioRoute = callback;


        if (audioRoute == 1) {

            callControl.setSpeakerEnable(false);
            CallManager.getInstance().setSpeakerMode(audioManager, false, callEstablished);

            bottomView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_n);

            bottomView.acceptView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_n);


        } else {

            callControl.setSpeakerEnable(true);
            CallManager.getInstance().setSpeakerMode(audioManager, true, callEstablished);

            bottomView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_s);

            bottomView.acceptView.loudspeakerIcon.setImageResource(R.drawable.ya_loudspeaker_icon_s);

        }


    }


    /**
     * 连接建立
     */
    public void onCallEstablished(int id) {
        // Reads the identifiers of views 0 and 1 in avRootView, so both must exist when this runs.
        Logger.e(TAG, "onCallEstablish->0:" + avRootView.getViewByIndex(0).getIdentifier() + "/" + avRootView.getViewByIndex(1).getIdentifier());
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        callEstablished = true;
        Log.i(TAG, "关闭播放等待铃声");
        bottomView.restoreControlPanel();//通话建立，恢复控制面板

        // The first tick of elapsedTimerTask runs one second after connection. Each tick schedules
        // the next one.
        timerHandler.postDelayed(elapsedTimerTask, 1000);//开始计时通话时长

        // The countdown timer starts only if none is running. cancelCallTimeoutTimer nulls the
        // field so a later connection can start a new one.
        if (callTimeoutTimer == null)
            startCallTimeoutTimer();

    }

    public void onCallEnded(int id, int endReason) {
        Log.e("XDBG_END", "onCallEnd->id: " + id + "|" + endReason);
        CallLogger.log(TAG, "onCallEnd->id: " + id + "|" + endReason);


        // The caller always closes on call end.
        if (callMode == 1) {
            timerHandler.removeCallbacks(elapsedTimerTask);

            finish();
        }


        // The callee closes only when MiChatApplication.conversations holds exactly one entry.
        // With more than one, the last entry is removed and the screen stays. With none, nothing
        // happens.
        if (callMode == 0) {


            int size = MiChatApplication.conversations.size();

            Log.i(TAG, "callUserListBean size = " + size);

            if (size == 1) {

                if (timerHandler != null)
                    timerHandler.removeCallbacks(elapsedTimerTask);

                finish();
            }

            if (size > 1) {

                MiChatApplication.conversations.remove(size - 1);
            }
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // EventBus is registered after super.onCreate, so the @Subscribe methods receive events
        // until onDestroy unregisters them.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(GiftsUpdateEvent.Gift item) {

        giftAnimation.setGiftResource(item.getBitmap());
        giftAnimation.animationListener = new GiftAnimationListener() {
            @Override
            public void onAnimationEvent(int event, Object value) {
                if (event == 1) {

                    removeGiftView();
                }

            }
        };
        giftAnimation.post(new Runnable() {
            @Override
            public void run() {
                giftAnimation.playGiftAnimation(true);
            }
        });

        removeGiftView();
        addContentView(giftAnimation, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        giftAnimation.playGiftAnimation(true);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(String Data) {
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        userAnswered = true;
        synchronized (this) {
            callTimeoutCounter = ringTimeoutSeconds;
        }
        Log.d(TAG, "onEventBus data = " + Data);
    }

    /**
     * 系统消息通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(SystemMessage data) {
        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        if (data != null) {
            try {
                showSystemMsg(data);
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(OutLineCallEvent event) {

        if (Build.VERSION.SDK_INT >= 17) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
        }

        Log.d(TAG, "OutLineCallEvent ");

        if (event != null) {
            Log.d(TAG, "onEventBus OutLineCallEvent = " + event.userId);
            if (event.userId.equals(sHostId)) {

                CallManager.getInstance().hangUp(sCallId);

            }

        }

    }


    /**
     * Removes the overlay only if it is attached to a parent, so calling it twice is harmless.
     */
    private void removeGiftView() {
        if (giftAnimation.getParent() != null) {
            ((ViewGroup) giftAnimation.getParent()).removeView(giftAnimation);
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CallLogger.log(TAG, "audio onNewIntent");
    }

    @Override
    protected void onResume() {
        ILVCallManager.getInstance().onResume();


        super.onResume();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

        Log.i(TAG, "accuracy = " + accuracy);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        Log.i(TAG, "onSensorChanged");
        if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {

            if (event.values[0] >= 1.0) {

                CallStateHelper.screenOn(this);

            } else {

                CallStateHelper.screenOff(this);
            }

        }

    }


    @Override
    protected void onPause() {
        ILVCallManager.getInstance().onPause();

        if (giftPopup != null)
            giftPopup.dismiss();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Created along with the activity on its thread. It drives elapsedTimerTask, and
     * removeCallbacks on it stops the timer.
     */
    private Handler timerHandler = new Handler();
    private GiftRepository callRequester = new GiftRepository();
    /**
     * Grows by 1000 on each tick. It is not reset in onDestroy.
     */
    private long elapsedMillis = 0;
    /**
     * Each tick adds one second, shows the duration, schedules the next tick, and then checks both
     * limits. Example: userAnswered is false and ringTimeoutSeconds is 30; at the 30th tick
     * elapsedMillis / 1000 = 30, so code 1 is sent and the screen closes.
     */
    private Runnable elapsedTimerTask = new Runnable() {
        @Override
        public void run() {


            elapsedMillis += 1000;

            // 3,600,000 ms is one hour. From that point on, the text uses the hour format instead
            // of the minute format.
            if (elapsedMillis >= 3600000) {//一个小时
                CallReporter.elapsedText = StringUtils.formatHourTime((int) elapsedMillis);
            } else {
                CallReporter.elapsedText = StringUtils.formatMinuteTime((int) elapsedMillis);
            }
            centerView.setCallStatus("通话时长:" + CallReporter.elapsedText);
            // The next tick is posted before the limit checks, so the removeCallbacks in the
            // ring-timeout branch cancels that tick as well.
            timerHandler.postDelayed(elapsedTimerTask, 1000);

            if (!userAnswered && elapsedMillis / 1000 >= ringTimeoutSeconds) {
                mHandler.sendEmptyMessage(1);
                timerHandler.removeCallbacks(elapsedTimerTask);
                finish();
            }

            // Applies only to the caller. Once the limit is reached, code 2 is sent on every tick
            // until endCall removes the task. Example: maxCallTime 60 triggers at elapsedMillis
            // 60000.
            if (callMode == 1 && (elapsedMillis / 1000) >= maxCallTime) {
                Log.i(TAG, "超过最大单次通话时长： " + elapsedMillis);
                mHandler.sendEmptyMessage(2);
            }


        }
    };

    /**
     * The same number serves as the ring timeout in elapsedTimerTask and as the value the
     * countdown is reset to.
     */
    private int ringTimeoutSeconds = 30;
    /**
     * Decremented by the Timer thread and reset on the main thread, always inside synchronized
     * blocks on this activity.
     */
    private int callTimeoutCounter = ringTimeoutSeconds;

    private Timer callTimeoutTimer = null;

    /**
     * Compared against 1 for the caller and 0 for the callee. The -1 default from getIntentData
     * matches neither.
     */
    private int callMode = -1; // 1 拨打者 0 被拨打者
    /**
     * Set only by the String event subscriber and cleared in onDestroy. It turns off the
     * ring-timeout check in elapsedTimerTask.
     */
    boolean userAnswered = false;

    //单次通话最大时长
    int maxCallTime;

    boolean ended = false;
    boolean callEnded = false;
    /**
     * Set once status 3 arrives. It is passed to every setSpeakerMode call, so routing can differ
     * before and after connection.
     */
    boolean callEstablished = false;

    boolean giftShown = false;


    @Override
    protected void onDestroy() {

        EventBus.getDefault().post(new CallClosedEvent());
        EventBus.getDefault().unregister(this);

        callEstablished = false;

        cancelCallTimeoutTimer();
        timerHandler.removeCallbacks(elapsedTimerTask);

        userAnswered = false;
        ended = false;
        callEnded = false;

        CallLogger.log(TAG, "mediaPlayer audio release");

        if (giftPopup != null)
            giftPopup.dismiss();
        if (sensorManager != null)
            sensorManager.unregisterListener(CallAudioActivity.this);
        unregisterHeadsetReceiver();

        giftShown = false;
        // Resets application-wide state: the unread count and the shared conversations and friends
        // lists.
        MiChatApplication.unreadMessageCount = 0;

        if (MiChatApplication.conversations != null)
            MiChatApplication.conversations.clear();

        if (MiChatApplication.friends != null)
            MiChatApplication.friends.clear();

        unregisterCallStateReceiver();

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        CallManager.getInstance().hangUp(sCallId);

    }


    /**
     * The Timer runs on its own thread: the first run is after 100 ms, then every 1000 ms.
     * Starting at 30, run k leaves 30 − k, so run 29 (about 28.1 s) reaches 1 and sends code 3.
     * Later runs keep sending it until the timer is cancelled. A String bus event pushes the
     * counter back to 30.
     */
    public void startCallTimeoutTimer() {


        callTimeoutTimer = new Timer();
        callTimeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                int counter;
                synchronized (CallAudioActivity.this) {
                    counter = --callTimeoutCounter;
                }
                if (counter <= 1) {

                    mHandler.sendEmptyMessage(3);
                }
                Log.i(TAG, "通话超时 callTimeout = " + counter);
            }
        }, 100, 1000);

    }

    /**
     * Nulls the field so onCallEstablished can start a new timer, and resets the counter under the
     * same lock the Timer task uses.
     */
    public void cancelCallTimeoutTimer() {
        try {

            if (callTimeoutTimer != null) {
                callTimeoutTimer.cancel();
                callTimeoutTimer = null;
                synchronized (this) {
                    callTimeoutCounter = ringTimeoutSeconds;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Handles the "callStateAction131" broadcast. When its userId extra equals sHostId, the call
     * is rejected, the elapsed timer stops and the screen closes. A missing or different userId
     * only produces a log line.
     */
    public class MessageChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            String userId = intent.getStringExtra("userId");

            if (userId != null) {

                if (userId.equals(sHostId)) {
                    CallManager.getInstance().rejectCall2(sCallId);
                    timerHandler.removeCallbacks(elapsedTimerTask);

                    finish();
                }
            }


            Log.i(TAG, "onReceive boardcast");
        }

    }


}
