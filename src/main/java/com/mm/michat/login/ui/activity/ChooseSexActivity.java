/*
 * Lets the user pick a sex, then either returns that choice to the calling screen or registers and
 * logs in a new account. initView makes a random password and defaults the choice to male.
 * onCheckedChanged keeps the two radio buttons exclusive and records the chosen code in sex. On
 * commit, a third-party login id from the intent means the result is handed back with setResult.
 * Otherwise the password is MD5-hashed and stored in UserSession, and registerAndLogin reuses a
 * saved userid and usersig or calls LoginService. It then saves the returned credentials and logs
 * in to ILive before moving to the next screen.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.qalsdk.util.MD5;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Random;

import unnamed.ActivityLauncher;
import unnamed.CallManager;
import org.greenrobot.eventbus.EventBus;
import unnamed.Holders;
import unnamed.Logger;
import unnamed.LoginService;
import unnamed.ResultCallback;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ActivityLauncher2;
import unnamed.UserSession;

/**
 * @名称：选择性别页面
 */
public class ChooseSexActivity extends MichatBaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {


	@BindView(R.id.rb_man)
	public RadioButton rbMan;
	@BindView(R.id.rb_lady)
	public RadioButton rbLady;
	@BindView(R.id.rb_commit)
	public RoundButton rbCommit;
	@BindView(R.id.iv_back)
	public ImageView ivBack;
	@BindView(R.id.progress)
	public ProgressBar progress;
	/**
	 * Sex code sent on commit, sexManCode "1" or sexLadyCode "2"; only onCheckedChanged sets it.
	 */
	private String sex;
	private String sexManCode = "1";
	private String sexLadyCode = "2";
	/**
	 * Filled from the "thirdlogin" extra; a non-empty value makes commit return a result instead
	 * of registering.
	 */
	private String thirdLoginId = "";

	private String thirdLoginType = "";

	@Override
	protected int getLayoutResId() {
		return R.layout.login_choosesex;
	}

	@Override
	protected boolean hasTitleBar() {
		return false;
	}

	@Override
	protected void getIntentData() {
		thirdLoginId = getIntent().getStringExtra("thirdlogin");
		thirdLoginType = getIntent().getStringExtra("thirdlogintype");
	}

	@Override
	protected void beforeCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void initView() {
		// Random starting password made of 128 random bits written in hex. It is MD5-hashed on
		// commit before registration.
		Random rd = new SecureRandom();
		byte[] password1 = new byte[16];
		rd.nextBytes(password1);
		password = new BigInteger(1, password1).toString(16);
		rbMan.setOnCheckedChangeListener(this);
		rbLady.setOnCheckedChangeListener(this);
		// Default choice; through onCheckedChanged this normally sets sex to "1" before any
		// commit.
		rbMan.setChecked(true);
		rbCommit.setOnClickListener(this);
		ivBack.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a button turning on does anything, and turning the other one off keeps the pair
		// exclusive. The nested setChecked calls fire this method again, either with no state
		// change or with isChecked false, so they do not loop.
		switch (buttonView.getId()) {
			case R.id.rb_man:
				if (isChecked) {
					sex = sexManCode;
					rbMan.setChecked(true);
					rbLady.setChecked(false);
				}
				break;
			case R.id.rb_lady:
				if (isChecked) {
					sex = sexLadyCode;
					rbMan.setChecked(false);
					rbLady.setChecked(true);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.rb_commit:
				// Blocks a second commit while registration runs; only onFail turns it back on.
				rbCommit.setClickable(false);
				if (!StringUtils.isEmpty(thirdLoginId)) {
					Intent intent = new Intent();
					intent.putExtra("sex", sex);
					intent.putExtra("thirdlogintype", thirdLoginType);
					// Hands the chosen sex and the login type back to the opening activity under
					// result code 1111.
					setResult(1111, intent);
					finish();
				} else {
					if (sex.equals(sexManCode)) {
						// The hash overwrites the field, so from here on password holds the hashed
						// string that is stored and sent for registration.
						password = MD5.toMD5(password);
						UserSession.setPassword(password);
						registerAndLogin(sex, password);
					} else {
						password = MD5.toMD5(password);
						UserSession.setPassword(password);
						registerAndLogin(sex, password);
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * @名称：已有登录凭证时直接登录ILive，否则用性别和密码注册后登录
	 */
	public void registerAndLogin(final String sex, final String password) {
		// A stored userid and usersig skip registration, and sex and password are then unused.
		if (!TextUtils.isEmpty(UserSession.getUserid()) && !TextUtils.isEmpty(UserSession.getUsersig())) {
			loginToILive(UserSession.getUserid(), UserSession.getUsersig());
		} else {
			LoginService.requestLogin(sex, password, new ResultCallback() {
				@Override
				public void onSuccess(Object result) {
					handleRegisterResult((PersonalInfo) result);
				}

				public void handleRegisterResult(PersonalInfo personalinfo) {
					if (personalinfo == null) {
						return;
					}
					// Credentials are saved before the ILive login starts, and the first-run flag
					// is cleared after it is requested.
					UserSession.setPassword(password);
					UserSession.setUserid(personalinfo.userid);
					UserSession.setUsersig(personalinfo.usersig);
					UserSession.setSex(sex);
					UserSession.saveSession();
					UserSession.loadSession();
					loginToILive(personalinfo.userid, personalinfo.usersig);
					SharedPrefs.putBoolean("isfrist", false);
					// Male accounts go straight to home, while the others open the user-info
					// screen with the sex preset. Both branches post Holders.Flag(true) and close
					// this screen.
					if (sex.equals(sexManCode)) {
						ActivityLauncher.startHomeActivity(ChooseSexActivity.this, 0);
						EventBus.getDefault().post(new Holders.Flag(true));
						finish();
					} else {
						ActivityLauncher2.openSetUserInfoWithSex(sex, ChooseSexActivity.this);
						EventBus.getDefault().post(new Holders.Flag(true));
						finish();
					}
				}

				@Override
				public void onFail(int errCode, String errMsg) {
					rbCommit.setClickable(true);
					Toast.makeText(ChooseSexActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}


	/**
	 * 登陆ILive服务
	 */
	private void loginToILive(String userid, String usersig) {
		// Either outcome closes the activity; only success saves the session again, and a failure
		// is just logged.
		CallManager.iLiveLogin(userid, usersig, new ILiveCallBack() {
			@Override
			public void onSuccess(Object data) {
				//登录成功后回调
				UserSession.saveSession();
				finish();
			}

			@Override
			public void onError(String module, int errCode, String errMsg) {
				//登录失败后回调
				Logger.log("登录失败,error=" + errCode + ", msg=" + errMsg);
				finish();
			}
		});
	}

	/**
	 * Random hex string from initView, which commit replaces with its MD5 hash.
	 */
	private String password;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @BindView fields through the generated view binder.
		ButterKnife.bind(this);
	}
}
