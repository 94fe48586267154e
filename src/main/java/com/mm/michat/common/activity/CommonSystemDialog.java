package com.mm.michat.common.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A system message from the server, shown as a dialog.
 */
public class CommonSystemDialog extends AppCompatActivity {
    public static final String KEY_MESSAGE = "message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
