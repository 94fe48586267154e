/*
 * Loads my profile into personalInfo, shows it, and saves each edit as soon as it comes back.
 * onViewClicked either launches the photo picker under REQUEST_HEADPHO or opens an edit screen
 * with the current value as an extra. onActivityResult then sends a picked photo to
 * uploadHeadPhoto. For other results it writes the returned text into personalInfo by result code
 * and sends the whole object with updatePersonalInfo. A failed save reloads from the server. When
 * this activity is the root of its task, finish goes on to the home screen.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.FileUtil;

import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ImagePickerUtil;
import unnamed.PhotoPickerLauncher;
import unnamed.ResultCallback;
import unnamed.SharedPrefs;
import unnamed.UserInfoApi;
import com.bumptech.glide.Glide;

/**
 * Edits my profile: the head photo (picked, uploaded, then set as head photo) and the nickname,
 * signature and interest rows, which open SetNicknameActivity, SetMemotextActivity and
 * SetInterestActivity. Each value they send back (result 101 "nickName", 102 "memotext", 104
 * "interest") is saved at once through user.UPDATE_USER_INFO. Opened as the first screen (after
 * sign-up), leaving it goes on to the home screen.
 */
public class SetUserInfoActivity extends MichatBaseActivity {
    /**
     * Request code for the photo picker; onActivityResult checks it together with RESULT_OK before
     * it looks at any result code.
     */
    public static final int REQUEST_HEADPHO = 108;

    public ImageView ivHeadpho;
    public SuperTextView stvNickname;
    public SuperTextView stvMemotext;
    public SuperTextView stvInterest;

    UserInfoApi userInfoApi = new UserInfoApi();
    /**
     * My profile as the server last sent it; every save sends all of it with the one change.
     */
    PersonalInfo personalInfo = new PersonalInfo();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo;
    }

    @Override
    protected String getBarTitle() {
        return "编辑资料";
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
    }

    @Override
    protected void initData() {
        // The current personalInfo is passed in along with the callback; on success the object the
        // server returns replaces it.
        userInfoApi.fetchPersonalInfo(personalInfo, new ResultCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                personalInfo = info;
                showInfo();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // showInfo is not called here, so the rows stay as the layout left them.
                showShortToast("资料加载失败");
            }
        });
    }

    /**
     * Refreshes the three text rows and the head photo from personalInfo. It runs after a
     * successful load, save or upload, so the screen matches the object.
     */
    void showInfo() {
        stvNickname.setRightString(personalInfo.nickname);
        stvMemotext.setRightString(personalInfo.memoText);
        stvInterest.setRightString(personalInfo.interest);
        Glide.with(this).load(personalInfo.headpho).placeholder(R.drawable.head_default)
                .error(R.drawable.head_default).into(ivHeadpho);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_headpho:
                PhotoPickerLauncher.start(this, REQUEST_HEADPHO);
                break;
            case R.id.stv_nickname:
                // onActivityResult keys on the result code the edit screen returns (101 here), not
                // on this request code.
                startActivityForResult(new Intent(this, SetNicknameActivity.class).putExtra("nickname", personalInfo.nickname), 101);
                break;
            case R.id.stv_memotext:
                startActivityForResult(new Intent(this, SetMemotextActivity.class).putExtra("memotext", personalInfo.memoText), 102);
                break;
            case R.id.stv_interest:
                startActivityForResult(new Intent(this, SetInterestActivity.class).putExtra("interest", personalInfo.interest), 104);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo result is handled first and returns, so its RESULT_OK (-1) never reaches the
        // 101/102/104 switch below.
        if (requestCode == REQUEST_HEADPHO && resultCode == RESULT_OK) {
            uploadHeadPhoto(ImagePickerUtil.getSelectedMedia(data));
            return;
        }
        // Any other result code, including a cancel (0), returns in default before anything is
        // saved.
        switch (resultCode) {
            case 101:
                personalInfo.nickname = data.getStringExtra("nickName");
                break;
            case 102:
                personalInfo.memoText = data.getStringExtra("memotext");
                break;
            case 104:
                personalInfo.interest = data.getStringExtra("interest");
                break;
            default:
                return;
        }
        showLoading("保存中");
        userInfoApi.updatePersonalInfo(personalInfo, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dismissLoading();
                // The profile counts as set up now, so the start screen no longer sends me here.
                SharedPrefs.putBoolean("SettingParam", true);
                showInfo();
                showShortToast("保存成功");
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissLoading();
                showShortToast(msg);
                // The edit is already written into personalInfo; reloading replaces it with the
                // server's copy, so the screen does not keep showing an unsaved value.
                initData();
            }
        });
    }

    /**
     * Uploads the picked picture and makes it my head photo.
     */
    void uploadHeadPhoto(List<LocalMedia> medias) {
        // If nothing was picked the profile stays unchanged; otherwise only the first picked item
        // is uploaded.
        if (medias.isEmpty()) {
            return;
        }
        showLoading("上传头像中");
        userInfoApi.uploadHeadPhoto(FileUtil.getFileByPath(medias.get(0).getPath()), new ResultCallback<String>() {
            @Override
            public void onSuccess(String url) {
                dismissLoading();
                // All three head photo sizes get the same url in the local copy, so a later save
                // sends that url for each of them.
                personalInfo.headpho = personalInfo.midleheadpho = personalInfo.smallheadpho = url;
                showInfo();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                dismissLoading();
                showShortToast("头像上传失败");
            }
        });
    }

    @Override
    public void finish() {
        // When this screen opened as the task's first activity, finishing it would end the task,
        // so the home activity is started first.
        if (isTaskRoot()) {
            ActivityLauncher.startHomeActivity(this, 0);
        }
        super.finish();
    }
}
