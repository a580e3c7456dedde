/*
 * Dialog base that refuses to show over a finishing or destroyed Activity and hides the navigation
 * bar in immersive mode. It reports showing and dismissing to DialogManager with the host context.
 */
package com.rallero.business.common.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.rallero.business.app.manager.DialogManager;

public class BaseDialog extends Dialog {
    Context hostContext;
    /**
     * When true, dismiss skips DialogManager.removeDialog; it is set only through suppressDismiss
     * and never reset.
     */
    boolean suppressDismissCallback = false;
    public BaseDialog(@NonNull Context context, int theme) {
        super(context,theme);
        this.hostContext = context;
    }

    @Override
    public void dismiss() {
        // Runs before super.dismiss, so DialogManager is told even if the platform dismiss throws
        // and that exception is swallowed.
        if (!suppressDismissCallback) {
            DialogManager.removeDialog(hostContext, this);
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            // 忽略关闭时的异常
        }
    }

    public void suppressDismiss() {
        suppressDismissCallback = true;
    }

    @Override
    public void show() {
        if (hostContext != null && hostContext instanceof Activity) {
            Activity activity = (Activity) hostContext;
            //这些情况下不显示Dailog
            if (activity.isFinishing()) {
                return;
            }
            // isDestroyed exists only from API 17, so older devices rely on the isFinishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return;
            }
        }

        // Flags are written to the window attributes before super.show, and again on each system
        // UI visibility change below.
        applyImmersiveFlags(this);
        // 系统UI可见性变化时重新隐藏导航栏
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                applyImmersiveFlags(BaseDialog.this);
            }
        });

        super.show();
        // Only reached after super.show; an early return above means addDialog is never called for
        // that dialog.
        DialogManager.addDialog(hostContext, this);
    }

    // 沉浸模式下隐藏导航栏
    private static void applyImmersiveFlags(@NonNull Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        window.setAttributes(layoutParams);
    }
}
