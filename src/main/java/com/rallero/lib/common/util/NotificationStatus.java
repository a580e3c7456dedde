/*
 * Two read-only checks: whether this app's notifications are enabled, and whether the current
 * configuration says dark mode.
 */
package com.rallero.lib.common.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 通知权限与深色模式状态
 */
public class NotificationStatus {

    public static boolean isEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }

    public static boolean isDarkModeEnabled(Context context) {
        // The mask separates the night bits from the UI mode type; UNDEFINED counts as not dark.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
