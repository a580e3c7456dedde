/*
 * Builds cache paths for downloaded APK files and inspects APK archives through the package
 * manager. getApkPath names a file in the app cache directory after a hash of the download URL, so
 * the same URL always maps to the same file. getApkVersion reads an archive's version name, and
 * isApkValid reports whether the archive can be parsed at all.
 */
package com.rallero.business.update.common;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.rallero.business.AppContext;
import com.rallero.lib.common.utils.FileUtils;
import com.rallero.lib.common.utils.HashUtils;

import java.io.File;

public class ApkUtils {
    public static String cacheDirName = "cache";

    private static String getCacheDir() {
        File dir = FileUtils.getDir(AppContext.getContext(), cacheDirName);
        if (dir != null) {
            return dir.getAbsolutePath();
        }
        // When the directory can't be obtained, an empty string is returned, so getApkPath then
        // yields a path that starts at "/".
        return "";
    }

    public static String getApkPath(String url) {
        return getCacheDir() + "/" + HashUtils.hash(url) + ".apk";
    }

    public static String getApkVersion(Context context, String path) {
        try {
            PackageInfo packageArchiveInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
            if (packageArchiveInfo == null) {
                return null;
            }
            return packageArchiveInfo.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isApkValid(Context context, String apkFilePath) {
        try {
            // Any exception, or a null result for an archive that can't be parsed, is reported as
            // invalid rather than thrown.
            return context.getPackageManager().getPackageArchiveInfo(apkFilePath, 1) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
