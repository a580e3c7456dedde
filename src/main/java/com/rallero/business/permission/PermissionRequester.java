/*
 * Requests Android runtime permissions for an activity and reports the outcome through a
 * PermissionCallback. requestPermissions wraps the array and passes it, with request code 9999, to
 * requestPermissionsList. That method asks the system only for permissions not yet granted, and
 * calls onGranted at once when nothing is missing. The activity must implement PermissionHost,
 * which receives the callback before the system dialog opens. onRequestPermissionsResult turns the
 * grant codes into a callback call.
 */
package com.rallero.business.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {

    private static PermissionRequester instance;

    private PermissionRequester() {

    }

    public static PermissionRequester getInstance() {
        if (null == instance) {
            synchronized (PermissionRequester.class) {
                if (null == instance) {
                    instance = new PermissionRequester();
                }
            }
        }
        return instance;
    }

    /**
     * Implemented by activities that hold the pending callback while the system permission dialog
     * is open.
     */
    public interface PermissionHost {
        void setPermissionsResultAction(PermissionCallback action);
    }

    public void requestPermissions(Activity activity, final String[] permissions, PermissionCallback callback) {
        List<String[]> pmlsit = new ArrayList<>();
        pmlsit.add(permissions);
        requestPermissionsList(activity, pmlsit, 9999, callback);
    }

    private void requestPermissionsList(Activity activity, List<String[]> permissionList, int requestCode, PermissionCallback callback) {
                // An activity that is not a PermissionHost gets no request, and the callback is
                // never invoked.
                if (activity instanceof PermissionHost) {
            // Below API 23, permissions are granted at install time, so success is reported
            // directly.
            if (Build.VERSION.SDK_INT < 23) {
                if (null != callback) {
                    callback.onGranted();
                }
                return;
            }
            List<String> permissiones = new ArrayList<>();
            for (String[] permissions : permissionList) {
                for (String permission : permissions) {
                    int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        permissiones.add(permission);
                    }
                }
            }

            // Only missing permissions are requested. For example, asking for camera and storage
            // while camera is already held sends just storage.
            if (permissiones.size() > 0) {
                ((PermissionHost) activity).setPermissionsResultAction(callback);
                String[] permissionArray = new String[permissiones.size()];
                permissiones.toArray(permissionArray);
                ActivityCompat.requestPermissions(activity, permissionArray, requestCode);
            } else {
                if (null != callback) {
                    callback.onGranted();
                }
            }
        }
    }

    /**
     * Empty results, as from a cancelled dialog, count as denied through allGranted.
     */
    public void onRequestPermissionsResult(int[] grantResults, PermissionCallback callback) {
        if (PermissionChecker.allGranted(grantResults)) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }
}
