/*
 * Lets the user report another user: a spinner picks one of six reasons, an optional photo comes
 * from an external picker, and the title bar's right button submits. initView reads the reported
 * user's id from the "userid" extra and wires the spinner and the photo click. The picker's answer
 * returns in onActivityResult under request code 110, which stores the chosen file and shows a
 * preview. right_1_click requires a typed description when the reason index is "0", then calls
 * submitMemoWithFile or submitMemo depending on whether a file was stored, closing the screen on
 * success.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.utils.FileUtil;

import java.io.File;
import java.util.List;

import unnamed.ImagePickerUtil;
import unnamed.PhotoPickerLauncher;
import unnamed.ResultCallback;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UserApiService;

/**
 * 举报用户
 */
public class AccusationUserActivity extends MichatBaseActivity{

    @BindView(R.id.spinner_mode)
    public AppCompatSpinner spinnerMode;
    @BindView(R.id.et_memo)
    public EditText etMemo;
    @BindView(R.id.iv_accusationpho)
    public ImageView ivAccusationpho;
    private String userid;//被举报的用户id
    /**
     * Spinner position kept as text and sent as the reason; the default "0" is the first entry of
     * reasons, the custom reason that needs a typed description.
     */
    private String selectedReasonIndex = "0";
    /**
     * Refreshed from etMemo only when the custom reason is selected at submit time; otherwise it
     * keeps its previous value, initially empty.
     */
    private String memoText = "";
    /**
     * Set by onActivityResult; while it is non-null the report goes out with this image.
     */
    File  file;//选择的添加图片
    /**
     * Order matters, because an entry's spinner position is the index sent: 骚扰信息 at position 1 is
     * sent as "1".
     */
    String [] reasons = {"自定义原因","骚扰信息","色情信息","性别不符","垃圾广告","盗用他人资料"};

    UserApiService accusationRequest = new UserApiService();
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accusationuser;
    }

    @Override
    protected String getBarTitle() {
        return "举报";
    }

    @Override
    protected void initView() {
        this.setImmersive(getResources().getColor(R.color.colorPrimary), true);
        userid = getIntent().getStringExtra("userid");

        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarBackColor(R.color.colorPrimary);
        titleBar.setRightText("提交");
        titleBar.setTitleBarCall(this);

        ArrayAdapter adapter = new ArrayAdapter<>(AccusationUserActivity.this,android.R.layout.simple_spinner_item, reasons);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMode.setAdapter(adapter);

        spinnerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored as a String because both submit calls take the reason as text; picking
                // 性别不符 at position 3 sets "3".
                selectedReasonIndex = String.valueOf(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The request code 110 must equal the case in onActivityResult, or the picked image never
        // reaches file.
        ivAccusationpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 110: 选择图片的请求码
                PhotoPickerLauncher.start(AccusationUserActivity.this, 110);
            }
        });

}

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or any result other than RESULT_OK, leaves file and the preview
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 110:
                    List<LocalMedia> mSelectList = ImagePickerUtil.getSelectedMedia(data);
                    if (mSelectList.size() != 0) {
                        // Only the first selected item is used: a compressed one gives its
                        // compressed path, any other its cut path, each passed to FileUtil.e.
                        if (mSelectList.get(0).isCompressed()) {
                            file = FileUtil.e(mSelectList.get(0).getCompressPath());
                            // file is assigned before this check, so it is set even when the path
                            // does not exist; only the preview depends on exists().
                            if(file.exists()){
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                ivAccusationpho.setImageBitmap(bitmap);
                            }
                        }else {
                            file = FileUtil.e(mSelectList.get(0).getCutPath());
                            if(file.exists()){
                                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                                ivAccusationpho.setImageBitmap(bitmap);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void left_1_click(boolean isLeft) {
        super.left_1_click(isLeft);
    }

    @Override
    public void right_1_click() {
        //默认自定义为0
        if (selectedReasonIndex.equals("0")){
            //自定义描述,其他选项已经确定了描述
            memoText = etMemo.getText().toString();
            // An empty custom description stops the submit with a toast; any other reason index
            // submits even when memoText is empty.
            if (StringUtils.isEmpty(memoText)){
                ToastUtils.show(AccusationUserActivity.this,"自定义原因描述不能为空~");
                return;
            }
        }

        // Both branches handle the result the same way: success shows the server's text and
        // finishes, failure shows the message and keeps the screen open for another try.
        if (file != null){
            //附带图片
            accusationRequest.submitMemoWithFile(userid, selectedReasonIndex, memoText,file, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.show(AccusationUserActivity.this,result);
                    finish();
                }

                @Override
                public void onFail(int code, String message) {
                    ToastUtils.show(AccusationUserActivity.this,message);
                }
            });
        }else {
            accusationRequest.submitMemo(userid, selectedReasonIndex, memoText, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    ToastUtils.show(AccusationUserActivity.this,result);
                    finish();
                }

                @Override
                public void onFail(int code, String message) {
                    ToastUtils.show(AccusationUserActivity.this,message);
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills spinnerMode, etMemo and ivAccusationpho here; they stay null until
        // this call.
        ButterKnife.bind(this);
    }
}
