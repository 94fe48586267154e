/*
 * Shows the greeting dialog from its Intent extras and finishes once that dialog's view is gone.
 */
package com.mm.michat.common.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.mm.michat.common.dialog.SayHellowDialog;

/**
 * Greets one user (KEY_USER_ID, KEY_NICKNAME, KEY_HEADPHO) with a chosen phrase: hosts the
 * SayHellowDialog and closes when the dialog does.
 */
public class SayHellowActivity extends AppCompatActivity {
    public static final String KEY_USER_ID = "userid";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_HEADPHO = "headpho";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered non-recursively, so only fragments of this manager are seen; a rotation also
        // destroys the dialog's view, which is why isChangingConfigurations is checked before
        // finishing.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                if (f instanceof SayHellowDialog && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        // After recreation the FragmentManager restores the dialog itself, so creating it again
        // would show two.
        if (savedInstanceState == null) {
            new SayHellowDialog(getIntent().getStringExtra(KEY_USER_ID), getIntent().getStringExtra(KEY_NICKNAME),
                    getIntent().getStringExtra(KEY_HEADPHO)).showDialog(getSupportFragmentManager());
        }
    }
}
