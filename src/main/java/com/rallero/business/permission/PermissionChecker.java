/*
 * Permission checks shared by the permission flow. allGranted reduces a request's result codes to
 * a single yes or no. getDeniedPermissions picks a permission set from the running package name
 * and from whether the device runs API 29 (Q) or later, then returns the entries the app does not
 * hold yet.
 */
package com.rallero.business.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.rallero.business.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限检测工具类
 */
public class PermissionChecker {

    /**
     * True only when the array is non-empty and every code is PERMISSION_GRANTED. An empty array,
     * as from an interrupted request, counts as not granted. For example, {GRANTED, DENIED} stops
     * at the second entry and returns false.
     */
    public static boolean allGranted(int[] grantResults) {
        boolean granted = false;
        if (grantResults.length > 0) {
            granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        return granted;
    }

    /**
     * 返回授权失败的权限列表
     * @return
     */
    public static List<String> getDeniedPermissions(Context context) {
        // Runtime permissions start at API 23, so older devices get null rather than a list, and
        // callers must check for null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }

        List<String> permissionList = new ArrayList<>();
        String[] permises = new String[]{};
        // Each of the three package names in AppConfig has its own set. Any other package falls to
        // the last branch.
        if (AppConfig.mainPackage.equals(context.getPackageName())) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                permises = new String[]{
                };
            } else {
                permises = new String[]{
                };
            }
        } else if (AppConfig.oppoPackage.equals(context.getPackageName())) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                permises = new String[]{
                };
            } else {
                permises = new String[]{
                };
            }
        } else if (AppConfig.xiaomiPackage.equals(context.getPackageName())) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                permises = new String[]{
                };
            } else {
                permises = new String[]{
                };
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                permises = new String[]{
                };
            } else {
                permises = new String[]{
                };
            }
        }

        // Keeps the order of the chosen set. An empty set yields an empty list, not null.
        if (permises.length > 0) {
            for (String permission : permises) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permission);
                }
            }
        }
        return permissionList;
    }
}
