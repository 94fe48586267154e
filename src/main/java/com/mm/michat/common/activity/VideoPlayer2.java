package com.mm.michat.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Plays the video URL it is given.
 */
public class VideoPlayer2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
