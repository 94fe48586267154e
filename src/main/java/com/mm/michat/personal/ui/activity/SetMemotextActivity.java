/*
 * Edits the user's signature text under a 72-byte limit, counted in GB18030 encoding. initView
 * preloads the "memotext" extra and shows its byte count in tvMaxLength. It then installs
 * lengthFilter, which checks every edit against the limit and keeps the counter current. The
 * title-bar save button validates the text and returns it to the caller with result code 102, but
 * only when it differs from the preloaded value; otherwise the screen just closes.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

import java.io.UnsupportedEncodingException;

import unnamed.StringUtils;

public class SetMemotextActivity extends MichatBaseActivity {

    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;
    /**
     * Signature passed in by the caller; right_1_click compares the edited text against it to
     * decide whether to return a result.
     */
    String memotext="";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setmemotext;
    }

    @Override
    protected String getBarTitle() {
        return "填写签名";
    }

    @Override
    protected void initView() {
        this.setImmersive(getResources().getColor(R.color.colorPrimary),true);
        Bundle extras = getIntent().getExtras();
        memotext = extras.getString("memotext");

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("保存");
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        if(!StringUtils.isEmpty(memotext)){
            etInput.setText(memotext);
            // The cursor goes after the preloaded text so that typing appends to it.
            etInput.setSelection(memotext.length());
        }else{
            etInput.setText("");
            etInput.setSelection(0);
        }
        int count = 0;
        try {
            // GB18030 counts ASCII as one byte and common Chinese characters as two, so "你好a"
            // shows 5/72. This initial count is needed because the filter installed below only
            // sees later edits, not text already present.
            count = etInput.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(count+"/72");
        etInput.setFilters(new InputFilter[]{lengthFilter});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An emptied field is also reset to zero here.
                if(StringUtils.isEmpty(etInput.getText().toString())){
                    tvMaxLength.setText("0/72");
                }
            }
        });

    }



    @Override
    public void right_1_click() {
        // Empty text is rejected with a toast and the screen stays open with no result set.
        if(StringUtils.isEmpty(etInput.getText().toString())){
            Toast.makeText(SetMemotextActivity.this,"请填写个性签名",Toast.LENGTH_LONG).show();
            super.right_1_click();
            return;
        }
        // The comparison does not trim, so any change, including added spaces, counts as an edit.
        if(etInput.getText().toString().equals(memotext)){
            finish();
        }else {
            Intent intent = new Intent(SetMemotextActivity.this, SetUserInfoActivity.class);
            intent.putExtra("memotext", etInput.getText().toString());
            // 102 is this screen's result code (the nickname screen uses 101), and the "memotext"
            // extra carries the new text.
            setResult(102, intent);
            finish();
        }

        super.right_1_click();

    }

    @Override
    public void left_1_click(boolean isClicked) {
        super.left_1_click(isClicked);
    }


    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Byte size of the text the edit would produce: the part of dest before the
                // replaced range, plus the part after it, plus the incoming source. Example: dest
                // "abc" with "b" selected (dstart 1, dend 2) and source "中" gives 2 + 2 = 4 bytes.
                int count = (dest.subSequence(0, dstart).toString()+dest.subSequence(dend, dest.length())).getBytes("GB18030").length+source.toString().getBytes("GB18030").length;
                if (count > 72) {
                    // Returning "" replaces the edited range with nothing, so text that would pass
                    // 72 bytes is not inserted and the counter keeps its last value.
                    return "";
                }else{
                    // The counter is set here, before the edit is applied, because the filter is
                    // where the new size is known; deletions also pass through here with an empty
                    // source.
                    tvMaxLength.setText(count+"/72");
                    if (source.length() < 1) {
                        // A pure deletion (empty source, non-empty replaced range) is accepted as
                        // it is.
                        if (dend - dstart >= 1) {
                            return source;
                        }
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If GB18030 is unavailable, every edit is refused.
                return "";
            }
            return source;
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields used by initView and the filter.
        ButterKnife.bind(this);

    }




}
