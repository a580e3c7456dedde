/*
 * Sends share content to other apps and checks whether a target app can be started. shareToApp
 * hands the data to a new ShareSender and takes the WeChat path only for the exact name "weChat".
 * isAppLaunchable combines a lookup for the installed package with a lookup for its launch intent.
 * shareImageToQQ runs that check first, then builds an explicit SEND intent that passes the image
 * through this app's FileProvider.
 */
package com.rallero.bss.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.rallero.business.common.util.ToastUtil;

import java.io.File;

public class ShareHelper {


    public void shareToApp(Context context, ShareData shareData, final String appName) {
        ShareSender shareSender = new ShareSender();
        // The comparison is case-sensitive, so "wechat" or a null name goes to shareToOther.
        if ("weChat".equals(appName)) {
            shareSender.shareToWeChat(context, shareData);
        } else {
            shareSender.shareToOther(context, shareData);
        }
    }


    /**
     * 检查APP是否可用【即是否安装、是否可启动】
     *
     * @param packageName APP包名
     * @return true可用，false不可用
     */
    public static boolean isAppLaunchable(Context context, String packageName) {
        // "none" is treated like an empty name, so neither lookup runs for it.
        if (TextUtils.isEmpty(packageName) || "none".equals(packageName)) {
            return false;
        }
        boolean isAppInstalled = isPackageInstalled(context, packageName);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        boolean isAppLaunchable = intent != null;

        // Both checks must pass; an installed package that has no launcher entry returns false.
        return isAppInstalled && isAppLaunchable;
    }

    /**
     * 检查APP是否安装
     *
     * @param packageName APP包名
     * @return true已安装，false未安装
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        final PackageManager packageManager = context.getPackageManager();
        boolean installed = false;
        try {
            // Flag 0 asks only for basic package info; NameNotFoundException is the sign that the
            // package is missing, so installed stays false.
            packageManager.getPackageInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return installed;
    }

    public static void shareImageToQQ(Context context, File shareFile) {
        if (ShareHelper.isAppLaunchable(context, "com.tencent.mobileqq")) {
            Intent intent = new Intent();
            // The intent names QQ's JumpActivity directly instead of letting the system offer
            // every SEND handler.
            ComponentName comp = new ComponentName("com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.JumpActivity");
            intent.setComponent(comp);
            intent.setAction("android.intent.action.SEND");
            intent.setType("image/*");
            // The grant flags let the receiving app open the content URI that is built below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The authority is this app's package name plus ".fileprovider", which must match a
            // declared FileProvider, and shareFile must lie under a path that provider exposes or
            // getUriForFile throws.
            Uri imageUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", shareFile);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            Intent chooser = Intent.createChooser(intent, "shareImageToQQFriend");
            // NEW_TASK is needed because the given context may not be an Activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } else {
            // Shows a toast asking the user to install QQ first.
            ToastUtil.show("请先安装QQ客户端");
        }
    }

}
