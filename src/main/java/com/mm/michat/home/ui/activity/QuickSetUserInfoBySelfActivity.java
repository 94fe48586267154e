/*
 * Loads the signed-in user's PersonalInfo into the form, collects edits into that same object, and
 * sends it when the title bar's right button is tapped. The price rows and switches are shown only
 * when UserSession reports sex "2". Choosing a price or uploading a head photo writes directly
 * into personalInfo, so these changes go out with the next save. A successful save sets a
 * preference flag, opens the home screen and closes this one.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.FileUtil;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ImagePickerUtil;
import unnamed.OptionWheelDialog;
import unnamed.PhotoPickerLauncher;
import unnamed.ResultCallback;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.UserInfoApi;
import unnamed.UserSession;
import com.bumptech.glide.Glide;

/**
 * Quick profile set-up: head photo, nickname, signature and, for women (sex "2"), the video and
 * voice call prices with their on/off switches. "保存" sends it all through
 * user.UPDATE_USER_INFO and goes on to the home screen.
 */
public class QuickSetUserInfoBySelfActivity extends MichatBaseActivity {
    /**
     * Matched in onActivityResult so that only the photo picker's result is handled.
     */
    public static final int REQUEST_HEADPHO = 108;
    /** Call prices offered, coins a minute. */
    static final String[] PRICES = {"10", "20", "30", "50", "100"};

    public ImageView ivHeadpho;
    public ImageView addheadpho;
    public EditText etNickname;
    public ImageView ivCleannickname;
    public EditText etMemotext;
    public ImageView ivCleanmemotext;
    public SuperTextView videopricecid;
    public SwitchButton sbVideopricecid;
    public SuperTextView soundpricecid;
    public SwitchButton sbSoundpricecid;
    public LinearLayout layoutPrice;

    UserInfoApi userInfoApi = new UserInfoApi();
    /**
     * Starts empty and is replaced by the loaded object on success; if loading fails, saving sends
     * this object with only the values this screen sets.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_quicksetuserinfo;
    }

    @Override
    protected String getBarTitle() {
        return "完善资料";
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setRightText("保存");
        // The price block is shown only for sex "2" and is hidden for every other value, null
        // included.
        layoutPrice.setVisibility("2".equals(UserSession.getSex()) ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initData() {
        userInfoApi.fetchPersonalInfo(personalInfo, new ResultCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                // Price choices and uploads made after this point write into the loaded object.
                personalInfo = info;
                etNickname.setText(info.nickname);
                etMemotext.setText(info.memoText);
                videopricecid.setRightString(info.videoprice);
                soundpricecid.setRightString(info.soundprice);
                // "1" turns a switch on; saving writes "1" or "0" back from the switch state.
                sbVideopricecid.setChecked("1".equals(info.canvideo));
                sbSoundpricecid.setChecked("1".equals(info.canvoice));
                Glide.with(QuickSetUserInfoBySelfActivity.this).load(info.headpho)
                        .placeholder(R.drawable.head_default).error(R.drawable.head_default).into(ivHeadpho);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                showShortToast("资料加载失败");
            }
        });
    }

    /**
     * The head photo and the add icon both open the picker, and the two price rows share the price
     * wheel.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_headpho:
            case R.id.addheadpho:
                PhotoPickerLauncher.start(this, REQUEST_HEADPHO);
                break;
            case R.id.iv_cleannickname:
                etNickname.setText("");
                break;
            case R.id.iv_cleanmemotext:
                etMemotext.setText("");
                break;
            case R.id.videopricecid:
            case R.id.soundpricecid:
                choosePrice((SuperTextView) view);
                break;
            default:
                break;
        }
    }

    /**
     * Price wheel for the video or the voice row; the choice shows in the row and is saved with
     * the rest.
     */
    void choosePrice(final SuperTextView row) {
        OptionWheelDialog picker = new OptionWheelDialog(this, PRICES);
        picker.setCycleDisable(true);
        picker.setOnOptionSelectedListener(new OptionWheelDialog.OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int index, String item) {
                row.setRightString(item);
                // The row is matched by reference: the video row sets videoprice, and any other
                // row sets soundprice.
                if (row == videopricecid) {
                    personalInfo.videoprice = item;
                } else {
                    personalInfo.soundprice = item;
                }
            }
        });
        picker.show();
    }

    @Override
    public void right_1_click() {
        // The nickname is trimmed, and one that StringUtils.isEmpty reports as empty stops the
        // save before anything is sent.
        String nickname = etNickname.getText().toString().trim();
        if (StringUtils.isEmpty(nickname)) {
            showShortToast("请输入昵称");
            return;
        }
        personalInfo.nickname = nickname;
        personalInfo.memoText = etMemotext.getText().toString().trim();
        // Switch states are turned into the "1"/"0" strings the loaded data uses.
        personalInfo.canvideo = sbVideopricecid.isChecked() ? "1" : "0";
        personalInfo.canvoice = sbSoundpricecid.isChecked() ? "1" : "0";
        // Both callbacks dismiss this loading dialog.
        showLoading("保存中");
        userInfoApi.updatePersonalInfo(personalInfo, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissLoading();
                // The flag is stored before the home screen opens and this activity finishes.
                SharedPrefs.putBoolean("SettingParam", true);
                ActivityLauncher.startHomeActivity(QuickSetUserInfoBySelfActivity.this, 0);
                finish();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissLoading();
                // On failure the server's message is shown and the form stays as it is.
                showShortToast(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of other requests, and a cancelled pick, are ignored.
        if (requestCode != REQUEST_HEADPHO || resultCode != RESULT_OK) {
            return;
        }
        List<LocalMedia> medias = ImagePickerUtil.getSelectedMedia(data);
        // An empty selection uploads nothing; otherwise only the first picked item is used.
        if (medias.isEmpty()) {
            return;
        }
        showLoading("上传头像中");
        userInfoApi.uploadHeadPhoto(FileUtil.getFileByPath(medias.get(0).getPath()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                dismissLoading();
                // All three head photo sizes get the same uploaded URL; they are sent to the
                // server only on the next save.
                personalInfo.headpho = personalInfo.midleheadpho = personalInfo.smallheadpho = url;
                Glide.with(QuickSetUserInfoBySelfActivity.this).load(url).into(ivHeadpho);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissLoading();
                showShortToast("头像上传失败");
            }
        });
    }
}
