/*
 * Runs the login screen: quick registration, WeChat sign-in and QQ sign-in, with the visible
 * buttons chosen from the "hasbindmode" intent extra. A third-party flow first gathers an access
 * token, an open id and a profile. It then takes the sex from an intent extra, from the profile,
 * or from a ChooseSexDialog whose answer returns through EventBus or onActivityResult, and calls
 * loginToServer. Quick login registers through LoginService instead. Both paths fill UserSession,
 * save and reload it, log in to IM, open the home or user-info screen, and finish. The fields
 * accessToken, openId, sex, wxUserInfo and qqUserInfo carry state between these asynchronous
 * steps.
 */
package com.mm.michat.login.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.widget.DrawableCenterButton;
import com.mm.michat.login.entity.QqUserInfo;
import com.mm.michat.login.entity.WxOpenInfo;
import com.mm.michat.login.entity.WxUserInfo;
import com.mm.michat.login.ui.dialog.ChooseSexDialog;
import com.mm.michat.login.ui.fragment.LoadingDialog;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ResultCallback;
import unnamed.ApiUrls;
import unnamed.ImLoginManager;
import unnamed.ActivityLauncher;
import unnamed.WebRedirectResponse;
import unnamed.LoginResponse;
import unnamed.UserSession;
import unnamed.Holders;
import unnamed.VerificationCode;
import unnamed.LoginService;
import unnamed.WeChatAuthApi;
import unnamed.ActivityLauncher2;
import unnamed.AppUtils;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.AppConfig;
import unnamed.IntentConstants;
import unnamed.LoadingCallback;
import unnamed.QqLoginCallback;
import unnamed.QqLoginHelper;
import unnamed.WxLoginHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.DialogBuilder;

/**
 * @className LoginActivity
 * @Description:登陆页面
 */
public class LoginActivity extends MichatBaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_useagreement)
    public RelativeLayout layoutUseagreement;
    @BindView(R.id.activity_login)
    public RelativeLayout activityLogin;
    @BindView(R.id.rb_quciklogin)
    public RoundButton rbQuciklogin;
    @BindView(R.id.dcb_weixinlogin)
    public DrawableCenterButton dcbWeixinlogin;
    @BindView(R.id.dcb_qqlogin)
    public DrawableCenterButton dcbQqlogin;
    @BindView(R.id.tv_useagreement2)
    public TextView tvUseagreement2;
    private LoadingDialog loadingDialog;
    /**
     * Sex code, "1" or "2" on the paths shown here. When it is non-empty, it is used instead of
     * the sex in the WeChat or QQ profile.
     */
    private String sex;
    /**
     * Raw "hasbindmode" extra, read only by initView to pick which login buttons are shown.
     */
    String bindMode;
    private WxOpenInfo wxOpenInfo;
    private WeChatAuthApi loginRequest = new WeChatAuthApi();
    /**
     * Request code that onActivityResult matches to resume a third-party login once a sex has been
     * chosen.
     */
    public static final int REQUEST_CODE_CHOOSE_SEX = 1111;
    /**
     * Set only after a WeChat or QQ profile arrives, so that a later sex choice can resume the
     * login with the same token and id.
     */
    String accessToken;
    String openId;
    private WxLoginHelper wxLoginHelper;
    private QqLoginHelper qqLoginHelper;
    /**
     * Created up front so that a sex choice arriving before any profile fetch reads null fields,
     * which loginToServer turns into "", rather than dereferencing a null object.
     */
    private QqUserInfo qqUserInfo = new QqUserInfo();
    private WxUserInfo wxUserInfo = new WxUserInfo();

    /**
     * Filled in initView from AppConfig according to the running package name.
     */
    String loginConfigB;
    String loginConfigC;
    String loginConfigD;
    String loginConfigE;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // Both extras may be absent. A null sex sends the flows below to the profile sex or to the
        // sex dialog.
        bindMode = getIntent().getStringExtra("hasbindmode");
        sex = getIntent().getStringExtra("sex");
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog();
        // Mapping: "01" shows only QQ, "10" only WeChat, "11" both. Quick login is hidden in all
        // three cases, and any other value, including null, shows all three buttons.
        if ("01".equals(bindMode)) {
            dcbWeixinlogin.setVisibility(View.INVISIBLE);
            dcbQqlogin.setVisibility(View.VISIBLE);
            rbQuciklogin.setVisibility(View.INVISIBLE);
        } else if ("10".equals(bindMode)) {
            dcbWeixinlogin.setVisibility(View.VISIBLE);
            dcbQqlogin.setVisibility(View.INVISIBLE);
            rbQuciklogin.setVisibility(View.INVISIBLE);
        } else if ("11".equals(bindMode)) {
            dcbWeixinlogin.setVisibility(View.VISIBLE);
            dcbQqlogin.setVisibility(View.VISIBLE);
            rbQuciklogin.setVisibility(View.INVISIBLE);
        } else {
            dcbWeixinlogin.setVisibility(View.VISIBLE);
            dcbQqlogin.setVisibility(View.VISIBLE);
            rbQuciklogin.setVisibility(View.VISIBLE);
        }
        rbQuciklogin.setOnClickListener(this);
        layoutUseagreement.setOnClickListener(this);
        // Shows the loading dialog whatever the flag says. The isShow check keeps a second show
        // from stacking on a dialog that is already visible.
        LoadingCallback loadingCallback = new LoadingCallback() {
            @Override
            public void onLoading(boolean loading) {
                if (!isShow()) {
                    loadingDialog.showDialog(getSupportFragmentManager());
                }
            }
        };

        // The package name picks one of three AppConfig sets. Any package other than the two
        // listed gets the DEFAULT values.
        if ("com.mm.shanai".equals(AppUtils.getAppPackageName(this))) {

            loginConfigB = AppConfig.SHANAI_LOGIN_CONFIG_B;
            loginConfigC = AppConfig.SHANAI_LOGIN_CONFIG_C;
            loginConfigD = AppConfig.SHANAI_LOGIN_CONFIG_D;
            loginConfigE = AppConfig.SHANAI_LOGIN_CONFIG_E;


        } else if ("com.mm.michat".equals(AppUtils.getAppPackageName(this))) {

            loginConfigB = AppConfig.MICHAT_LOGIN_CONFIG_B;
            loginConfigC = AppConfig.MICHAT_LOGIN_CONFIG_C;
            loginConfigD = AppConfig.MICHAT_LOGIN_CONFIG_D;
            loginConfigE = AppConfig.MICHAT_LOGIN_CONFIG_E;
        } else {
            loginConfigB = AppConfig.DEFAULT_LOGIN_CONFIG_B;
            loginConfigC = AppConfig.DEFAULT_LOGIN_CONFIG_C;
            loginConfigD = AppConfig.DEFAULT_LOGIN_CONFIG_D;
            loginConfigE = AppConfig.DEFAULT_LOGIN_CONFIG_E;

        }


        // Each helper is handed its button and the shared loading callback. Only the QQ helper
        // also gets a result callback here; WeChat results arrive as EventBus events.
        wxLoginHelper = new WxLoginHelper(this, dcbWeixinlogin, loadingCallback);
        qqLoginHelper = new QqLoginHelper(this, dcbQqlogin, loadingCallback, new QqLoginCallback() {
            @Override
            public void onLoginSuccess(String token, String openid, Tencent tencent) {
                // The QQ token is stored as the password before the profile is fetched. On
                // success, loginToServer stores it again from the access token.
                UserSession.setPassword(token);
                UserInfo info = new UserInfo(LoginActivity.this, tencent.getQQToken());
                info.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        JSONObject jsonObject = (JSONObject) o;
                        // If a key is missing, getInt or getString throws. The fields read before
                        // it stay filled, the rest keep their earlier values, and login still goes
                        // ahead.
                        try {
                            qqUserInfo.ret = jsonObject.getInt("ret");
                            qqUserInfo.nickname = jsonObject.getString("nickname");
                            qqUserInfo.gender = jsonObject.getString("gender");
                            qqUserInfo.figureurl_qq_2 = jsonObject.getString("figureurl_qq_2");
                            qqUserInfo.city = jsonObject.getString("city");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        accessToken = token;
                        openId = openid;
                        // Example with no sex extra: gender "女" gives "2", gender "男" gives "1",
                        // and anything else, including empty, opens the dialog tagged "qqlogin".
                        if (StringUtils.isEmpty(sex)) {
                            if (StringUtils.isEmpty(qqUserInfo.gender)) {
                                // Turns null into "" so that the equals calls below cannot throw.
                                qqUserInfo.gender = "";
                            }
                            if (!qqUserInfo.gender.equals("男") && !qqUserInfo.gender.equals("女")) {
                                new ChooseSexDialog(false, "qqlogin").showDialog(getSupportFragmentManager());
                            } else {
                                loginToServer("qq", qqUserInfo.gender.equals("女") ? "2" : "1", qqUserInfo.city, qqUserInfo.figureurl_qq_2, accessToken, openId, qqUserInfo.nickname);
                            }
                        } else {
                            loginToServer("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, accessToken, openId, qqUserInfo.nickname);
                        }
                    }

                    @Override
                    public void onError(UiError uiError) {
                        dismissLoading();
                        showShortToast("登录错误");
                    }

                    @Override
                    public void onCancel() {
                        dismissLoading();
                        showShortToast("登录取消");
                    }
                });
            }

            @Override
            public void onError() {
                dismissLoading();
                showShortToast("QQ绑定失败");
            }

            @Override
            public void onCancel() {
                dismissLoading();
                showShortToast("取消绑定");
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration must come before any ChooseSexDialog or WeChat event is posted. onDestroy
        // undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSexInfo(Holders.SexAndNickname eventBusObj) {
        // Events that arrive while the activity is finishing or destroyed are dropped, but only on
        // API 18 and above; older devices always go to the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (isFinishing() || isDestroyed())) {

        } else {
            if (eventBusObj != null) {
                // The event's nickname field carries the dialog tag: empty for quick login,
                // "wxlogin" or "qqlogin" for a pending third-party login.
                sex = eventBusObj.getSex();
                // An empty login type means quick login. A random 12-character password is saved,
                // unless a stored account would lose its own, and a new account is registered
                // with it.
                if (StringUtils.isEmpty(eventBusObj.getNickname())) {
                    String password = StringUtils.randomString(12);
                    if (StringUtils.isEmpty(UserSession.getUserid())) {
                        UserSession.setPassword(password);
                    }
                    registerUser(sex, password);
                } else {
                    // Resumes the pending login with the profile, token and id saved when it
                    // paused. A tag other than these two does nothing.
                    if ("wxlogin".equals(eventBusObj.getNickname())) {
                        loginToServer("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, accessToken, openId, wxUserInfo.nickname);
                    } else if ("qqlogin".equals(eventBusObj.getNickname())) {
                        loginToServer("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, accessToken, openId, qqUserInfo.nickname);
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(Holders.Flag eventBusObj) {
        // Any enabled flag event closes this screen.
        if (eventBusObj.isEnabled()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerificationCode eventBusObj) {
        if (eventBusObj != null) {
            // The WeChat authorization code starts the chain fetchAccessToken → fetchWxUserInfo →
            // loginToServer.
            String code = eventBusObj.getCode();
            handleWxCode(code);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setWxCodeEvent(VerificationCode.Empty vBusObj) {
        if (vBusObj != null) {
            dismissLoading();
        }
    }

    private void handleWxCode(String code) {
        loginRequest.fetchAccessToken(code, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                WxOpenInfo openInfo = (WxOpenInfo) object;
                handleWxOpenInfo(openInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                showShortToast("微信绑定失败");
            }

            public void handleWxOpenInfo(WxOpenInfo openInfo) {
                // The WeChat access token also becomes the stored password, as in the QQ flow.
                wxOpenInfo = openInfo;
                // A null result ends the chain here.
                if (wxOpenInfo != null) {
                    UserSession.setPassword(wxOpenInfo.accessToken);
                    fetchWxUserInfo(wxOpenInfo);
                }
            }
        });
    }

    private void fetchWxUserInfo(WxOpenInfo openInfo) {
        loginRequest.fetchUserInfo(openInfo.openid, openInfo.accessToken, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                WxUserInfo userInfo = (WxUserInfo) object;
                handleWxUserInfo(userInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                dismissLoading();
                showShortToast("微信绑定失败");
            }

            public void handleWxUserInfo(WxUserInfo userInfo) {
                wxUserInfo = userInfo;
                // Saved into fields so that a sex chosen later in the dialog can reuse them.
                accessToken = openInfo.accessToken;
                openId = openInfo.openid;
                if (StringUtils.isEmpty(sex)) {
                    // WeChat sex 1 or 2 is passed as "1" or "2". Any other value, for example 0,
                    // opens the dialog tagged "wxlogin".
                    if (userInfo.sex != 1 && userInfo.sex != 2) {
                        new ChooseSexDialog(false, "wxlogin").showDialog(getSupportFragmentManager());
                    } else {
                        loginToServer("wx", String.valueOf(wxUserInfo.sex), wxUserInfo.city, wxUserInfo.headimgurl, accessToken, openId, wxUserInfo.nickname);
                    }
                } else {
                    loginToServer("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, accessToken, openId, wxUserInfo.nickname);
                }
            }
        });
    }


    protected void dismissLoading() {
        if (this.isShow()) {
            loadingDialog.dismiss();
        }
    }

    boolean isShow() {
        // getDialog() is null until the fragment has been shown, so all three checks are needed
        // before isShowing().
        return (this.loadingDialog != null && this.loadingDialog.getDialog() != null && this.loadingDialog.getDialog().isShowing());
    }

    private void loginToServer(String loginType, String sex, String city, String headimgurl, String accessToken, String openId, String nickname) {
        // Every null or empty argument becomes "", so the request and the sexCopy.equals below
        // never see null.
        loginType = StringUtils.isEmpty(loginType) ? "" : loginType;
        sex = StringUtils.isEmpty(sex) ? "" : sex;
        city = StringUtils.isEmpty(city) ? "" : city;
        headimgurl = StringUtils.isEmpty(headimgurl) ? "" : headimgurl;
        accessToken = StringUtils.isEmpty(accessToken) ? "" : accessToken;
        openId = StringUtils.isEmpty(openId) ? "" : openId;
        nickname = StringUtils.isEmpty(nickname) ? "" : nickname;
        // Final copies are needed because the parameters are reassigned above, and the anonymous
        // callback can capture only effectively final locals.
        final String password = accessToken;
        final String sexCopy = sex;
        // The access token is passed twice: once as the token and once as the argument after
        // nickname.
        loginRequest.userLogin(loginType, sex, city, headimgurl, accessToken, openId, nickname, accessToken, new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                LoginResponse response = (LoginResponse) object;
                handleLoginResponse(response);
            }

            @Override
            public void onFail(int code, String msg) {
                // For code 612, msg is parsed as JSON into a WebRedirectResponse. A non-cancelable
                // dialog shows its message, and its button opens a QQ chat with serviceQq if QQ is
                // installed.
                if (code == 612) {
                    dismissLoading();
                    final JsonElement jsonElement = new JsonParser().parse(msg);
                    final WebRedirectResponse response = new Gson().fromJson(jsonElement, WebRedirectResponse.class);
                    final DialogBuilder.Builder builder = new DialogBuilder.Builder(LoginActivity.this);
                    builder.setMessage(response.message);
                    builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (AppUtils.isAppInstalled(LoginActivity.this, "com.tencent.mobileqq")) {
                                startActivity(new Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="
                                                + response.serviceQq + "&version=1")));
                            } else {
                                showShortToast("本机未安装QQ应用");
                            }
                        }
                    });
                    builder.setCancelable(false);
                    builder.show();
                } else {
                    dismissLoading();
                    showShortToast("登录失败，请重新登录");
                }
            }

            public void handleLoginResponse(LoginResponse response) {
                // The session is saved and then reloaded before the IM login, so the IM manager
                // works from the stored credentials.
                UserSession.setPassword(password);
                UserSession.setUserid(response.userid);
                UserSession.setUsersig(response.usersig);
                UserSession.setSex(response.sex);
                UserSession.saveSession();
                UserSession.loadSession();
                ImLoginManager.getInstance().loginIm();
                // Example: haveUserInfo 0 with sex "2" opens the user-info screen. Sex "1" with
                // haveUserInfo 0 goes home.
                if (response.haveUserInfo == 0 && sexCopy.equals("2")) {
                    ActivityLauncher2.openSetUserInfo(LoginActivity.this);
                    dismissLoading();
                    finish();
                } else {
                    dismissLoading();
                    // These flags are written only on the home branch.
                    SharedPrefs.putBoolean("isfrist", false);
                    SharedPrefs.putBoolean("SettingParam", true);
                    ActivityLauncher.startHomeActivity(LoginActivity.this, 0);
                    finish();
                }

            }
        });
    }

    public void registerUser(String sex, String password) {
        // Registration runs only when the stored user id or password is missing. With both
        // present, the call does nothing.
        if (TextUtils.isEmpty(UserSession.getUserid()) || TextUtils.isEmpty(UserSession.getPassword())) {
            final String finalPassword = password;
            final String user_Sex = sex;
            LoginService.requestLogin(sex, password, new ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    final PersonalInfo personaInfo = (PersonalInfo) object;
                    handlePersonalInfo(personaInfo);
                }

                @Override
                public void onFail(int code, String msg) {
                    Toast.makeText(LoginActivity.this, "注册失败,请检查网络后重试", Toast.LENGTH_SHORT).show();
                }

                public void handlePersonalInfo(PersonalInfo info) {
                    final PersonalInfo personaInfo = info;
                    if (personaInfo != null) {
                        UserSession.setPassword(finalPassword);
                        UserSession.setUserid(personaInfo.userid);
                        UserSession.setUsersig(personaInfo.usersig);
                        UserSession.setSex(user_Sex);
                        UserSession.saveSession();
                        UserSession.loadSession();
                        ImLoginManager.getInstance().loginIm();
                        SharedPrefs.putBoolean("isfrist", false);
                        // Sex "1" goes straight home. Any other sex opens the user-info screen,
                        // which is given that sex.
                        if (user_Sex.equals("1")) {
                            ActivityLauncher.startHomeActivity(LoginActivity.this, 0);
                        } else {
                            ActivityLauncher2.openSetUserInfoWithSex(user_Sex, LoginActivity.this);
                        }
                        finish();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_quciklogin:
                // The empty tag marks quick login, and setSexInfo routes it to registerUser.
                new ChooseSexDialog(false, "").showDialog(getSupportFragmentManager());
                break;
            case R.id.layout_useagreement:

                ActivityLauncher2.openWeb(null, "用户协议", ApiUrls.url("/views/clientpage/regiter_protocol.html"), LoginActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ SDK result is passed to the helper, which then calls the QqLoginCallback in
        // initView.
        if (requestCode == 11101) {// QQ登录回调
            qqLoginHelper.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == LoginActivity.REQUEST_CODE_CHOOSE_SEX) {//选择性别后回传
            // A cancelled or empty sex result leaves the pending login paused.
            if (data == null || StringUtils.isEmpty(data.getStringExtra("sex"))) {
                return;
            }
            sex = data.getStringExtra("sex");
            // The tag picks which saved profile resumes the login. Other tags fall through with no
            // request.
            String type = data.getStringExtra("thirdlogintype");
            if (type.equals("wxlogin")) {
                loginToServer("wx", sex, wxUserInfo.city, wxUserInfo.headimgurl, accessToken, openId, wxUserInfo.nickname);
            } else if (type.equals("qqlogin")) {
                loginToServer("qq", sex, qqUserInfo.city, qqUserInfo.figureurl_qq_2, accessToken, openId, qqUserInfo.nickname);
            }
        }
        // The superclass gets every result, after the local handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that onResume reads the newest extras.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        Intent intent = getIntent();
        if (intent != null) {
            // An absent extra defaults to 2, which only hides loading. A value of 1 forwards the
            // openid and token with LOGIN_WAY 4 and then finishes. Other values do nothing.
            int isWXlogin = intent.getIntExtra("com.tencent.tls.WX_LOGIN", 2);
            if (isWXlogin == 2) {
                dismissLoading();
            } else if (isWXlogin == 1) {
                Intent dstIntent = new Intent();
                dstIntent.putExtra("com.tencent.tls.LOGIN_WAY",
                        4);
                dstIntent.putExtra("com.tencent.tls.WX_LOGIN", 1);
                dstIntent
                        .putExtra("com.tencent.tls.WX_OPENID", intent.getStringExtra("com.tencent.tls.WX_OPENID"));
                dstIntent.putExtra("com.tencent.tls.WX_ACCESS_TOKEN",
                        intent.getStringExtra("com.tencent.tls.WX_ACCESS_TOKEN"));
                // With both caller names set, the target activity is started directly. Otherwise
                // the data goes back as RESULT_OK to whoever started this activity.
                if (IntentConstants.callerPackage != null && IntentConstants.callerClass != null) {
                    dstIntent.setClassName(IntentConstants.callerPackage,
                            IntentConstants.callerClass);
                    startActivity(dstIntent);
                } else {
                    setResult(RESULT_OK, dstIntent);
                }
                finish();
            }
        }

    }
}
