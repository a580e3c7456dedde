package com.rallero.business.app.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.common.view.dialog.DialogFactory;
import com.rallero.business.common.view.dialog.ProgressDialog;
import com.rallero.business.permission.PermissionCallback;
import com.rallero.business.permission.PermissionRequester;
import com.rallero.business.stats.page.PageTracker;
import com.xm.xmlog.XMLogAgent;

/**
 * Base of the app's screens: keeps ActivityStack up to date and, unless a screen sets itself up,
 * shows it full screen with no title. It takes permission results for PermissionRequester, as
 * AppActivity does.
 */
public class BaseActivity extends FragmentActivity implements PermissionRequester.PermissionHost {
    /** Set by a screen that is on its way to the next one. */
    protected boolean leaving;
    protected Context mContext;
    private ProgressDialog loadingDialog;
    /** Whether the screen was opened with the slide transition, and so closes with it. */
    protected boolean useAnimation;
    private PermissionCallback permissionResultCallback;

    /**
     * Whether onCreate applies the default window setup; a screen that sets its window up itself
     * returns false.
     */
    protected boolean useDefaultSetup() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (useDefaultSetup()) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setFullScreen(getWindow());
        }
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityStack.push(this);
    }

    public void showLoadingDialog() {
        if (isDestroy()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createToast(this);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Called by a screen once its views are set up.
     */
    protected void afterViewsCreated() {
    }

    /**
     * The page this screen reports to the log SDK while it is in front.
     */
    protected String getPageId() {
        return PageTracker.getPageId(this, getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        XMLogAgent.onResume(getPageId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        XMLogAgent.onPause(getPageId());
    }

    @Override
    public void finish() {
        super.finish();
        if (useAnimation) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        ActivityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void setPermissionsResultAction(PermissionCallback callback) {
        permissionResultCallback = callback;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionResultCallback != null) {
            PermissionRequester.getInstance().onRequestPermissionsResult(grantResults, permissionResultCallback);
            // One result per request.
            permissionResultCallback = null;
        }
    }

    public boolean isDestroy() {
        return isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    /**
     * Starts the screen, with the slide transition when anim is true and none otherwise.
     */
    public void startActivityWithAnim(Intent intent, boolean anim) {
        startActivity(intent);
        if (anim) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    public static void setFullScreen(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
