package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.common.widget.ninegrid.preview.HackyViewPager;

/**
 * Pages through head photos.
 */
public class HeadPhoPreviewActivity extends AppCompatActivity {
    public RoundButton tvPager;
    public ImageView ivTopback;
    public HackyViewPager viewPager;

    public void onViewClicked() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
