package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Pays a chosen VIP price.
 */
public class VipPayActivity extends AppCompatActivity {
    public static final String productExtraKey = "product";
    public static final String priceExtraKey = "price";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
