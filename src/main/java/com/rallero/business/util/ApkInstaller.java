/*
 * Hands an APK file to the system package installer through a FileProvider content URI, and
 * records when an install was started and for which package. installApk turns a path into a File
 * and delegates to installFile. isFirstInstall reads the app's own install times to tell whether
 * it has ever been updated.
 */
package com.rallero.business.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.rallero.business.common.storage.prefs.SpUtils;
import com.rallero.business.common.util.ToastUtil;
import com.rallero.lib.common.utils.FileUtils;

import java.io.File;

/**
 * 安装包安装器
 */
public class ApkInstaller {

    public static void installApk(Context context, String filePath, String packageName) {

        // A null or empty path shows a toast and stops before any file check.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.show("安装包不存在");
            return;
        }
        File apkDestFile = new File(filePath);
        ApkInstaller.installFile(context, apkDestFile, packageName);
    }

    public static boolean installFile(Context context, File destFile, String packageName) {
        try {
            // Requires the second flag from FileUtils.checkFile to be true. Otherwise it shows a
            // toast and returns false without starting anything.
            if (null == destFile || !FileUtils.checkFile(destFile)[1]) {
                ToastUtil.show("安装包不存在");
                return false;
            }
            Uri uri = null;

            Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the running app's package name plus ".fileprovider", so a provider
            // with that authority must be declared. The packageName argument is not used for the
            // URI.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", destFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.putExtra("key_app_install_from_zdd", true);
            context.startActivity(intent);

            //注入installer时间
            SpUtils.putLong("install_time", System.currentTimeMillis());

            // Both values are saved only after startActivity returns, so a failed launch records
            // neither. Any exception leads to a false return.
            SpUtils.putString("install_package", packageName);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否是第一次安装
     *
     * @param context
     * @return
     */
    public static boolean isFirstInstall(Context context) {
        try {
            PackageInfo info = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // Equal times mean the app was installed and has not been updated since. A failed
            // lookup returns false.
            if (info.lastUpdateTime == info.firstInstallTime) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
