package com.mm.michat.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mm.michat.chat.ui.activity.PlayVideoActivity;

import unnamed.StringUtils;
import com.bumptech.glide.Glide;

/**
 * Plays the video URL it is given (extra "url"), showing the cover picture (extra "cover") until
 * the video starts. Closes when the video ends; a tap on the cover closes it as well.
 */
public class VideoPlayer2 extends PlayVideoActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_COVER = "cover";

    ImageView coverView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addContentView(coverView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        String cover = getIntent().getStringExtra(EXTRA_COVER);
        if (!StringUtils.isEmpty(cover)) {
            Glide.with(this).load(cover).into(coverView);
        }
        coverView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected String getVideoPath() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @Override
    protected void onVideoPrepared() {
        coverView.setVisibility(View.GONE);
        super.onVideoPrepared();
    }
}
