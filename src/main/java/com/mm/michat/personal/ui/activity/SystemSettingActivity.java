/*
 * Settings screen with three kinds of switches. Message sound and vibration are stored only
 * locally, in SharedPrefs, as 1 or 0. The do-not-disturb switch is shown only when
 * UserSession.getSex() returns "1" and is sent to the server under "not_disturb_enable". A
 * server-driven list of SettingItem rows, loaded by initData through getAccountInfo, fills a
 * RecyclerView in which each switch submits its item key. The activity-level onCheckedChanged
 * handles the first two kinds, while SettingViewHolder handles each list row, including a VIP
 * check that blocks rows with a non-zero vipLevel.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountInfo;
import unnamed.ActivityLauncher2;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ConfirmDialog;
import unnamed.DensityUtil;
import unnamed.DividerItemDecoration;
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserInfoApi;
import unnamed.UserSession;

public class SystemSettingActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {

	@BindView(R.id.sb_newmsgvoice)
	public SwitchButton sbNewmsgvoice;
	@BindView(R.id.sb_newmsgshake)
	public SwitchButton sbNewmsgshake;
	@BindView(R.id.disturbenable)
	public SwitchButton sbdisturbenable;
	/**
	 * Shared by initData and every row: it loads the account settings and submits single key/value
	 * changes.
	 */
	UserInfoApi settingRequest = new UserInfoApi();
	AccountInfo settingData = new AccountInfo();
	/**
	 * Row data in display order. A row's listener looks up its key here by adapter position, so
	 * this list must hold the same items, in the same order, as the adapter.
	 */
	List<AccountInfo.SettingItem> settingItems = new ArrayList<>();
	private BaseRecyclerAdapter<AccountInfo.SettingItem> adapter;
	@BindView(R.id.easyrectclerview)
	public EasyRecyclerView easyrectclerview;
	@BindView(R.id.stv_denial)
	public SuperTextView stvDenial;
	@BindView(R.id.ll_disturbenable)
	public LinearLayout llDisturbenable;
	/**
	 * Set when applySettings moves the do-not-disturb switch to the server's value. That move
	 * fires onCheckedChanged, which resubmits the value, and this flag hides the success toast for
	 * that echo. Both submit callbacks reset it.
	 */
	boolean skipToast = false;

	@Override
	protected String getBarTitle() {
		return "设置";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_systemsetting;
	}

	@Override
	protected void initView() {
		this.setImmersive(getResources().getColor(R.color.colorPrimary), true);
		titleBar.setCenterText("设置", R.color.TextColorPrimary, false);
		titleBar.setLeftImage(R.drawable.ic_top_back);
		titleBar.setTitleBarBackColor(R.color.colorPrimary);
		titleBar.setTitleBarCall(this);
		// Any stored value other than 1 leaves the switch off.
		if (SharedPrefs.getInt(SharedPrefs.NEW_MSG_VOICE) == 1) {
			sbNewmsgvoice.setChecked(true);
		} else {
			sbNewmsgvoice.setChecked(false);
		}
		if (SharedPrefs.getInt(SharedPrefs.NEW_MSG_SHAKE) == 1) {
			sbNewmsgshake.setChecked(true);
		} else {
			sbNewmsgshake.setChecked(false);
		}
		// Listeners are attached after the initial setChecked calls, so restoring the stored
		// values neither writes them back nor shows toasts.
		sbNewmsgvoice.setOnCheckedChangeListener(this);
		sbNewmsgshake.setOnCheckedChangeListener(this);
		sbdisturbenable.setOnCheckedChangeListener(this);
		// Otherwise the do-not-disturb row keeps the visibility its layout gives it.
		if ("1".equals(UserSession.getSex())) {
			llDisturbenable.setVisibility(View.VISIBLE);
		}
		adapter = new BaseRecyclerAdapter<AccountInfo.SettingItem>(this, settingItems) {
			@Override
			public BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
				return new SettingViewHolder(parent, R.layout.item_systemsetting);
			}
		};
		easyrectclerview.setAdapter(adapter);
		LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(SystemSettingActivity.this);
		easyrectclerview.setLayoutManager(linearlayoutmanager);
		// The divider uses the line color, 0.5dp thickness and 12dp insets on each side, and is
		// not drawn after the last row.
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getResources().getColor(R.color.line), DensityUtil.dp2px(this, 0.5f), DensityUtil.dp2px(this, 12f), DensityUtil.dp2px(this, 12f));
		dividerItemDecoration.setDrawLastItem(false);
		easyrectclerview.addItemDecoration(dividerItemDecoration);
		stvDenial.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ActivityLauncher2.openDenialList(SystemSettingActivity.this);
			}
		});
	}

	@Override
	public void left_1_click(boolean isClicked) {
		super.left_1_click(isClicked);
	}

	@Override
	protected void initData() {
		settingRequest.getAccountInfo(new ResultCallback() {

			@Override
			public void onSuccess(Object result) {
				applySettings((AccountInfo) result);
			}

			public void applySettings(AccountInfo resp) { // Restore all data from response
				// The list is cleared first, so a response without items leaves it empty.
				adapter.clear();
				if (resp.items != null) {
					settingItems = resp.items;
					adapter.addAll(settingItems);
					adapter.setNotifyOnChange(true);
					// This is computed before setChecked. Example: the switch is off and the
					// server says "1", so dndChanges is true. setChecked(true) then triggers
					// onCheckedChanged, and skipToast = true hides the toast for that
					// resubmission.
					boolean dndChanges = sbdisturbenable.isChecked() != resp.disturbEnabled.equals("1");
					if (resp.disturbEnabled.equals("1")) {
						sbdisturbenable.setChecked(true);
					} else {
						sbdisturbenable.setChecked(false);
					}
					skipToast = dndChanges;


				}
			}

			@Override
			public void onFail(int errorCode, String error) {
				// A load failure is only logged; the list stays as it was.
				Logger.debug(error);

			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);

	}

	/**
	 * One row of the server setting list: a name, a description, and a switch whose changes are
	 * submitted under that row's key.
	 */
	public class SettingViewHolder extends BaseViewHolder {
		@BindView(R.id.tv_name)
		public TextView tvName;
		@BindView(R.id.tv_desc)
		public TextView tvDesc;
		@BindView(R.id.sb_switchbutton)
		public SwitchButton sbSwitchbutton;

		public SettingViewHolder(ViewGroup parent, @LayoutRes int res) {
            super(parent, R.layout.item_systemsetting);
            tvName = (TextView) findView(R.id.tv_name);
            tvDesc = (TextView) findView(R.id.tv_desc);
            sbSwitchbutton = (SwitchButton) findView(R.id.sb_switchbutton);
		}


		@Override
        public void setData(Object o) {
            // The adapter passes items as Object; this cast expects only SettingItem rows.
            AccountInfo.SettingItem item = (AccountInfo.SettingItem) o;
            bindItem(item);
        }

		public void bindItem(final AccountInfo.SettingItem item) {
            super.setData(item);

			tvName.setText(item.name);
			tvDesc.setText(item.desc);
			// The listener is removed before setChecked because a recycled holder still carries
			// the previous row's listener. Otherwise that listener would submit a change for the
			// wrong row.
			sbSwitchbutton.setOnCheckedChangeListener(null);
			if(item.value.equals("1")){
				sbSwitchbutton.setChecked(true);
			}else{
				sbSwitchbutton.setChecked(false);
			}
			sbSwitchbutton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
					final CompoundButton.OnCheckedChangeListener self = this;
					// An empty or "0" vipLevel means the setting is free to change; any other
					// number goes to the VIP dialog. Example: vipLevel "3" puts the switch back
					// and shows the dialog.
					if(StringUtils.isEmpty(item.vipLevel) || Integer.valueOf(item.vipLevel)==0){
						String enabled = b	?	"1":"0";
						settingRequest.submitParam(settingItems.get(getPosition()).key, enabled, new ResultCallback<String>() {
							@Override
							public void onSuccess(String s) {
								// The value is stored in the item so that a later rebind of this
								// row shows the submitted state.
								item.value = enabled;
								if (enabled.equals("1")) {
									sbSwitchbutton.setChecked(true);
									ToastUtils.show(SystemSettingActivity.this,"开启成功");
								} else {
									sbSwitchbutton.setChecked(false);
									ToastUtils.show(SystemSettingActivity.this,"已关闭");

								}
								Logger.debug(s);
							}

							@Override
							public void onFail(int errorCode, String error) {
								Logger.debug(error);
								// On failure the switch is flipped back with its listener
								// detached, so the revert is not submitted again; then the same
								// listener is reattached.
								sbSwitchbutton.setOnCheckedChangeListener(null);
								sbSwitchbutton.setChecked(!b);
								sbSwitchbutton.setOnCheckedChangeListener(self);
							}
						});
					}else{
						// The switch is restored from item.value with its listener detached, so
						// the revert triggers no submit.
						sbSwitchbutton.setOnCheckedChangeListener(null);
						if(item.value.equals("1")){
							sbSwitchbutton.setChecked(true);
						}else{
							sbSwitchbutton.setChecked(false);
						}
						sbSwitchbutton.setOnCheckedChangeListener(self);
						ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).build();
						confirmDialog.setMessage("您还未开通该VIP特权，无法设置该选项");
						confirmDialog.setPositiveButton("开通VIP", new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								ActivityLauncher2.openVip(getContext());
							}
						});
						confirmDialog.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View view) {

							}
						});
						confirmDialog.setCancelable(false);
						confirmDialog.show();
					}
				}
			});

		}
    }


	@Override
	public void onCheckedChanged(CompoundButton compoundButton, final boolean enabled) {

		// Dispatches by view id; switches in the list rows have their own listeners and do not
		// arrive here.
		switch (compoundButton.getId()) {
			case R.id.sb_newmsgvoice:
				if(enabled){
					// Sound and vibration are local only; the stored 1 or 0 is what initView reads
					// the next time the screen opens.
					SharedPrefs.putInt(SharedPrefs.NEW_MSG_VOICE, 1);
					ToastUtils.show(this,"声音打开");
				}else{
					SharedPrefs.putInt(SharedPrefs.NEW_MSG_VOICE, 0);
					ToastUtils.show(this,"声音关闭");
				}
				break;
			case R.id.sb_newmsgshake:
				if(enabled){
					SharedPrefs.putInt(SharedPrefs.NEW_MSG_SHAKE, 1);
					ToastUtils.show(this,"震动打开");
				}else{
					SharedPrefs.putInt(SharedPrefs.NEW_MSG_SHAKE, 0);
					ToastUtils.show(this,"震动关闭");
				}
				break;
			case R.id.disturbenable:
				String enabled1 = enabled	?	"1":"0";
				// The server reply s is appended to the toast text.
				settingRequest.submitParam("not_disturb_enable", enabled1, new ResultCallback<String>() {
					@Override
					public void onSuccess(String s) {
						if(!skipToast){
						if (enabled1.equals("1")) {
							ToastUtils.show(SystemSettingActivity.this,"开启防打扰"+s);
						} else {
							ToastUtils.show(SystemSettingActivity.this,"关闭防打扰"+s);

						}}
						Logger.debug(s);
						skipToast = false;
					}

					@Override
					public void onFail(int errorCode, String error) {
						sbdisturbenable.setChecked(false);
						skipToast = false;

					}
				});
				break;

		}

	}

}
