/*
 * Keeps the Upgrade in the fragment's arguments Bundle instead of a field, then reads it back in
 * initViews to fill the two text views and wire up both buttons.
 */
package com.mm.michat.personal.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mm.michat.R;
import com.mm.michat.common.service.DownloadService2;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.personal.entity.Upgrade;

/**
 * Offers a newer version of the app: its version and what is new; "立即更新" starts
 * DownloadService2 on the upgrade's url, "以后再说" closes the dialog.
 */
public class UpGradeDialog extends BaseCenterDialog {
    private static final String KEY_UPGRADE = "upgrade";

    /**
     * The framework uses this empty constructor when it recreates the dialog; the arguments Bundle
     * it restores still holds the upgrade.
     */
    public UpGradeDialog() {
    }

    public UpGradeDialog(Upgrade upgrade) {
        Bundle args = new Bundle();
        // Stored as a Parcelable in the arguments so it survives recreation, which a plain field
        // would not.
        args.putParcelable(KEY_UPGRADE, upgrade);
        setArguments(args);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_upgrade;
    }

    @Override
    public void initViews(View view) {
        // Read once here and captured by the update button's listener below.
        final Upgrade upgrade = getArguments().getParcelable(KEY_UPGRADE);
        ((TextView) view.findViewById(R.id.tv_upgrade_version)).setText("发现新版本 " + upgrade.versionname);
        ((TextView) view.findViewById(R.id.tv_upgrade_desc)).setText(upgrade.content);
        view.findViewById(R.id.btn_upgrade_later).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_upgrade_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), DownloadService2.class);
                intent.putExtra("url", upgrade.url);
                // The service is started through the activity, so the download goes on after the
                // dialog is dismissed.
                getActivity().startService(intent);
                Toast.makeText(getActivity(), "正在后台下载新版本", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }
}
