/*
 * Requests READ_PHONE_STATE at startup, showing an explanatory dialog while the system request
 * runs. While the activity is alive, it reports back through PermissionCallback.onFinished whether
 * the permission is granted, denied or not requested at all. getDeniedPermissions decides what to
 * ask for. It returns nothing below API 23, nothing within 48 hours of a stored denial, and
 * otherwise the permission only if it is not yet granted. A denial stores its time in SpUtils,
 * which starts that 48-hour quiet window.
 */
package com.rallero.bss.main.startup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.dorvevex.rallero.R;
import com.rallero.business.app.base.BaseDialog;
import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.permission.PermissionRequester;
import com.rallero.business.util.ResourceUtil;
import com.rallero.lib.common.util.ActivityUtil;
import com.xm.xmlog.XMLogManager;

import java.util.ArrayList;
import java.util.List;

public class PhonePermissionHelper {

    /**
     * Lazily created singleton with no other state. The denial time lives in SpUtils.
     */
    private static PhonePermissionHelper instance;

    /**
     * Double-checked creation. The outer check skips locking once the instance exists, and the
     * inner one stops two threads that both passed it from creating two instances.
     */
    public static PhonePermissionHelper getInstance() {
        if (instance == null) {
            synchronized (PhonePermissionHelper.class) {
                if (instance == null) {
                    instance = new PhonePermissionHelper();
                }
            }
        }
        return instance;
    }

    public void requestPhonePermission(final Activity activity, PermissionCallback callback) {
        // A destroyed activity gets no dialog and no callback.
        if (ActivityUtil.isDestroyed(activity)) {
            return;
        }

        List<String> permissions = getDeniedPermissions(activity);
        // A null list (below API 23) and an empty list both go straight to the callback.
        if (permissions != null && permissions.size() > 0) {
            String[] permissionArray = new String[permissions.size()];
            permissions.toArray(permissionArray);
            // Shown before the system request and dismissed in either result callback.
            final BaseDialog dialog = new BaseDialog(activity);
            dialog.setTexts(ResourceUtil.getString(R.string.g8), ResourceUtil.getString(R.string.g7));
            dialog.show();
            PermissionRequester.getInstance().requestPermissions(activity, permissionArray,
                    new com.rallero.business.permission.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // Re-checked because the result can arrive after the activity is gone.
                            // In that case the dialog is left alone and the callback is not run.
                            if (ActivityUtil.isDestroyed(activity)) {
                                return;
                            }

                            dialog.dismiss();
                            XMLogManager.getInstance().onReadPhoneStatePermissionGranted();
                            if (callback != null) {
                                callback.onFinished();
                            }
                        }

                        @Override
                        public void onDenied() {
                            if (ActivityUtil.isDestroyed(activity)) {
                                return;
                            }

                            dialog.dismiss();

                            // This is the timestamp getDeniedPermissions reads to suppress the
                            // request for the next 48 hours.
                            SpUtils.putLong("key_user_reject_phone_permission_time",
                                    System.currentTimeMillis());
                            if (callback != null) {
                                callback.onFinished();
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFinished();
            }
        }
    }

    private List<String> getDeniedPermissions(Context context) {
        // Returns null below API 23, where permissions are granted at install time, and otherwise
        // a possibly empty list.
        List<String> deniedPermissions = null;

        if (Build.VERSION.SDK_INT >= 23) {
            deniedPermissions = new ArrayList<>();
            List<String> selectedPermissions = new ArrayList<>();

            // 用户拒绝后 48 小时内不再申请
            if (System.currentTimeMillis() - SpUtils.getLong("key_user_reject_phone_permission_time", 0L) > 2 * 24 * 60 * 60 * 1000) {
                // 2 * 24 * 60 * 60 * 1000 = 172,800,000 ms, which fits in an int. With the default
                // of 0, a first run is always outside the window.
                selectedPermissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            // Only permissions not yet granted are kept, so an already granted permission leads to
            // an empty list and no request.
            for (String permission : selectedPermissions) {
                if (ContextCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                }
            }
        }
        return deniedPermissions;
    }

    public interface PermissionCallback {
        void onFinished();
    }
}
