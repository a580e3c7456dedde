/*
 * Static Android helpers for starting activities, testing whether an activity is gone, copying
 * text, reading the installer package and opening a URI. They keep no state; each works only
 * through the Context passed in. Starts from a non-Activity context, and every open call, add
 * FLAG_ACTIVITY_NEW_TASK.
 */
package com.rallero.lib.common.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * 启动 Activity
 * Activity 状态、剪贴板、安装来源与页面打开
 */
public class ActivityUtil {

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // An Application or Service context has no task to join, and starting an activity from it
        // without NEW_TASK throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * True when the activity is null, finishing or destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean copyToClipboard(Context context, String text) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // A null service or a failing setPrimaryClip lands in the catch, giving false instead
            // of an exception.
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Package name of the store that installed this app, or "" when unknown.
     */
    public static String getInstallPhone(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }

    /**
     * Opens the uri in a new task; an empty uri brings up the app's own launch page.
     */
    public static void open(Context context, String uri) {
        Intent intent = TextUtils.isEmpty(uri)
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // getLaunchIntentForPackage returns null when the package has no launcher activity; then
        // nothing opens.
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // When no app handles the VIEW intent, the exception is logged and swallowed.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
