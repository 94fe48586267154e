package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The home screen: four tabs (home, hall, messages, me).
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
