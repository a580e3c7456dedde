/*
 * Shows app-update dialogs over the activity on top of ActivityStack, filling each with the image,
 * version and description held by the UpdateManager singleton. showByConfig chooses a dialog from
 * UpdateManager's trigger mode and update type. The show methods first check the path, the file
 * and the activity, and they report through a ResultCallback when nothing is shown or, for most
 * dialogs, when the dialog closes, so a caller can chain its next step on that call. The
 * UpdateCallback stored by the two public prompt methods is the one the mobile-network warnings
 * notify on rejection. Timestamps kept through SpUtils limit some dialogs to once per day, and the
 * optional dialogs set the shared PrivacyPolicy.privacyChecked flag while they are open.
 */
package com.rallero.business.update.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.rallero.business.AppConfig;
import com.rallero.business.AppContext;
import com.rallero.business.analytics.event.EventTracker;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.app.base.BaseActivity;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.common.view.dialog.DialogHelper;
import com.rallero.business.update.dialog.InstallUpdateDialog;
import com.rallero.business.update.dialog.OptionalUpdateDialog;
import com.rallero.business.update.dialog.UpdateDialog;
import com.rallero.business.util.ApkInstaller;
import com.rallero.business.util.PrivacyPolicy;
import com.rallero.lib.common.util.NetworkUtils;

import java.io.File;

/**
 * A single shared instance, so the stored callback and both dialog fields belong to every caller;
 * a later prompt replaces the callback that an earlier warning dialog still reads.
 */
public class UpdateManager2 {
    private static UpdateManager2 instance = null;
    /**
     * Set by showForceUpdate and showUpdateWithCallback, and read only by the two mobile-network
     * warning methods, which call onReject on it.
     */
    private UpdateCallback callback;
    /**
     * Holds the silent install dialog so that a second call doesn't open another on top of it;
     * cleared on dismiss or when the host activity is destroyed.
     */
    private InstallUpdateDialog silentDialog;
    /**
     * Holds the install dialog from showInstallDialog. It is cleared only by the host's ON_DESTROY
     * observer, since this dialog has no dismiss listener.
     */
    private UpdateDialog updateDialog;

    private UpdateManager2() {
    }

    public static synchronized UpdateManager2 getInstance() {
        if (instance == null) {
            instance = new UpdateManager2();
        }
        return instance;
    }

    /**
     * Shows a non-cancellable update dialog with its close button hidden and passes the given
     * state to the builder. The dialog is built on every call, but it is shown only for trigger
     * mode 0, which also tracks a show event and sets privacyChecked, or for trigger mode 1; any
     * other mode shows nothing and calls nothing.
     */
    public void showForceUpdate(int state, UpdateCallback updateCallback) {
        this.callback = updateCallback;
        Activity topActivity = ActivityStack.top();
        // A destroyed top activity ends the call without notifying updateCallback, because there
        // is no window to attach the dialog to.
        if ((topActivity instanceof BaseActivity) && ((BaseActivity) topActivity).isDestroy()) {
            return;
        }
        final OptionalUpdateDialog.OptionalUpdateBuilder optionalUpdateBuilder = new OptionalUpdateDialog.OptionalUpdateBuilder(topActivity);
        OptionalUpdateDialog build = optionalUpdateBuilder.build(UpdateManager.getInstance().getImgUrl());
        optionalUpdateBuilder.setVersion(UpdateManager.getInstance().getVersionName());
        optionalUpdateBuilder.setDescription(UpdateManager.getInstance().getDescription());
        build.setCancelable(false);
        optionalUpdateBuilder.hideCloseButton();
        build.setCanceledOnTouchOutside(false);
        optionalUpdateBuilder.setUpdateState(state);
        // onFinish reports acceptance to the caller's callback. onConfirm opens the mobile-network
        // warning unless the running package is AppConfig.oppoPackage, and that warning's
        // requestInstall shows the builder's action buttons again.
        optionalUpdateBuilder.setListener(new com.rallero.business.update.common.UpdateCallback() {
            @Override
            public void onFinish() {
                EventTracker.track("100010", "actclick", "", "", "", "click");
                UpdateCallback updateCallback2 = updateCallback;
                if (updateCallback2 != null) {
                    updateCallback2.onAccept();
                }
            }

            @Override
            public void onConfirm() {
                EventTracker.track("100010", "actclick", "", "", "", "click");
                if (!AppConfig.oppoPackage.equals(AppContext.getContext().getPackageName())) {
                    UpdateManager2.this.showMobileWarning(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            optionalUpdateBuilder.showActionButtons();
                        }
                    });
                }
            }
        });
        if (UpdateManager.getInstance().getTriggerMode() == 0) {
            EventTracker.track("100010", "actclick", "", "", "", "show");
            build.show();
            PrivacyPolicy.privacyChecked = true;
        } else if (UpdateManager.getInstance().getTriggerMode() == 1) {
            build.show();
        }
        // Attached after show, this clears privacyChecked on any dismissal. That matters most in
        // mode 0, where showing the dialog set the flag.
        build.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PrivacyPolicy.privacyChecked = false;
            }
        });
    }

    /**
     * Optional-update prompt whose ResultCallback fires exactly once along the normal paths. It
     * fires at once on a destroyed activity or when no dialog is shown. When the user closes the
     * dialog without confirming, it fires from the dismiss listener. After a confirm, it fires
     * from showMobileWarningCallback instead.
     */
    public void showUpdateWithCallback(UpdateCallback updateCallback, final UpdateManager.ResultCallback resultCallback) {
        // A one-element array so that the anonymous listener can change it. It stays true until
        // onConfirm clears it, which stops the dismiss listener from reporting a result that the
        // warning path will report.
        final boolean[] zArr = {true};
        this.callback = updateCallback;
        Activity topActivity = ActivityStack.top();
        if ((topActivity instanceof BaseActivity) && ((BaseActivity) topActivity).isDestroy()) {
            if (resultCallback != null) {
                resultCallback.onResult();
                return;
            }
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Uses the same stored key as showLocalApk, so a dialog from either method uses up the day
        // for both. A missing key reads as 0, which always counts as a new day.
        boolean isNewDay = isNewDay(currentTimeMillis, SpUtils.getLong("today_first_show_time", 0L));
        final OptionalUpdateDialog.OptionalUpdateBuilder optionalUpdateBuilder = new OptionalUpdateDialog.OptionalUpdateBuilder(topActivity);
        OptionalUpdateDialog build = optionalUpdateBuilder.build(UpdateManager.getInstance().getImgUrl());
        build.setCancelable(false);
        optionalUpdateBuilder.setVersion(UpdateManager.getInstance().getVersionName());
        optionalUpdateBuilder.setDescription(UpdateManager.getInstance().getDescription());
        optionalUpdateBuilder.setListener(new com.rallero.business.update.common.UpdateCallback() {
            @Override
            public void onFinish() {
                EventTracker.track("100009", "page", "", "", "", "click");
            }

            @Override
            public void onConfirm() {
                // In the AppConfig.oppoPackage build the flag is still cleared but no warning
                // opens, so neither path reports a result after confirm.
                zArr[0] = false;
                EventTracker.track("100009", "page", "", "", "", "click");
                if (!AppConfig.oppoPackage.equals(AppContext.getContext().getPackageName())) {
                    UpdateManager2.this.showMobileWarningCallback(resultCallback);
                }
            }
        });
        // Mode 0 shows the dialog at most once a day and records the time. Mode 1 shows it on
        // every call. Otherwise, including mode 0 on the same day, the result is reported at once
        // and the built dialog is never shown.
        if (isNewDay && UpdateManager.getInstance().getTriggerMode() == 0) {
            EventTracker.track("100009", "page", "", "", "", "show");
            build.show();
            SpUtils.putLong("today_first_show_time", currentTimeMillis);
            PrivacyPolicy.privacyChecked = true;
        } else if (UpdateManager.getInstance().getTriggerMode() == 1) {
            build.show();
        } else if (resultCallback != null) {
            resultCallback.onResult();
        }
        build.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                PrivacyPolicy.privacyChecked = false;
                UpdateManager.ResultCallback resultCallback2 = resultCallback;
                if (resultCallback2 != null && zArr[0]) {
                    resultCallback2.onResult();
                }
            }
        });
    }

    /**
     * Trigger mode 1 installs straight away and reports the result, whatever the update type.
     * Otherwise the update type picks the dialog: 3 the silent dialog, 2 the install dialog, 4 the
     * install dialog with no callback (so the caller is never notified), and 1 the optional
     * dialog. Any other type does nothing and never calls the callback.
     */
    public void showByConfig(String path, UpdateManager.ResultCallback callback) {
        if (UpdateManager.getInstance().getTriggerMode() == 1) {
            ApkInstaller.installApk(AppContext.getContext(), path, AppContext.getContext().getPackageName());
            if (callback != null) {
                callback.onResult();
            }
        } else if (UpdateManager.getInstance().getUpdateType() == 3) {
            showSilentLocalApk(path, callback);
        } else if (UpdateManager.getInstance().getUpdateType() == 2) {
            showInstallDialog(path, callback);
        } else if (UpdateManager.getInstance().getUpdateType() == 4) {
            showInstallDialog(path, null);
        } else if (UpdateManager.getInstance().getUpdateType() == 1) {
            showLocalApk(path, callback);
        }
    }

    /**
     * Optional dialog for an already downloaded file. An empty path, a missing file, no top
     * activity or a destroyed one each call the callback once and return. Unlike
     * showInstallDialog, the archive is not parsed first. Confirm installs the file directly, with
     * no network warning.
     */
    public void showLocalApk(String apkPath, final UpdateManager.ResultCallback callback) {
        if (TextUtils.isEmpty(apkPath)) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        }
        final File file = new File(apkPath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        }
        Activity topActivity = ActivityStack.top();
        if (topActivity == null) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        } else if ((topActivity instanceof BaseActivity) && ((BaseActivity) topActivity).isDestroy()) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            boolean isNewDay = isNewDay(currentTimeMillis, SpUtils.getLong("today_first_show_time", 0L));
            OptionalUpdateDialog.OptionalUpdateBuilder optionalUpdateBuilder = new OptionalUpdateDialog.OptionalUpdateBuilder(topActivity);
            OptionalUpdateDialog build = optionalUpdateBuilder.build(UpdateManager.getInstance().getImgUrl());
            build.setCancelable(false);
            optionalUpdateBuilder.setVersion(UpdateManager.getInstance().getVersionName());
            optionalUpdateBuilder.setDescription(UpdateManager.getInstance().getDescription());
            optionalUpdateBuilder.setListener(new com.rallero.business.update.common.UpdateCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onConfirm() {
                    ApkInstaller.installFile(AppContext.getContext(), file, AppContext.getContext().getPackageName());
                }
            });
            // Follows the same daily gating as showUpdateWithCallback. When the dialog is shown,
            // the callback waits for the dismiss listener below; when it is not shown, the
            // callback runs here instead.
            if (isNewDay && UpdateManager.getInstance().getTriggerMode() == 0) {
                build.show();
                SpUtils.putLong("today_first_show_time", currentTimeMillis);
                PrivacyPolicy.privacyChecked = true;
            } else if (UpdateManager.getInstance().getTriggerMode() == 1) {
                build.show();
            } else if (callback != null) {
                callback.onResult();
            }
            build.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PrivacyPolicy.privacyChecked = false;
                    UpdateManager.ResultCallback resultCallback = callback;
                    if (resultCallback != null) {
                        resultCallback.onResult();
                    }
                }
            });
            return;
        }
    }

    // True when at least one whole day has passed since lastShowTime.
    private boolean isNewDay(long currentTime, long lastShowTime) {
        // 86400000 ms is 24 hours, and the integer division counts whole days. For example, a gap
        // of 90000000 ms gives 1, which is true, and a gap of 86399999 gives 0, which is false. A
        // stored time of 0 makes any present time a new day, and a stored time in the future gives
        // a negative quotient, which is false.
        return ((int) ((currentTime - lastShowTime) / 86400000)) >= 1;
    }

    /**
     * Off Wi-Fi, this shows a non-cancellable dialog: the left button and the close control run
     * requestInstall with a null view, and the right button calls the stored callback's onReject.
     * On Wi-Fi no dialog appears and onReject is called at once.
     */
    private void showMobileWarning(final View.OnClickListener requestInstall) {
        if (!NetworkUtils.isWifi(AppContext.getContext())) {
            Activity topActivity = ActivityStack.top();
            // A destroyed activity ends the call silently, and neither requestInstall nor onReject
            // runs.
            if ((topActivity instanceof BaseActivity) && ((BaseActivity) topActivity).isDestroy()) {
                return;
            }
            DialogHelper.createDialog(topActivity, "您当前处于移动网络，确认用流量下载？", null, new DialogHelper.TextCallback() {
                @Override
                public void onLeftClick(String text) {
                    View.OnClickListener onClickListener = requestInstall;
                    if (onClickListener != null) {
                        onClickListener.onClick(null);
                    }
                }

                @Override
                public void onRightClick(String text) {
                    if (UpdateManager2.this.callback != null) {
                        UpdateManager2.this.callback.onReject();
                    }
                }
            }).setCancelable(false).setCanceledOnTouchOutside(false).setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View.OnClickListener onClickListener = requestInstall;
                    if (onClickListener != null) {
                        onClickListener.onClick(null);
                    }
                }
            }).setLeftButtonText("取消").setRightButtonText("立即更新").show();
            return;
        }
        this.callback.onReject();
    }

    /**
     * The ResultCallback form of showMobileWarning. Off Wi-Fi, the right button calls the stored
     * callback's onReject, the left button adds nothing of its own, and the dismiss listener
     * reports the result. On Wi-Fi the result is reported first and onReject follows.
     */
    private void showMobileWarningCallback(final UpdateManager.ResultCallback callback) {
        if (!NetworkUtils.isWifi(AppContext.getContext())) {
            Activity topActivity = ActivityStack.top();
            if ((topActivity instanceof BaseActivity) && ((BaseActivity) topActivity).isDestroy()) {
                if (callback != null) {
                    callback.onResult();
                    return;
                }
                return;
            }
            DialogHelper.createDialog(topActivity, "您当前处于移动网络，确认用流量下载？", null, new DialogHelper.TextCallback() {
                @Override
                public void onLeftClick(String text) {
                }

                @Override
                public void onRightClick(String text) {
                    if (UpdateManager2.this.callback != null) {
                        UpdateManager2.this.callback.onReject();
                    }
                }
            }).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (callback != null) {
                        callback.onResult();
                    }
                }
            }).setLeftButtonText("取消").setRightButtonText("立即更新").show();
            return;
        }
        if (callback != null) {
            callback.onResult();
        }
        this.callback.onReject();
    }

    /**
     * Silent install prompt for a downloaded file. It runs the same precondition checks as
     * showLocalApk, and it returns at once with the callback if a silent dialog is already
     * showing. The dialog is built before the daily check, so on a same-day call the field holds
     * an unshown dialog whose isShowing is false, and the next call replaces it.
     */
    public void showSilentLocalApk(String apkPath, final UpdateManager.ResultCallback callback) {
        if (TextUtils.isEmpty(apkPath)) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        }
        final File file = new File(apkPath);
        if (!file.exists()) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        }
        Activity topActivity = ActivityStack.top();
        if (topActivity == null) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        } else if ((topActivity instanceof BaseActivity) && ((BaseActivity) topActivity).isDestroy()) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        } else {
            InstallUpdateDialog installUpdateDialog = this.silentDialog;
            if (installUpdateDialog != null && installUpdateDialog.isShowing()) {
                if (callback != null) {
                    callback.onResult();
                    return;
                }
                return;
            }
            InstallUpdateDialog.InstallUpdateBuilder installUpdateBuilder = new InstallUpdateDialog.InstallUpdateBuilder(topActivity);
            this.silentDialog = installUpdateBuilder.build(UpdateManager.getInstance().getImgUrl());
            installUpdateBuilder.setVersion(UpdateManager.getInstance().getVersionName());
            installUpdateBuilder.setContent(UpdateManager.getInstance().getDescription());
            installUpdateBuilder.setListener(new com.rallero.business.update.common.UpdateCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onConfirm() {
                    ApkInstaller.installFile(AppContext.getContext(), file, AppContext.getContext().getPackageName());
                }
            });
            long currentTimeMillis = System.currentTimeMillis();
            // Uses its own key, separate from the optional dialog's, so the silent and optional
            // prompts each get one showing per day. The time is stored before show, so the day is
            // used up even if showing fails.
            if (isNewDay(currentTimeMillis, SpUtils.getLong("today_slient_show_time", 0L))) {
                SpUtils.putLong("today_slient_show_time", currentTimeMillis);
                this.silentDialog.setCancelable(false);
                this.silentDialog.setCanceledOnTouchOutside(false);
                this.silentDialog.show();
                // Reports the result and clears the field, so the next call can build a fresh
                // dialog.
                this.silentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        UpdateManager.ResultCallback resultCallback = callback;
                        if (resultCallback != null) {
                            resultCallback.onResult();
                        }
                        UpdateManager2.this.silentDialog = null;
                    }
                });
                // Dismisses the dialog when the host activity is destroyed so that it doesn't
                // outlive that activity's window. Activities that aren't FragmentActivity get no
                // observer.
                if (topActivity instanceof FragmentActivity) {
                    ((FragmentActivity) topActivity).getLifecycle().addObserver(new GenericLifecycleObserver() {
                        @Override
                        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                if (UpdateManager2.this.silentDialog != null) {
                                    UpdateManager2.this.silentDialog.dismiss();
                                }
                                UpdateManager2 updateManager2 = UpdateManager2.this;
                                updateManager2.silentDialog = null;
                            }
                        }
                    });
                    return;
                }
                return;
            } else if (callback != null) {
                callback.onResult();
                return;
            } else {
                return;
            }
        }
    }

    /**
     * Non-cancellable install prompt that also checks that the archive parses before offering it,
     * and it shows on every call with no daily limit. The callback fires only on the early-exit
     * paths; once the dialog is shown, this method never reports a result.
     */
    private void showInstallDialog(String apkPath, final UpdateManager.ResultCallback callback) {
        if (TextUtils.isEmpty(apkPath)) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        }
        Activity topActivity = ActivityStack.top();
        if (topActivity == null) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        } else if ((topActivity instanceof BaseActivity) && ((BaseActivity) topActivity).isDestroy()) {
            if (callback != null) {
                callback.onResult();
                return;
            }
            return;
        } else {
            final File file = new File(apkPath);
            if (!file.exists()) {
                if (callback != null) {
                    callback.onResult();
                    return;
                }
                return;
            } else if (!ApkUtils.isApkValid(AppContext.getContext(), apkPath)) {
                // Deletes an archive the package manager can't parse, so that a later call with
                // the same path stops at the exists check.
                file.delete();
                if (callback != null) {
                    callback.onResult();
                    return;
                }
                return;
            } else {
                UpdateDialog updateDialog = this.updateDialog;
                // Refuses to stack a second install dialog while one is still showing.
                if (updateDialog != null && updateDialog.isShowing()) {
                    if (callback != null) {
                        callback.onResult();
                        return;
                    }
                    return;
                }
                UpdateDialog.EnforcedUpdateBuilder enforcedUpdateBuilder = new UpdateDialog.EnforcedUpdateBuilder(topActivity);
                this.updateDialog = enforcedUpdateBuilder.build(UpdateManager.getInstance().getImgUrl());
                enforcedUpdateBuilder.setVersion(UpdateManager.getInstance().getVersionName());
                enforcedUpdateBuilder.setDescription(UpdateManager.getInstance().getDescription());
                enforcedUpdateBuilder.setListener(new UpdateDialog.EnforcedUpdateBuilder.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (UpdateManager.getInstance().getUpdateType() != 2) {
                            UpdateManager.getInstance().getUpdateType();
                        }
                        ApkInstaller.installFile(AppContext.getContext(), file, AppContext.getContext().getPackageName());
                    }
                });
                this.updateDialog.setCancelable(false);
                this.updateDialog.setCanceledOnTouchOutside(false);
                this.updateDialog.show();
                // The ON_DESTROY observer is the only place that clears updateDialog; without it
                // the field would keep a dialog from a destroyed activity.
                if (topActivity instanceof FragmentActivity) {
                    ((FragmentActivity) topActivity).getLifecycle().addObserver(new GenericLifecycleObserver() {
                        @Override
                        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                            if (event == Lifecycle.Event.ON_DESTROY) {
                                if (UpdateManager2.this.updateDialog != null) {
                                    UpdateManager2.this.updateDialog.dismiss();
                                }
                                UpdateManager2 updateManager2 = UpdateManager2.this;
                                updateManager2.updateDialog = null;
                            }
                        }
                    });
                    return;
                }
                return;
            }
        }
    }

    /**
     * onAccept is called when the force dialog reports onFinish. onReject is called by either
     * mobile-network warning, either from its right button or at once on Wi-Fi.
     */
    public interface UpdateCallback {
        void onAccept();

        void onReject();
    }
}
