/*
 * Shows a centered dialog for setting or clearing a memo name for another user, with that user's
 * avatar and nickname taken from the constructor. initViews binds the views, fills them, and adds
 * a 16-byte length filter plus a watcher that toggles the clear icon. Clicks dismiss the dialog,
 * clear the field, or send the trimmed text through UserApiService.updateMemoName, posting the
 * server's reply on EventBus as a NicknameHolder. Views exist only between initViews and
 * onDestroyView, which releases the binding.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;

import java.io.UnsupportedEncodingException;

import unnamed.UserApiService;
import unnamed.ResultCallback;
import unnamed.NicknameHolder;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SetMemoNameDialog extends BaseCenterDialog{
    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.et_memoname)
    public EditText etMemoname;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.ll_setmemoname)
    public LinearLayout llSetmemoname;
    @BindView(R.id.rb_clean)
    public RoundButton rbClean;
    @BindView(R.id.rb_cancle)
    public RoundButton rbCancle;
    @BindView(R.id.rb_commit)
    public RoundButton rbCommit;
    Unbinder unbinder;
    Context mContext;
    /**
     * The no-arg constructor leaves all three null, so initViews skips nickname and avatar and the
     * update request is sent with a null userid.
     */
    String headpho, nickname, userid;

    public SetMemoNameDialog(String userid, String headpho, String nickname, Context mContext) {
        this.headpho = headpho;
        this.nickname = nickname;
        this.mContext = mContext;
        this.userid = userid;
    }

    public SetMemoNameDialog() {

    }

    /**
     * Does nothing until initViews has bound the field; afterwards makes it touch-focusable,
     * focuses it and asks the input method to show the keyboard.
     */
    public void focusMemoInput() {
        if (etMemoname != null) {
            etMemoname.setFocusable(true);
            etMemoname.setFocusableInTouchMode(true);
            //请求获得焦点
            etMemoname.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) etMemoname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(etMemoname, 0);

        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_setmemoname;
    }

    @Override
    public void initViews(final View view) {
        unbinder = ButterKnife.bind(this, view);
        if (!StringUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtils.isEmpty(headpho)) {
            // Bypasses the memory cache and caches source data on disk, falling back to the
            // default head drawable on error; needs mContext whenever headpho is non-empty.
            Glide.with(mContext).load(headpho).priority(Priority.HIGH).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.drawable.head_default).into(ivHeadpho);
        }
        etMemoname.setFilters(new InputFilter[]{byteLimitFilter});
        etMemoname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field holds text; every edit also
                // resets the text colour to black.
                if (TextUtils.isEmpty(etMemoname.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                etMemoname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Caps the memo name at 16 bytes in GB18030, where ASCII takes one byte and common Chinese
     * characters two, so about 16 letters or 8 Chinese characters fit.
     */
    InputFilter byteLimitFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {

                // New length is current bytes minus the replaced range plus the inserted bytes:
                // "abc" (3) plus two typed Chinese characters (4) gives 7 and passes, while a
                // total of 17 rejects the whole insertion instead of truncating it.
                if ((dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length
                        + source.toString().getBytes("GB18030").length) > 16) {
                    return "";
                } else {
                    if (source.length() < 1) {

                        if (dend - dstart >= 1) {
                            return source;
                        }
                    }

                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Reached only if the charset lookup throws, in which case the edit is rejected.
            return "";
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is assigned in initViews, so this depends on initViews having run.
        unbinder.unbind();
    }

    @OnClick({2131624680, 2131624681, 2131624682, 2131624683})
    public void onViewClicked(View view) {
        // Cancel closes without saving; the clear button empties the field and falls through into
        // commit, so it submits an empty memo name.
        switch (view.getId()) {
            case R.id.iv_clean:
                etMemoname.setText("");
                etMemoname.setHint("清除备注名后显示对方昵称哦~");
                break;
            case R.id.rb_cancle:
                dismiss();
                break;
            case R.id.rb_clean:
                etMemoname.setText("");
            case R.id.rb_commit:
                String memoname = etMemoname.getText().toString().trim();
                new UserApiService().updateMemoName(userid, memoname, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String data) {
                        // Posted before the activity check, so listeners get the reply even after
                        // the dialog has detached.
                        EventBus.getDefault().post(new NicknameHolder(data));
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.show(getActivity(), "设置成功");
                        dismiss();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtils.show(getActivity(), "失败了~请稍后再试吧");
                        dismiss();
                    }
                });
                break;
        }
    }
}
