/*
 * Runs the first-start privacy consent flow, then a throttled runtime-permission request.
 * showPrivacyPolicy checks a stored flag: on first run it shows PrivacyPolicyDialog, and otherwise
 * it reports completion and goes straight to the permission step. Agreeing, directly or through
 * the follow-up tips dialog, stores the consent flags, runs AppInitializer.initDeferred, calls the
 * completion callback and requests permissions, in that order. Refusing in both dialogs finishes
 * every activity. Permissions are requested through ActivityCompat at most once per 48 hours,
 * tracked by a stored timestamp.
 */
package com.rallero.bss.main.startup;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.dorvevex.rallero.R;
import com.rallero.bss.main.view.dialog.PrivacyPolicyDialog;
import com.rallero.bss.main.view.dialog.PrivacyPolicyTipsDialog;
import com.rallero.bss.welcome.startup.AppInitializer;
import com.rallero.business.app.manager.ActivityStack;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.permission.PermissionChecker;
import com.rallero.common.provider.GlobalProvider;

import java.util.List;

public class PrivacyFlow {

    /**
     * The callback runs only when nothing is requested. After requestPermissions, the result goes
     * to the activity's onRequestPermissionsResult with request code 1000, and this callback is
     * not called.
     */
    private static void requestRuntimePermissions(Activity activity, PrivacyCallback callback) {
        // 检查权限
        long time = SpUtils.getLong("checkPermission_time", 0L);
        // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms. With the default of 0, the first check is
        // always due.
        boolean needCheck = (System.currentTimeMillis() - time) >= (2 * 24 * 60 * 60 * 1000);
        List<String> requestPermissions = PermissionChecker.getDeniedPermissions(activity);
        // Skipped when the last request was under 48 hours ago or PermissionChecker reports
        // nothing denied.
        if (!needCheck || requestPermissions == null || requestPermissions.isEmpty()) {
            if (callback != null) {
                callback.onComplete();
            }
        } else {

            // 请求权限
            String[] permissionArr = new String[requestPermissions.size()];
            requestPermissions.toArray(permissionArr);
            ActivityCompat.requestPermissions(activity, permissionArr, 1000);
            // 记录时间，48小时内不再检查权限
            SpUtils.putLong("checkPermission_time", System.currentTimeMillis());
        }
    }

    /**
     * policyCallback is called without a null check on this path and the first agree path, so
     * callers must pass one. permissionCallback may be null.
     */
    public static void showPrivacyPolicy(Activity activity, PrivacyCallback policyCallback, PrivacyCallback permissionCallback) {
        // The flag defaults to true, so the dialog appears until an agree path stores false.
        if (SpUtils.getBoolean("key_show_bdd_privacy_policy", true)) {
            // 没有展示过隐私协议弹窗，弹出
            showPrivacyDialog(activity, policyCallback, permissionCallback);
        } else {
            // 已经弹窗了，跳过
            policyCallback.onComplete();

            // 请求权限
            requestRuntimePermissions(activity, permissionCallback);
        }
    }

    // 隐私协议弹窗
    private static void showPrivacyDialog(Activity activity, PrivacyCallback completeCallback, PrivacyCallback permissionCallback) {
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity, R.style.n8);
        // Both agree paths run the same steps in the same order: store the flags, start deferred
        // initialization, notify the caller, then request permissions.
        dialog.setCallback(new PrivacyPolicyDialog.DialogCallback() {
            @Override
            public void onAgree() {
                dialog.dismiss();
                // 标识已经弹窗了，下次不再弹窗
                SpUtils.putBoolean("key_show_bdd_privacy_policy", false);
                SpUtils.putBoolean("key_agree_app_privacy_policy", true);
                // Consent is also published through GlobalProvider under its own key as the string
                // "1".
                GlobalProvider.putValue(activity.getApplicationContext(), "key_agree_privacy_policy", "1");

                // Deferred app initialization starts only after consent has been stored.
                AppInitializer.initDeferred(activity.getApplication());

                completeCallback.onComplete();

                // 请求权限
                requestRuntimePermissions(activity, permissionCallback);
            }

            @Override
            public void onDisagree() {
                // Declining opens a tips dialog. The policy dialog is not dismissed here and stays
                // underneath.
                new PrivacyPolicyTipsDialog(activity, R.style.n8).setListener(new PrivacyPolicyTipsDialog.PolicyListener() {
                    @Override
                    public void onAgree() {
                        if (dialog != null) {
                            dialog.dismiss();
                            // 标识已经弹窗了，下次不再弹窗
                            SpUtils.putBoolean("key_show_bdd_privacy_policy", false);
                            SpUtils.putBoolean("key_agree_app_privacy_policy", true);
                            GlobalProvider.putValue(activity.getApplicationContext(), "key_agree_privacy_policy", "1");

                            AppInitializer.initDeferred(activity.getApplication());

                            if (completeCallback != null) {
                                completeCallback.onComplete();
                            }

                            // 请求权限
                            requestRuntimePermissions(activity, permissionCallback);
                        }
                    }

                    @Override
                    public void onDisagree() {
                        // Finishes all activities tracked by ActivityStack. No flag is stored, so
                        // the policy dialog appears again on the next start.
                        ActivityStack.finishAll();
                    }
                }).show();
            }
        });
        // Shown only after its callback is attached.
        dialog.show();
    }

    public interface PrivacyCallback {
        void onComplete();
    }

}
