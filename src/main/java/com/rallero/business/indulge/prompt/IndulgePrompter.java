/*
 * Shows anti-indulgence dialogs on the current top activity: a simple popup, the identity dialog,
 * the time-limit notice and the curfew notice. Each method first returns if the top activity is
 * missing, finishing or destroyed. The time-limit and curfew notices share the timeLimitDialog
 * field, so only one of them shows at a time. In both notices, the positive button logs out when
 * the activity belongs to the main package and kills the process otherwise.
 */
package com.rallero.business.indulge.prompt;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Process;
import android.view.Gravity;

import com.rallero.business.AppConfig;
import com.rallero.business.AppContext;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.account.manager.AccountManager;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.indulge.dialog.IdentityDialog;
import com.rallero.business.indulge.dialog.IdentityDialog2;
import com.rallero.business.indulge.dialog.TipsDialog;

public class IndulgePrompter {

    /**
     * Shared by the time-limit and curfew dialogs. The detach listener clears it, and so does the
     * time-limit positive handler.
     */
    TipsDialog.TipsDialogBuilder timeLimitDialog;
    IdentityDialog.IdentityDialogBuilder popup;
    /**
     * Keeps only the latest builder, so dismissIdentityDialog closes the most recently shown
     * identity dialog.
     */
    IdentityDialog2.Builder identityDialog;

    public void showPopup(DialogInterface.OnDismissListener listener, boolean showExit) {
        Activity top = ActivityStack.top();
        if (top != null && !top.isFinishing()) {
            // Activity.isDestroyed exists only from API 17, so older devices rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (top.isDestroyed()) {
                    return;
                }
            }
            popup = new IdentityDialog.IdentityDialogBuilder(top);
            popup.setOnDismissListener(listener);
            popup.create(showExit).show();
        }
    }

    public void showIdentityDialog(boolean showOtherLogin, IdentityDialog2.IdentityCallback callback) {
        Activity top = ActivityStack.top();
        if (top != null && !top.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (top.isDestroyed()) {
                    return;
                }
            }
            identityDialog = new IdentityDialog2.Builder(top);
            identityDialog.setCallback(callback);
            // build() has to come before setOtherLoginVisible, which needs the views that build()
            // creates.
            identityDialog.build()
                    .setOtherLoginVisible(showOtherLogin)
                    .show();

        }
    }

    public void dismissIdentityDialog() {
        if (identityDialog != null) {
            identityDialog.dismissDialog();
        }
    }

    public void showTimeLimitDialog(final DialogInterface.OnDismissListener listener) {
        final Activity top = ActivityStack.top();
        if (top != null && !top.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (top.isDestroyed()) {
                    return;
                }
            }
            // A time-limit or curfew dialog that is already showing blocks a second one instead of
            // stacking it.
            if (timeLimitDialog != null && timeLimitDialog.isShowing()) {
                return;
            }

            Activity currentActivity = top;
            String localClassName = top.getLocalClassName();
            // When the top activity is a reward video ad, it is removed from the stack and the
            // dialog attaches to the activity beneath it.
            if (localClassName != null && localClassName.contains("RewardVideoAdActivity")) {
                ActivityStack.remove(top);
                currentActivity = ActivityStack.top();
            }
            EventTracker.track("100002", "page", "", "", "", "show");

            timeLimitDialog = new TipsDialog.TipsDialogBuilder(currentActivity);
            // create receives true when the chosen activity's package equals the main package; the
            // same check decides the button behaviour below.
            timeLimitDialog.create(AppConfig.mainPackage.equals(currentActivity.getPackageName()))
                    .setTitle("防沉迷系统提示")
                    .setHtmlContent("<size><strong>" +
                            "<font color='#432B26'>您的在线时长已超出限制无法继续游戏</font>" +
                            "</strong></size>", 13)
                    .setConfirmText("确认");
            timeLimitDialog.setConfirmText("确认");
            // Clears the shared field when the dialog detaches, so a later call can show a new
            // one.
            timeLimitDialog.setDetachListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    timeLimitDialog = null;
                }
            });
            timeLimitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                }
            });

            final Activity finalCurrentActivity = currentActivity;
            timeLimitDialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //玩家防沉迷点击退出时埋点
                    EventTracker.track("100002", "page", "", "", "", "click");
                    // Inside the main package this button only records the event; elsewhere it
                    // also kills the current process.
                    if (!AppConfig.mainPackage.equals(finalCurrentActivity.getPackageName())) {
                        Process.killProcess(Process.myPid());
                    }
                }
            });
            timeLimitDialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Dismisses and clears the shared field before logging out or killing the
                    // process.
                    if (timeLimitDialog != null) {
                        timeLimitDialog.dismissDialog();
                        timeLimitDialog = null;
                    }
                    if (AppConfig.mainPackage.equals(finalCurrentActivity.getPackageName())) {
                        AccountManager.getInstance(AppContext.getContext()).logout();
                    } else {
                        Process.killProcess(Process.myPid());
                    }
                }
            }).show();
        }
    }

    public void showCurfewDialog(final DialogInterface.OnDismissListener listener) {
        final Activity top = ActivityStack.top();
        // The curfew dialog appears only when the top activity's simple class name contains
        // "AppActivity"; otherwise the call does nothing.
        if (top != null && !top.isFinishing() && top.getClass().getSimpleName().contains("AppActivity")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (top.isDestroyed()) {
                    return;
                }
            }
            if (timeLimitDialog != null && timeLimitDialog.isShowing()) {
                return;
            }

            Activity currentActivity = top;
            String localClassName = top.getLocalClassName();
            if (localClassName != null && localClassName.contains("RewardVideoAdActivity")) {
                ActivityStack.remove(top);
                currentActivity = ActivityStack.top();
            }
            EventTracker.track("100003", "page", "", "", "", "show");

            timeLimitDialog = new TipsDialog.TipsDialogBuilder(currentActivity);
            timeLimitDialog.create(AppConfig.mainPackage.equals(currentActivity.getPackageName()))
                    .setTitle("防沉迷系统提示")
                    .setHtmlContent(
                            "<size><font color='#432B26'>您已被识别为未成年人，根据政策法规，您仅可以在周五、周六、周日和法定节假日每日<font color='#FF723D'>20时至21时</font>游戏，感谢您的理解！</font>" +
                                    "</size>", 13)
                    .hideCloseButton();
            // Left-aligns the longer curfew text, which keeps the close button hidden.
            timeLimitDialog.setContentGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            timeLimitDialog.setConfirmText("确认");
            timeLimitDialog.setDetachListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    timeLimitDialog = null;
                }
            });
            timeLimitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                }
            });

            final Activity finalCurrentActivity = currentActivity;
            timeLimitDialog.setNegativeListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //玩家防沉迷点击退出时埋点
                    EventTracker.track("100003", "page", "", "", "", "click");
                    if (!AppConfig.mainPackage.equals(finalCurrentActivity.getPackageName())) {
                        Process.killProcess(Process.myPid());
                    }
                }
            });
            timeLimitDialog.setPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Unlike the time-limit handler, this one neither dismisses the dialog nor
                    // clears timeLimitDialog itself.
                    if (AppConfig.mainPackage.equals(finalCurrentActivity.getPackageName())) {
                        AccountManager.getInstance(AppContext.getContext()).logout();
                    } else {
                        Process.killProcess(Process.myPid());
                    }
                }
            }).show();
        }
    }

}
