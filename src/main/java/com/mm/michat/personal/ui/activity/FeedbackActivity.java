package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Sends feedback text and a contact to the server.
 */
public class FeedbackActivity extends AppCompatActivity {
    public EditText etContent;
    public TextView tvMaxLength;
    public EditText etContact;
    public ImageView clearNumberImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
