package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Chooses the time (price) of a VIP product.
 */
public class VipChooseTimeActivity extends AppCompatActivity {
    public static final String productExtraKey = "product";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
