package com.mm.michat.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows a web page: title and URL from the intent.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
