/*
 * Shows the server's message in an alert and ties the activity's lifetime to that alert.
 */
package com.mm.michat.common.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * A system message from the server (extra KEY_MESSAGE), shown as a dialog over whatever is open;
 * closing the dialog closes the screen.
 */
public class CommonSystemDialog extends AppCompatActivity {
    public static final String KEY_MESSAGE = "message";

    private AlertDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The positive button has no handler; its default dismiss reaches the dismiss listener,
        // which finishes the screen.
        mDialog = new AlertDialog.Builder(this)
                .setTitle("系统消息")
                .setMessage(getIntent().getStringExtra(KEY_MESSAGE))
                .setPositiveButton("确定", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null) {
            // The listener is removed first so that dismissing here, during destroy, does not call
            // finish again.
            mDialog.setOnDismissListener(null);
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
