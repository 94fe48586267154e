package com.mm.michat.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Greets one user with a chosen phrase.
 */
public class SayHellowActivity extends AppCompatActivity {
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_HEADPHO = "headpho";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
