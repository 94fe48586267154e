/*
 * Edits the user's nickname, capped at 16 bytes in GB18030 encoding by nicknameFilter. initView
 * preloads the "nickname" extra, wires the title bar, and shows a clear button only while the
 * field has text. On confirm, the trimmed input is checked for emptiness. Only a value that
 * differs from the preloaded one is returned to the caller, with result code 101; an unchanged
 * value just closes the screen.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.StringUtils;

public class SetNicknameActivity extends MichatBaseActivity {

    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.clearNumberImageView)
    public ImageView clearNumberImageView;
    /**
     * Nickname received from the caller; right_1_click compares the trimmed input against it.
     */
    String nickname="";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setnickname;
    }

    @Override
    protected String getBarTitle() {
        return "填写昵称";
    }

    @Override
    protected void initView() {
        this.setImmersive(getResources().getColor(R.color.colorPrimary),true);
        Bundle extras = getIntent().getExtras();
        nickname = extras.getString("nickname");

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("确认");
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);

        // This is set before the filter is installed, so the preloaded name is not checked against
        // the 16-byte limit.
        etInput.setText(nickname);
        etInput.setFilters(new InputFilter[]{nicknameFilter});


        clearNumberImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text goes through the text watcher, which then hides this button.
                etInput.setText("");
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button follows the current text: hidden when the field is empty, shown
                // otherwise.
                if (TextUtils.isEmpty(etInput.getText())) {
                    clearNumberImageView.setVisibility(View.GONE);
                } else {
                    clearNumberImageView.setVisibility(View.VISIBLE);
                }
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void right_1_click() {

            // The input is trimmed, so a name of only spaces counts as empty and leading or
            // trailing spaces are never sent back.
            String nickname  = etInput.getText().toString().trim();
            if(StringUtils.isEmpty(nickname)){
                Toast.makeText(SetNicknameActivity.this,"请输入昵称",Toast.LENGTH_LONG).show();
                super.right_1_click();
                return;
            }
      // If the name is unchanged after trimming, the screen closes without setting a result.
      if(nickname.equals(this.nickname)){
          finish();
      }else {
          Intent intent = new Intent(SetNicknameActivity.this, SetUserInfoActivity.class);
          // The key returned is "nickName" (SetUserInfoActivity reads that key), which differs in
          // case from the "nickname" extra this screen reads.
          intent.putExtra("nickName", nickname);
          // 101 is this screen's result code; the signature screen uses 102.
          setResult(101, intent);
          finish();
      }


        super.right_1_click();

    }

    @Override
    public void left_1_click(boolean isClicked) {
        super.left_1_click(isClicked);
    }


    InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
        // New size is the whole dest, minus the replaced range, plus the source. Example: "小明ab"
        // is 6 bytes, and typing "c" at the end gives 6 - 0 + 1 = 7, which is allowed. Nine
        // Chinese characters (18 bytes) would exceed 16 and be dropped.
        if(dest.toString().getBytes("GB18030").length-dest.subSequence(dstart, dend).toString().getBytes("GB18030").length+source.toString().getBytes("GB18030").length>16){
            return  "";
        }else{
                if (source.length() < 1) {
                    if (dend - dstart >= 1) {
                        // For a deletion with an empty source, returning "" replaces the selected
                        // range with nothing, which is the same as accepting the deletion.
                        return "";
                    }
                }
            }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If GB18030 is unavailable, the edit is refused.
                return "";
            }
            // Insertions within the limit pass through unchanged.
            return source;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields used in initView.
        ButterKnife.bind(this);

    }




}
