/*
 * Runs as a started, unbound Service that observes incoming IM messages. onCreate initialises the
 * IM layer and registers the service with the message dispatcher and the conversation manager;
 * onDestroy removes it again. Each dispatcher notification is converted to a ChatMessage and
 * handled by its numeric type. Some types add call records, send a delayed broadcast, post a gift
 * event, show a dialog or delete the message. Ordinary messages are posted on EventBus, with ring
 * and vibration set by shared preferences. Any exception thrown while handling a message is caught
 * and printed.
 */
package com.mm.michat.impush;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.mm.michat.app.MiChatApplication;
import com.mm.michat.call.entity.CallEntity;
import com.mm.michat.chat.entity.ChatMessage;
import com.mm.michat.chat.entity.CustomMessage;
import com.tencent.TIMMessage;

import java.util.Observable;
import java.util.Observer;

import unnamed.BitmapTarget;
import unnamed.CallConfig;
import unnamed.CallQueue;
import unnamed.CallRecord3;
import unnamed.ActivityLauncher;
import unnamed.AppUtils;
import unnamed.CallLogger;
import unnamed.ConversationManager;
import unnamed.DeleteMessageEvent;
import unnamed.GiftInfo;
import unnamed.GiftsUpdateEvent;
import unnamed.GroupTipMessage;
import unnamed.IMInitializer;
import unnamed.IMMessageDispatcher;
import unnamed.Logger;
import unnamed.JsonUtils;
import unnamed.MessageConverter;
import unnamed.MessageReceivedEvent;
import unnamed.MessageParser;
import unnamed.RingPlayerController;
import unnamed.SharedPrefs;
import unnamed.SystemMessage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import unnamed.UserSession;
import unnamed.VibratorUtil;
import org.greenrobot.eventbus.EventBus;

/**
 * 接受聊天消息服务类
 */
public class IMEventService extends Service implements Observer {

    private static final String TAG = "IMEventService";

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration in onCreate is paired with unregistration in onDestroy.
        registerObservers();
    }

    /**
     * 注册Observers，监听推送消息
     */
    private void registerObservers() {
        // The IM layer is initialised before this service is added as an observer of the
        // dispatcher.
        IMInitializer.init();
        IMMessageDispatcher.getInstance().addObserver(this);
        ConversationManager.getInstance().addObserver(this);
    }

    /**
     * 注销Observers
     */
    private void unregisterObservers() {
        IMMessageDispatcher.getInstance().deleteObserver(this);
        ConversationManager.getInstance().deleteObserver(this);

    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        Logger.debug(TAG, "IMEventService----------------start");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started and never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the superclass's default restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Called for every notification from either observable; the data is cast to TIMMessage only
     * for dispatcher notifications.
     */
    @Override
    public void update(Observable observable, Object data) {
        try {
            if (observable instanceof IMMessageDispatcher) {
                TIMMessage message = (TIMMessage) data;
                // This numeric type drives every branch below, and a message can match several of
                // them.
                int filter = MessageConverter.getMessageType(message);

                Logger.info(TAG, "消息类型：= " + filter);

                ChatMessage chatMessage = MessageConverter.toChatMessage(message);

                CallLogger.info(TAG, "接收到所有消息类型 filter =" + filter
                        + " 发送者= " + chatMessage.getSender());

                // For these two types, when the app is not in the foreground, a record with a
                // count of 1 is appended to the shared MiChatApplication.callRecords list.
                if ((filter == 1001 || filter == 1000)
                        && !CallConfig.inForeground) {
                    CallRecord3 callRecord = new CallRecord3();
                    callRecord.setUserId(chatMessage.getSender());
                    callRecord.setTime(message.timestamp());
                    callRecord.setCallType(filter);
                    callRecord.setNum(1);
                    MiChatApplication.callRecords.add(callRecord);
                }

                if (filter == 131) {
                    // The flag is set for every message of this type; the rest of the handling
                    // runs only in the foreground.
                    CallConfig.pendingReturn = true;
                    if (CallConfig.inForeground) {

                        // 来挂断消息清空本地记录
                        CallQueue.saveCallRecord(0, 0L, 0, "", "");

                        // Made final so the delayed Runnable can capture it.
                        final String callerId = chatMessage.getSender();
                        // The counter is reset to 0 before the broadcast is scheduled, so another
                        // such message arriving before the counter rises again schedules nothing.
                        if (MiChatApplication.unreadMessageCount != 0) {
                            MiChatApplication.unreadMessageCount = 0;
                            // new Handler() binds to the calling thread's Looper, so this path
                            // needs update to run on a thread that has one. After 1000 ms it
                            // broadcasts the action "callStateAction131" with the sender as the
                            // "userId" extra.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent zxIntent = new Intent();
                                    zxIntent.setAction("callStateAction131");
                                    zxIntent.putExtra("userId", callerId);
                                    sendBroadcast(zxIntent);
                                    Logger.info(TAG, "newCommingCall .....");
                                    CallLogger.info(TAG, "接收到消息通话中收到挂断 filter =" + filter + " userid = " + callerId);
                                }
                            }, 1000);
                        }
                    }
                }

                //送礼物的TIP消息 礼物数更新
                if (filter == 800 && !(UserSession.getUserid().equals(MessageConverter.toChatMessage(message).getSender()))) {
                 final GiftInfo giftInfo = MessageParser.parseGiftMessage(chatMessage.getDesc());
                    // If no gift can be parsed from the description, nothing is loaded or posted.
                    if(giftInfo!=null){
                        // The image loads through the application context, so it is not tied to
                        // any activity. The event is posted later from onResourceReady, with the
                        // app name, the count as a string and the loaded bitmap.
                        Glide.with(MiChatApplication.getInstance())
                                .load(giftInfo.getImageUrl())
                                .asBitmap().into(new BitmapTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                String appName = AppUtils.getAppName(MiChatApplication.getInstance());
                                EventBus.getDefault().post(new GiftsUpdateEvent.Gift(appName, giftInfo.getCount() + "", resource, 2));
                            }
                        });
                    }
                }

                // This chain is separate from the checks above. A gift message also falls through
                // to the later branches, and type 131 lies in 129..135, so it is also deleted here
                // after its hang-up handling.
                if (filter == 802) {
                    Logger.info(TAG, "删除 filter = 802");
                    // The description is shown in a system dialog before the message is deleted.
                    ActivityLauncher.showSystemDialog(chatMessage.getDesc());

                    //删除消息
                    chatMessage.remove();
                } else if (filter == 803) {
                    Logger.info(TAG, "删除 filter = 803");
                    Logger.info(TAG, "删除内容：= " + chatMessage.getDesc());

                    // The description is read as JSON; the event is posted only when parsing
                    // yields an object, and the message is deleted either way.
                    DeleteMessageEvent entity = JsonUtils.fromJson(chatMessage.getDesc(), DeleteMessageEvent.class);
                    if (entity != null) {
                        EventBus.getDefault().post(entity);
                    }

                    //删除消息
                    chatMessage.remove();
                } else if ((filter >= 129 && filter <= 135) || filter == 8888) {

                    // The range is inclusive: types 129 through 135, and 8888, are only logged and
                    // deleted, with no event posted.
                    Logger.info(TAG, "删除系统通话 filter = " + filter);
                    //删除消息
                    chatMessage.remove();
                } else if (chatMessage != null) {
                    // This log line reads element 0 of the underlying message.
                    Logger.info(TAG, "getDesc=" + chatMessage.getDesc() + "getCustomStr=" + chatMessage.getMessage().getCustomStr() + "getType=" + chatMessage.getMessage().getElement(0).getType());
                    // Group tip and system messages are only logged; they produce no event, ring
                    // or vibration.
                    if (chatMessage != null && chatMessage instanceof GroupTipMessage) {
                        Logger.info(TAG, "groupTipMessage.getSummary()=" + ((GroupTipMessage) chatMessage).getTypeLabel());
                    } else if (chatMessage != null && chatMessage instanceof SystemMessage) {
                        Logger.info(TAG, "systemMessage.getSummary()=" + ((SystemMessage) chatMessage).getTypeLabel());

                    } else {                                                                         //这里收到其他消息类型
                        // A heartbeat from another user is posted as a plain String event carrying
                        // its description. Every heartbeat is then deleted, whoever sent it.
                        if (isCallHeartBeat(chatMessage)) {
                            if (chatMessage != null) {
                                if (!chatMessage.isSelf()) {
                                    EventBus.getDefault().post(chatMessage.getDesc());
                                    Logger.info(TAG, "isCallHeartBeatMsg receive");
                                }
                                chatMessage.remove();
                                Logger.info(TAG, "isCallHeartBeatMsg delete");
                            }
                        } else {


                            // Only messages that reach this point are delivered to subscribers as
                            // MessageReceivedEvent.
                            MessageReceivedEvent event = new MessageReceivedEvent(chatMessage);
                            EventBus.getDefault().post(event);

                            Logger.info(TAG, "常规消息:" + chatMessage.getDesc());

                            // 播放铃声
                            if (SharedPrefs.getInt(SharedPrefs.RING_SWITCH_KEY) == 1
                                    && !RingPlayerController.isPlaying()) {
                                RingPlayerController.play(RingPlayerController.DEFAULT_RING);
                            }

                            // 振动
                            if (SharedPrefs.getInt(SharedPrefs.VIBRATE_SWITCH_KEY) == 1) {
                                VibratorUtil.vibrate(false);
                            }

                        }
                    }
                } else {
                    Logger.info(TAG, "chatMessage=" + chatMessage);
                }
            } else if (observable instanceof ConversationManager) {
            }
        } catch (Exception e) {
            // Catching here stops one bad message from escaping the observer callback; a payload
            // that is not a TIMMessage, for instance, ends here as a ClassCastException.
            e.printStackTrace();
        }
    }

    /**
     * 过滤心跳消息体
     */
    private boolean  isCallHeartBeat(ChatMessage msg) {
        boolean isHeartBeatMsg = false;
        if (msg != null && msg instanceof CustomMessage) {
            CallEntity callEntity = ((CustomMessage) msg).getCallEntity();
            if (callEntity != null && callEntity.userAction == 136) {
                Log.i(TAG, "receive call heartBeat");
                isHeartBeatMsg = true;
            }

        }
        return isHeartBeatMsg;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both observers stops the dispatcher and the manager from calling a destroyed
        // service.
        unregisterObservers();
    }
}
