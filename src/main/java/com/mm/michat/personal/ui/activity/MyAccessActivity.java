package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The users who visited my profile.
 */
public class MyAccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
