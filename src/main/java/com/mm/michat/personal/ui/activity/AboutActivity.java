/*
 * Shows the app's about screen with the version name and lets the user check for an update.
 * initData asks SystemApi once for upgrade info and keeps a non-null result in the upgrade field.
 * onClick reads that field when the check-version row is tapped: it opens UpGradeDialog if an
 * upgrade was stored and shows a toast otherwise. The rows' click listeners are attached in
 * initView, and ButterKnife fills the @BindView fields in onCreate.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.entity.Upgrade;
import com.mm.michat.personal.ui.fragment.UpGradeDialog;

import unnamed.AppUtils;
import unnamed.Logger;
import unnamed.ResultCallback;
import unnamed.SystemApi;
import unnamed.ToastUtils;

public class AboutActivity extends MichatBaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_logo)
    public ImageView ivLogo;
    @BindView(R.id.tv_versionname)
    public TextView tvVersionname;
    @BindView(R.id.stv_userhelp)
    public SuperTextView stvUserhelp;
    @BindView(R.id.stv_checkversion)
    public SuperTextView stvCheckversion;

    /**
     * Stays null until getUpgrade succeeds with a non-null response, so a failed or still-pending
     * request leaves it null.
     */
    Upgrade upgrade;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getBarTitle() {
        return "关于我们";
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary),true);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);

        tvVersionname.setText("版本: " + AppUtils.getVersionName(this));

        stvUserhelp.setOnClickListener(this);
        stvCheckversion.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        new SystemApi().getUpgrade(new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
               setUpgrade((Upgrade)response);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                Logger.d(msg);
            }

            // A null response is ignored, so this callback never clears the field.
            public void setUpgrade(Upgrade upgrade){
                if(upgrade!=null){
                    AboutActivity.this.upgrade = upgrade;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.stv_checkversion:
                // With no stored upgrade, including when the request failed or has not returned
                // yet, the user is told the app is already up to date.
                if(upgrade!=null){
                    new UpGradeDialog(upgrade).showDialog(getSupportFragmentManager());
                }else{
                    ToastUtils.show(this,"已是最新版本");
                }
                break;

        }
    }
}
