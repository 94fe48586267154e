/*
 * Sets up process-wide state when the application starts. The constructor stores the instance for
 * getInstance. onCreate then initializes the database, config, task runner, call manager, IM SDK
 * and chat, and starts IMEventService. It also schedules the delayed call-record merge, registers
 * push and installs the shared OkHttp client. In the main process it also attaches an offline push
 * listener that turns IM pushes into system notifications. The static lists and counters are
 * mutable state shared across the app, and mergeCallRecords rewrites callRecords in place.
 */
package com.mm.michat.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.huawei.android.pushagent.PushManager;
import com.mm.framework.http.OkHttpUtils;
import com.mm.framework.http.cookie.CookieJarImpl;
import com.mm.framework.http.cookie.store.MemoryCookieStore;

import com.mm.michat.R;
import com.mm.michat.home.event.RefreshUnReadEvent;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.impush.IMEventService;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupReceiveMessageOpt;
import com.tencent.TIMManager;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

import unnamed.Logger;
import unnamed.AppBootstrap;
import unnamed.CallConfig;
import unnamed.CallManager;
import unnamed.Friend;
import unnamed.CallRecord3;
import unnamed.OtherUserInfoCache;
import unnamed.ImSdkManager;
import unnamed.TaskRunner;
import unnamed.AppConfig;
import unnamed.NotificationHelper;
import unnamed.ChatInitializer;
import unnamed.Logger2;
import unnamed.PushRegistrar;

/**
 * @类描述:应用初始化类
 */
public class MiChatApplication extends MultiDexApplication {

    /**
     * Assigned in the constructor, so getInstance is non-null before onCreate runs and can be
     * passed to the initializers below.
     */
    private static MiChatApplication instance;
    private static final String TAG = MiChatApplication.class.getSimpleName();

    public static boolean enableSound = true;
    public static boolean enableVibrate = true;

    /**
     * After the delayed merge, this holds one entry per user, newest first, with num set to that
     * user's call count.
     */
    public static List<CallRecord3> callRecords = new ArrayList<CallRecord3>();
    public static List<CallRecord3> conversations = new ArrayList<CallRecord3>();
    public static int unreadMessageCount = 0;
    public static int unreadCallCount = 0;

    public static List<Friend> friends = new ArrayList<Friend>();
    public static boolean isCallActive = false;


    private String pushAppKey="YOUR_PUSH_APP_KEY";
    private String pushAppId="YOUR_PUSH_APP_ID";

    private String apiAppId="YOUR_API_APP_ID";

    public static MiChatApplication getInstance() {
        return instance;
    }

    public MiChatApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.init(false);

        FlowConfig flowConfig = new FlowConfig.Builder(this)
                .build();

        FlowManager.init(flowConfig);

        // The context is handed over before the managers, the service and the push registration
        // below are started.
        AppConfig.setContext(getInstance());
        AppConfig.setApplicationContext(getInstance());
        TaskRunner.start();
        CallManager.getInstance().init(getApplicationContext());
        ImSdkManager.init(getInstance());
        ChatInitializer.init(getInstance());
        startService(new Intent(this, IMEventService.class));
        scheduleCallRecordsLoad();
        initPush();


        CookieJarImpl cookieJar1 = new CookieJarImpl(new MemoryCookieStore());

        // Connect and read timeouts are 10000 ms, i.e. 10 seconds. Cookies are kept in a
        // MemoryCookieStore.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar1)
                .build();

        OkHttpUtils.initClient(okHttpClient);

        AppBootstrap.init(this);

        // Only the main process attaches the listener, so a single listener handles offline
        // pushes.
        if (MsfSdkUtils.isMainProcess(this)) {

            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    // Notifications with any other receive option are dropped without being shown.
                    if(notification.getGroupReceiveMsgOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify){
                        //消息被设置为需要提醒
                        showNotification(notification.getContent(),
                                notification.getConversationId(),
                                notification.getConversationType());

                    }
                }
            });
        }
    }



    /**
     * Builds a notification titled with the sender's cached nickname; tapping it opens
     * HomeActivity with a personal_info extra.
     */
    void showNotification(String content, String userid,
                          TIMConversationType conversationType){

        NotificationManager notificationManager =
                (NotificationManager)MiChatApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationHelper.NotificationBuilder builder = new NotificationHelper.NotificationBuilder(MiChatApplication.getInstance());
        String nickname = OtherUserInfoCache.getNickname (userid);
        // When no nickname is cached, the raw userid becomes the title.
        if(nickname==null){
            nickname = userid;
        }
        OtherUserInfoReqParam personal_info = null;
        Intent newintentA = new Intent(Intent.ACTION_MAIN);
        newintentA.setComponent( new ComponentName("com.mm.michat", "com.mm.michat.home.ui.activity.HomeActivity"));
        // personal_info is filled when the conversation is C2C or a userid is present; otherwise
        // the extra is null.
        if(conversationType == TIMConversationType.C2C
                || userid!=null){
            personal_info = new OtherUserInfoReqParam();
            personal_info.userid = userid;
        }
        newintentA.putExtra("personal_info", personal_info);
        // NEW_TASK is required to start an activity from a non-activity context. REORDER_TO_FRONT
        // brings an existing HomeActivity forward.
        newintentA.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so the latest extras
        // replace earlier ones.
        PendingIntent pIntent = PendingIntent.getActivity(MiChatApplication.getInstance(), 0,
                newintentA, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentTitle(nickname)
                .setContentText(content)
                .setContentIntent(pIntent)
                .setTicker(userid+":"+content)
                .setWhen(System.currentTimeMillis())
                .setNumber(-1)
                .setSmallIcon(R.drawable.miliao_logo);
        Notification notification = builder.build();
        //点击后取消本条通知
        notification.flags|=Notification.FLAG_AUTO_CANCEL;
        // Id 0 means each new notification replaces the previous one rather than stacking.
        notificationManager.notify(0, notification);
    }

    /**
     * The Handler is created on the thread running onCreate, so the Runnable runs there after
     * CallConfig.callTimeout ms. The event count is the number of merged entries, i.e. distinct
     * users. For example, three calls from A and one from B post 2.
     */
    void scheduleCallRecordsLoad(){
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                CallConfig.inForeground = true;
                mergeCallRecords(callRecords);
                EventBus.getDefault().post(new RefreshUnReadEvent(callRecords.size(), RefreshUnReadEvent.UnReadType.MISS_CALL));
            }
        }, CallConfig.callTimeout);
    }

    private void initPush()
    {
        // Huawei devices request a token from Huawei's push service; all other devices register
        // through PushRegistrar with the app id and key.
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            PushManager.requestToken(getApplicationContext());
        } else {
            PushRegistrar.register(getApplicationContext(), pushAppId, pushAppKey);
        }

        // An anonymous Logger2 that ignores setTag and forwards messages and errors to Log.d under
        // TAG.
        new Logger2() {
            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void logError(String content, Throwable t) {
                Log.d(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.d(TAG, content);
            }
        };
    }

    /**
     * Merges the list in place: count calls per userId, keep one record per user, copy each with
     * its count, and sort newest first. A null list is left alone.
     */
    private void mergeCallRecords(List<CallRecord3> callList){

        if(callList==null) return;

        // 统计每个用户的通话次数
        Map<String,Integer> result=new HashMap<String,Integer>();
        // Example: [A, B, A] gives A=2, B=1.
        for(CallRecord3 bean:callList){
            Integer o = result.get(bean.getUserId());
            if(o==null) result.put(bean.getUserId(),1);
            else result.put(bean.getUserId(),(Integer)(o+1));
        }


        //去除重复记录
        for(int i=0;i<callList.size();i++){
            String userId = callList.get(i).getUserId();
            for(int m=callList.size()-1;m>i;m--){
                if(callList.get(m).getUserId().equals( userId)){
                    callList.remove(i);
                    i--;
                    break;
                }
            }
        }
        // Each surviving record is copied with num taken from the counts map, which is why
        // counting must run before the duplicates are removed.
        List<CallRecord3> uniqueRecords = new ArrayList<CallRecord3>();
        for (int i = 0; i < callList.size(); i++) {
            // Copies each surviving record into a new CallRecord3 carrying userId, call type, time
            // and that user's count.
            CallRecord3 callItem = new CallRecord3();
            callItem.setUserId(callList.get(i).getUserId());
            callItem.setCallType(callList.get(i).getCallType());
            callItem.setTime(callList.get(i).getTime());
            callItem.setNum(result.get(callList.get(i).getUserId()));
            uniqueRecords.add(callItem);
        }
        // The list is cleared and refilled rather than replaced, so callers holding the same
        // static list reference see the merged result.
        callList.clear();
        callList.addAll(uniqueRecords);
        // 按时间倒序
        Collections.sort(callList,new Comparator(){
            @Override
            public int compare(Object a, Object b) {
                return compareByTime((CallRecord3)a,(CallRecord3)b);
            }
            public int compareByTime(CallRecord3 a,CallRecord3 b) {
                long long1 = a.getTime();
                long long2 = b.getTime();
                return long1<long2?1:long1==long2?0:-1;
            }
        });
    }

}
