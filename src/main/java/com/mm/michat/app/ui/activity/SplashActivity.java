/*
 * Runs the splash screen: it checks four runtime permissions, then works out from the stored
 * session whether the user still needs a first-launch device registration. A repeating background
 * task then waits for the system parameters to be cached, requesting them on each run. Once they
 * are cached, it either registers the device or routes to home, profile setup or login. The
 * firstLaunch and settingsSaved flags are loaded from preferences and drive that routing. Every
 * routing path cancels the timer and sets timerCancelled, so init must check that flag before
 * scheduling.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ActivityLauncher;
import unnamed.ActivityLauncher2;
import unnamed.ApiUrls;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.DeviceRegistration;
import unnamed.DialogBuilder;
import unnamed.ImLoginManager;
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.SystemApi;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import unnamed.UserSession2;

/**
 * 启动页：申请权限、获取系统参数，再根据登录状态进入首页、资料设置页或登录页
 */
public class SplashActivity extends MichatBaseActivity {
    private static final String TAG = SplashActivity.class.getSimpleName();
    UserInfoApi loginRequest;
    SystemApi sysParamRequest;
    SysParamBean sysParam;
    SharedPrefs prefs;
    /**
     * Mirrors the "isfrist" preference. When true, no usable userid/usersig pair exists, so the
     * timer task takes the device-registration path instead of going home.
     */
    boolean firstLaunch;
    /**
     * Mirrors the "SettingParam" preference. When it is false and the stored sex is "2", routing
     * opens profile setup instead of home.
     */
    boolean settingsSaved;
    TimerTask splashTask;
    Timer splashTimer = new Timer();
    /**
     * Set wherever the timer is cancelled. A cancelled java.util.Timer throws
     * IllegalStateException on schedule, so init checks this before scheduling.
     */
    boolean timerCancelled = false;
    Thread workerThread = null;
    /**
     * Counts task runs since the last reset. It is only reset once it passes 3, which happens on
     * the fourth run that finds no cached version.
     */
    int retryCount = 0;

    private String pushAccessKey = "YOUR_PUSH_APP_KEY";
    private String pushSecretKey = "YOUR_PUSH_APP_ID";
    private String pushAccountId = "YOUR_PUSH_ACCOUNT_ID";

    private int pollInterval = 200;
    private final int initialState = 0;
    private Looper looper;

    /**
     * Set when the user is sent to the app's settings screen, so onResume knows to repeat the
     * permission check once on return.
     */
    boolean pendingPermissionFlag;

    public SplashActivity() {
        loginRequest = new UserInfoApi();
        sysParamRequest = new SystemApi();
    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        //全屏并去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.bJ(false);
        // When the launcher only brings an already running task forward, this finish() ends the
        // activity so the startup flow is not repeated.
        finishIfBroughtToFront();
    }

    void finishIfBroughtToFront() {
        //应用已在运行、只是被带回前台时，不再重复走启动流程
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        // Both flags are loaded before any path reaches init, which may overwrite firstLaunch, and
        // before routing reads settingsSaved.
        firstLaunch = SharedPrefs.getBoolean("isfrist");
        settingsSaved = SharedPrefs.getBoolean("SettingParam");
        List<String> reqPermissions = new ArrayList<>();
        // Runtime permissions only exist from API 23; on older systems they are granted at
        // install, so init runs straight away.
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                reqPermissions.add(Manifest.permission.CAMERA);
            }

            // init runs here only when nothing is missing; otherwise it waits for
            // onRequestPermissionsResult with request code 0.
            if (reqPermissions.size() == 0) {
                init();
            } else {
                requestPermissions(reqPermissions.toArray(new String[reqPermissions.size()]), 0);
            }
        } else {
            init();
        }


    }

    private void init() {
        // A stored userid means a previous login, so the first-launch flag is cleared both in
        // preferences and in memory.
        if (!TextUtils.isEmpty(UserSession.getUserid())) {
            SharedPrefs.putBoolean("isfrist", false);
            firstLaunch = false;
        }

        // An incomplete pair triggers one reload from storage. If it is still incomplete, first
        // launch is forced back on. For example, userid "123" with an empty usersig clears the
        // flag just above, then sets it true again here.
        if (TextUtils.isEmpty(UserSession.getUserid())|| TextUtils.isEmpty(UserSession.getUsersig())){
            UserSession.loadSession();
            if (TextUtils.isEmpty(UserSession.getUserid())|| TextUtils.isEmpty(UserSession.getUsersig())){
                SharedPrefs.putBoolean("isfrist", true);
                firstLaunch = true;
            }
        }

        // Returning users are routed immediately. routeToHome cancels the timer and sets
        // timerCancelled, so the task built below is created but never scheduled.
        if (!firstLaunch){
            ImLoginManager.getInstance().loginIm();
            routeToHome();
        }
        // Runs on the Timer's own thread, first after 1000 ms and then every 3000 ms, until a
        // routing method cancels it.
        splashTask = new TimerTask() {
            public void run() {
                Logger.e("task -----------------is---------------run");
                Logger.e(TimerTask.class.getSimpleName(), Thread.currentThread().getName() + "------" + Thread.currentThread().getId());
                retryCount++;
                final SharedPrefs mPrefs = new SharedPrefs("michat_systemsetting");
                String sysversion = mPrefs.getString(ApiUrls.ResourceKeys.SYS_VERSION, "");
                // 如果系统参数未获取, 则请求系统参数
                if (StringUtils.isEmpty(sysversion)) {
                    // The request is not awaited; a later run re-reads the cached version to see
                    // whether anything has arrived.
                    loadSysParams();
                    // With runs at roughly 1 s, 4 s, 7 s and 10 s, the fourth run without a
                    // version makes the count 4 and shows the dialog. Resetting the count gives a
                    // retry another three attempts.
                    if (retryCount > 3) {
                        retryCount = 0;
                        if (splashTask != null) {
                            splashTask.cancel();
                        }
                        if (splashTimer != null) {
                            splashTimer.cancel();
                        }

                        // This code runs on the Timer thread, so the dialog is built and shown on
                        // the UI thread.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                DialogBuilder.Builder builder = new DialogBuilder.Builder(SplashActivity.this);
                                builder.setMessage("无法连接网络，请检查您的网络设置稍后尝试");
                                builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            // The task was cancelled just above, and
                                            // java.util.Timer refuses to schedule a cancelled
                                            // task. This resets TimerTask's private state field to
                                            // 0 so the same task object can go on a new Timer. If
                                            // the field cannot be reset, a new task that runs this
                                            // one is scheduled instead.
                                            Field stateField = TimerTask.class.getDeclaredField("state");
                                            stateField.setAccessible(true);
                                            stateField.set(splashTask, 0);// 将TimerTask的state标志改变为正常，以便能够继续使用TimerTask、timer
                                            splashTimer = new java.util.Timer();
                                            splashTimer.schedule(splashTask, 1000, 3000);
                                        } catch (NoSuchFieldException e) {
                                            e.printStackTrace();
                                            // Fallback used when the reflective reset fails.
                                            rescheduleSplashTask();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            rescheduleSplashTask();
                                        }
                                    }
                                });

                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining to reconnect closes the splash screen, leaving
                                        // no further startup step.
                                        finish();
                                    }
                                });
                                // The dialog cannot be dismissed, so the user must choose to
                                // reconnect or quit.
                                builder.setCancelable(false);
                                builder.show();


                            }
                        });

                    }
                    //如果首次进入系统, 则跳转登录
                } else if (firstLaunch) {
                    // Parameters are cached and the user is new. requestLoginAndRoute cancels the
                    // timer first, so registration starts from a single run.
                    requestLoginAndRoute();
                } else {
                    // Parameters are cached for a returning user. This is reached when routing at
                    // init time did not already cancel the timer.
                    routeToHome();
                }

            }
        };


        if (!timerCancelled)
            splashTimer.schedule(splashTask, 1000, 3 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (splashTask != null) {
                splashTask.cancel();
            }
            if (splashTimer != null) {
                timerCancelled = true;
                splashTimer.cancel();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Stops polling, then chooses a destination from the session.
     */
    private void routeToHome() {
        try {
            if (splashTask != null) {
                splashTask.cancel();
            }
            if (splashTimer != null) {
                timerCancelled = true;
                splashTimer.cancel();
            }
        } catch (Exception e) {

        }

        // This branch is for a user who does not need to log in. Sex "2" without saved settings
        // goes to profile setup; everything else goes home.
        if (UserSession.getUserid() != null && !UserSession2.getInstance().needLogin(UserSession.getUserid())) {
            if (!settingsSaved) {
                if (UserSession.getSex().equals("2")) {
                    ActivityLauncher2.openSetUserInfo(SplashActivity.this);
                    finish();
                } else {
                    goToMain();
                }
            } else {
                goToMain();
            }
        } else {
            // The user needs to log in. Without a full id/signature pair, the login screen opens
            // with empty arguments. With both, the same sex/settings rule applies, so userid and
            // usersig set with sex "1" still go home.
            if (TextUtils.isEmpty(UserSession.getUserid())||TextUtils.isEmpty(UserSession.getUsersig())) {
                ActivityLauncher.startLoginActivity(SplashActivity.this, "", "");
                finish();
            } else {
                if (UserSession.getSex().equals("2")) {
                    if (!settingsSaved) {
                        ActivityLauncher2.openSetUserInfo(SplashActivity.this);
                        finish();
                    } else {
                        goToMain();
                    }
                } else {
                    goToMain();
                }
            }
        }
    }

    /**
     * Cancelling again is harmless, because TimerTask.cancel and Timer.cancel may be called
     * repeatedly. That matters because the retry dialog below calls this method again.
     */
    private void requestLoginAndRoute() {
        try {
            if (splashTask != null) {
                splashTask.cancel();
            }
            if (splashTimer != null) {
                timerCancelled = true;
                splashTimer.cancel();
            }
        } catch (Exception e) {

        }
        loginRequest.registerDevice(new ResultCallback<DeviceRegistration>() {

            @Override
            public void onSuccess(final DeviceRegistration result) {
                onLoginResult(result);
            }

            public void onLoginResult(final DeviceRegistration registerApi) {
                Logger.d(registerApi);
                // An empty stateCode is the normal result. The session fields are stored and saved
                // before the IM login starts, since that login and later screens read them.
                if (StringUtils.isEmpty(registerApi.stateCode)) {
                    if (!StringUtils.isEmpty(registerApi.userid) && !StringUtils.isEmpty(registerApi.usersig)) {//登录成功
                        UserSession.setUserid(registerApi.userid);
                        UserSession.setSex(registerApi.sex);
                        UserSession.setUsersig(registerApi.usersig);
                        UserSession.setPassword(registerApi.pwd);
                        UserSession.saveSession();
                        ImLoginManager.getInstance().loginIm();
                        // With profileState "0" and sex "2", the user goes to profile setup.
                        // Otherwise, for sex "2", SettingParam is marked true so later launches
                        // skip setup, first launch is cleared, and home opens.
                        if (!StringUtils.isEmpty(registerApi.profileState) && registerApi.profileState.equals("0") && registerApi.sex.equals("2")) {
                            ActivityLauncher2.openSetUserInfoWithSex(registerApi.sex, SplashActivity.this);
                            finish();
                        } else {
                            if (registerApi.sex.equals("2")) {
                                SharedPrefs.putBoolean("SettingParam", true);
                            }
                            SharedPrefs.putBoolean("isfrist", false);
                            goToMain();
                        }
                    } else {
                        goToLogin("", "");
                    }
                } else {
                    // Codes "01", "10" and "11" all open login with "11" and the returned sex; any
                    // other code uses empty arguments. goToLogin still goes home if a complete
                    // session is already stored.
                    if ("01".equals(registerApi.stateCode)) {
                        goToLogin("11", registerApi.sex);
                    } else if ("10".equals(registerApi.stateCode)) {
                        goToLogin("11", registerApi.sex);
                    } else if ("11".equals(registerApi.stateCode)) {
                        goToLogin("11", registerApi.sex);
                    } else {
                        goToLogin("", "");
                    }
                }
            }

            @Override
            public void onFail(final int errCode, final String error) {
                Logger.d(error);
                // Code -1 shows a device-blocked dialog whose buttons both end with finish(). Code
                // 1 goes to login. Any other code offers a network retry.
                if (errCode == -1) {
                    DialogBuilder.Builder builder = new DialogBuilder.Builder(SplashActivity.this);
                    builder.setMessage("您的设备已被禁止登陆，请联系客服QQ:" + AppConstants.APP_ID);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The chat link is only opened when the app with that package is
                            // installed; otherwise a toast is shown. Either way the activity
                            // finishes.
                            if (AppUtils.isAppInstalled(SplashActivity.this, "com.tencent.mobileqq")) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + AppConstants.APP_ID + "&version=1")));
                            } else {
                                showShortToast("本机未安装QQ应用");
                            }
                            finish();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();

                } else if (errCode == 1) {
                    goToLogin("", "");
                } else {
                    DialogBuilder.Builder builder = new DialogBuilder.Builder(SplashActivity.this);
                    builder.setMessage("无法连接网络，请检查您的网络设置稍后尝试");
                    builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The retry calls registration directly, because the timer is already
                            // cancelled and will not run it.
                            requestLoginAndRoute();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }

            }
        });
    }


    /**
     * Wraps the cancelled task in a fresh TimerTask that delegates to it and schedules it on a new
     * Timer with the same 1000/3000 ms timing. Because the field now holds the wrapper, the
     * original task's own splashTask.cancel() calls stop the wrapper.
     */
    private void rescheduleSplashTask() {
        final TimerTask task = splashTask;
        splashTask = new TimerTask() {
            public void run() {
                task.run();
            }
        };
        splashTimer = new Timer();
        splashTimer.schedule(splashTask, 1000, 3000);
    }

    /**
     * Writes only to preferences and the sysParam field. Failures are ignored, because the next
     * timer run asks again while no version is cached.
     */
    private void loadSysParams() {
        //系统参数未缓存时, 重新获取系统参数
        sysParamRequest.getSysParam(true, new ResultCallback<SysParamBean>() {

            @Override
            public void onSuccess(final SysParamBean result) {
                onSysParamResult(result);
            }

            public void onSysParamResult(final SysParamBean result) {
                // A null result leaves every preference untouched.
                if (result != null) {
                    sysParam = result;
                    SharedPrefs.putValue(SharedPrefs.VOICE_ADAPTER_V3, result.voiceadapter.v3);
                    SharedPrefs.putValue(SharedPrefs.VOICE_ADAPTER_V4, result.voiceadapter.v4);
                    SharedPrefs.putValue(SharedPrefs.VOICE_ADAPTER_V11, result.voiceadapter.v11);
                    SharedPrefs.putValue(SharedPrefs.VOICE_ADAPTER_V12, result.voiceadapter.v12);
                    // Default messages are only stored on first launch.
                    if (firstLaunch) {
                        try {
                            SharedPrefs hel = new SharedPrefs("defaultmessage");

                            // Only indices 0 to 2 map to keys, so extra entries are ignored. A
                            // list of two writes defaultone and defaulttwo and leaves defaultthree
                            // as it was.
                            for (int i = 0; i < result.defaultmessage.hi_message.size(); i++) {
                                if (i == 0) {
                                    hel.put("defaultone", result.defaultmessage.hi_message.get(i));
                                }
                                if (i == 1) {
                                    hel.put("defaulttwo", result.defaultmessage.hi_message.get(i));
                                }
                                if (i == 2) {
                                    hel.put("defaultthree", result.defaultmessage.hi_message.get(i));
                                }
                            }

                            SharedPrefs prf = new SharedPrefs("refusemessage");
                            // Refusal messages follow the same rule. An exception here, such as a
                            // missing defaultmessage, is swallowed, and entries already written
                            // stay in place.
                            for (int i = 0; i < result.defaultmessage.refuse_message.size(); i++) {
                                if (i == 0) {
                                    prf.put("refuseone", result.defaultmessage.refuse_message.get(i));
                                }
                                if (i == 1) {
                                    prf.put("refusetwo", result.defaultmessage.refuse_message.get(i));
                                }
                                if (i == 2) {
                                    prf.put("refusethree", result.defaultmessage.refuse_message.get(i));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                }
            }

            @Override
            public void onFail(final int errCode, final String error) {

            }
        });

    }


    /**
     * Finishing after starting home removes the splash screen from the back stack.
     */
    public void goToMain() {
        ActivityLauncher.startHomeActivity(SplashActivity.this, 0);
        finish();
    }

    /**
     * A complete stored session overrides both arguments and goes home, so they only reach the
     * login screen when the session is incomplete.
     */
    public void goToLogin(String isNeedSetPass, String sex) {
        if (!TextUtils.isEmpty(UserSession.getUserid())&&!TextUtils.isEmpty(UserSession.getUsersig())) {
            goToMain();
        } else {
            ActivityLauncher.startLoginActivity(SplashActivity.this, isNeedSetPass, sex);
            finish();
        }
    }


    /**
     * Returns true only if a running process has both this pid and a name equal to the package
     * name; it returns false if no entry matches.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // On return from app settings, the permission handler runs once with code 0. The empty
        // arrays are enough because the handler re-queries READ_PHONE_STATE itself.
        if (pendingPermissionFlag) {
            pendingPermissionFlag = false;
            onRequestPermissionsResult(0, new String[0], new int[0]);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


    /**
     * Only READ_PHONE_STATE decides the outcome. A denied camera, audio or storage permission
     * still lets init run.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 0:
                int result = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                if (result != PackageManager.PERMISSION_DENIED) {
                    init();
                } else {

                    DialogBuilder.Builder builder = new DialogBuilder.Builder(SplashActivity.this);
                    builder.setMessage("请允许情侣使用手机权限");
                    // Sets the pending flag before leaving for settings, so that onResume
                    // re-checks the permission when the user comes back.
                    builder.setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @TargetApi(23)
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = buildAppDetailsIntent(SplashActivity.this);
                            pendingPermissionFlag = true;
                            dialog.dismiss();
                            startActivity(intent);
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    /**
     * Builds an intent for this package's system app-details screen. NEW_TASK lets it be started
     * from any Context.
     */
    public static Intent buildAppDetailsIntent(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 the public settings action with a package: URI is used. API 8 and below use
        // the settings component with the package name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }
}
