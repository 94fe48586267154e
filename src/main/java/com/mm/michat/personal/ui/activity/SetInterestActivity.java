/*
 * Edits the user's interest text, limited to 30 bytes in GB18030 and shown as a used/30 counter.
 * initView fills the field from the "interest" extra, computes the initial count, then installs
 * lengthFilter, which checks each edit and updates the counter. Saving returns the new text to the
 * caller with result code 104, or just closes when the text is unchanged.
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

public class SetInterestActivity extends MichatBaseActivity {


    @BindView(R.id.et_input)
    public EditText etInput;
    @BindView(R.id.tv_maxLength)
    public TextView tvMaxLength;
    /**
     * Holds the starting text; right_1_click compares against it to tell whether anything changed.
     */
    String memotext = "";
    // Limits the input to 30 bytes in GB18030 and updates the counter
    InputFilter lengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            try {
                // len0 is the byte length left after removing the range being replaced, and len1
                // that of the incoming text. For example, 28 bytes kept plus one 2-byte CJK
                // character makes 30 and is accepted, while two such characters make 32 and are
                // rejected.
                int len0 = (dest.subSequence(0, dstart).toString()
                        + dest.subSequence(dend, dest.length()).toString()).getBytes("GB18030").length;
                int len1 = source.toString().getBytes("GB18030").length;
                // Returning "" replaces the target range with nothing, so an over-long edit is
                // dropped and the counter keeps its old value.
                if (len0 + len1 > 30) {
                    source = "";
                } else {
                    tvMaxLength.setText((len0 + len1) + "/" + 30);
                    // A deletion arrives as an empty source over a non-empty range; the counter
                    // above already shows the shorter length.
                    if (source.length() < 1 && dend - dstart >= 1) {
                        source = "";
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the GB18030 charset cannot be found, every edit is rejected.
                source = "";
            }
            return source;
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setinterest;
    }

    @Override
    protected String getBarTitle() {
        return "填写爱好";
    }

    @Override
    protected void initView() {
        setImmersive(getResources().getColor(R.color.colorPrimary), true);
        // getExtras() must be non-null here; a null "interest" value falls into the empty branch
        // below.
        memotext = getIntent().getExtras().getString("interest");

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("保存");
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setTitleBarCall(this);
        if (!StringUtils.isEmpty(memotext)) {
            etInput.setText(memotext);
            etInput.setSelection(memotext.length());
        } else {
            etInput.setText("");
            etInput.setSelection(0);
        }
        // The counter starts from the prefilled text. The filter is installed afterwards, so
        // prefilled text is not checked against the limit and may exceed 30 bytes.
        int len = 0;
        try {
            len = etInput.getText().toString().getBytes("GB18030").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        tvMaxLength.setText(len + "/" + 30);
        etInput.setFilters(new InputFilter[]{lengthFilter});
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                etInput.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field resets the counter to 0/30.
                if (StringUtils.isEmpty(etInput.getText().toString())) {
                    tvMaxLength.setText("0" + "/" + 30);
                }
            }
        });

    }

    @Override
    public void right_1_click() {
        // Empty text shows a toast and the screen stays open. Unchanged text closes with no
        // result. Otherwise the text is returned under "interest" with result code 104.
        // super.right_1_click runs in all three cases, after finish.
        if (StringUtils.isEmpty(etInput.getText().toString())) {
            Toast.makeText(this, "请填写签名", Toast.LENGTH_LONG).show();
        } else {
            if (etInput.getText().toString().equals(memotext)) {
                finish();
            } else {
                Intent intent = new Intent(this, SetUserInfoActivity.class);
                intent.putExtra("interest", etInput.getText().toString());
                this.setResult(104, intent);
                finish();
            }
        }
        super.right_1_click();
    }

    @Override
    public void left_1_click(boolean isDbClick) {
        super.left_1_click(isDbClick);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
