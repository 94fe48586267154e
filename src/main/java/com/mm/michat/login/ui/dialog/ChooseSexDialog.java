/*
 * A centered dialog lets the user pick one of two sexes and reports the choice over EventBus.
 * initViews wires both radio buttons to onCheckedChanged, which keeps only the chosen one checked
 * and records "1" or "2" in sex. The commit button posts that code with sourceTag as a
 * Holders.SexAndNickname event and closes the dialog, while the back icon only closes it.
 */
package com.mm.michat.login.ui.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import unnamed.Holders;
import org.greenrobot.eventbus.EventBus;

/**
 * 性别选择界面
 */
@SuppressLint("ValidFragment")
public class ChooseSexDialog extends BaseCenterDialog implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.rb_man)
    public RadioButton rbMan;
    @BindView(R.id.rb_lady)
    public RadioButton rbLady;
    @BindView(R.id.rb_commit)
    public RoundButton rbCommit;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.layout_choosesex)
    public RelativeLayout layoutChoosesex;
    /**
     * Holds "1" for rb_man or "2" for rb_lady; it is null until a button's checked state turns
     * true, and it is posted unchanged on commit.
     */
    private String sex;
    private String password;
    private boolean fromRegister = false;
    private String sourceTag = "";

    Unbinder unbinder;

    /**
     * If the system recreates the fragment through this constructor, the values given to the
     * two-argument constructor are not restored, and sourceTag is "" again.
     */
    public ChooseSexDialog() {

    }

    public ChooseSexDialog(boolean fromRegister, String sourceTag) {
        this.fromRegister = fromRegister;
        this.sourceTag = sourceTag;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.login_choosesex;
    }

    @Override
    public void initViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        rbMan.setOnCheckedChangeListener(this);
        rbLady.setOnCheckedChangeListener(this);
        // setChecked fires onCheckedChanged only when the state changes, so this sets sex to "1"
        // only if rb_man starts unchecked.
        rbMan.setChecked(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_back, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.rb_commit:
                // Disabling the button before posting stops a second tap, made before dismissal,
                // from posting a duplicate event.
                rbCommit.setClickable(false);
                EventBus.getDefault().post(new Holders.SexAndNickname(sex, sourceTag));
                dismiss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Tapping rb_lady gives b true, so sex becomes "2". rbMan.setChecked(false) re-enters with
        // b false and is ignored. rbLady.setChecked(true) changes nothing and fires no callback,
        // so the recursion ends.
        switch (compoundButton.getId()) {
            case R.id.rb_man:
                if (b) {
                    sex = "1";
                    rbMan.setChecked(true);
                    rbLady.setChecked(false);
                }
                break;
            case R.id.rb_lady:
                if (b) {
                    sex = "2";
                    rbMan.setChecked(false);
                    rbLady.setChecked(true);
                }
                break;
        }
    }
}
