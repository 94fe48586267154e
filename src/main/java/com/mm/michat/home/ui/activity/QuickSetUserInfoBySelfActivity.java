package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;

/**
 * Quick profile set-up: head photo, nickname, signature and call prices.
 */
public class QuickSetUserInfoBySelfActivity extends AppCompatActivity {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onViewClicked(View view) {
    }
}
