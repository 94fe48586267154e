package com.mm.michat.personal.ui.fragment;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.mm.michat.personal.entity.Upgrade;

/**
 * Offers a newer version of the app and starts its download.
 */
public class UpGradeDialog extends DialogFragment {
    private Upgrade upgrade;

    public UpGradeDialog(Upgrade upgrade) {
        this.upgrade = upgrade;
    }

    public void showDialog(FragmentManager manager) {
        show(manager, "UpGradeDialog");
    }
}
