package com.mm.michat.common.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mm.michat.common.widget.TitleBar;

/**
 * Base of the app's screens. onCreate runs the template: beforeCreate (window features), the
 * content view (a title bar over the subclass's getLayoutResId layout, both in rlRootLayout),
 * ButterKnife binding, getIntentData, initTopTitleBar, initView and initData. The title bar's taps
 * come back to left_1_click (finish by default) and right_1_click.
 */
public abstract class MichatBaseActivity extends AppCompatActivity implements TitleBar.TitleBarCallback {
    /**
     * Root view holding the title bar and, below it, the subclass's layout.
     */
    protected RelativeLayout rlRootLayout;
    protected TitleBar titleBar;
    private ProgressDialog loadingDialog;

    protected abstract int getLayoutResId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        ButterKnife.bind(this);
        getIntentData();
        initTopTitleBar();
        initView();
        initData();
    }

    private View buildContentView() {
        rlRootLayout = new RelativeLayout(this);
        titleBar = new TitleBar(this);
        titleBar.setId(View.generateViewId());
        titleBar.setTitleBarCall(this);
        rlRootLayout.addView(titleBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        View content = getLayoutInflater().inflate(getLayoutResId(), rlRootLayout, false);
        RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) content.getLayoutParams();
        contentParams.addRule(RelativeLayout.BELOW, titleBar.getId());
        rlRootLayout.addView(content, contentParams);
        return rlRootLayout;
    }

    /**
     * Runs before the window gets its content, the place for requestWindowFeature and window flags.
     */
    protected void beforeCreate(Bundle savedInstanceState) {
    }

    /**
     * Reads the launching Intent; runs before initView.
     */
    protected void getIntentData() {
    }

    protected void initData() {
    }

    /**
     * Whether the title bar is shown; screens with their own top bar return false.
     */
    protected boolean hasTitleBar() {
        return true;
    }

    protected String getBarTitle() {
        return "";
    }

    /**
     * Shows the title bar with getBarTitle, or hides it when hasTitleBar is false.
     */
    protected void initTopTitleBar() {
        if (hasTitleBar()) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setCenterText(getBarTitle());
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * Left title bar icon: closes the screen.
     */
    @Override
    public void left_1_click(boolean isLongClick) {
        finish();
    }

    /**
     * Right title bar text or icon; nothing by default.
     */
    @Override
    public void right_1_click() {
    }

    /**
     * Colours the status bar. With fitsSystemWindows false the content is laid out under the
     * status bar, as for the transparent bars of the chat and call screens.
     */
    protected void setImmersive(int statusBarColor, boolean fitsSystemWindows) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        View decor = window.getDecorView();
        int underStatusBar = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fitsSystemWindows) {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~underStatusBar);
        } else {
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | underStatusBar);
        }
    }

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a modal progress dialog with the message, replacing one already shown.
     */
    protected void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
