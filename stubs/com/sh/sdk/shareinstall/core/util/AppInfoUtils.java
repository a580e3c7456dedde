// Stand-in for the ShareInstall SDK's app info helper (com.sh.sdk.shareinstall.core.util.AppInfoUtils).
package com.sh.sdk.shareinstall.core.util;

import android.content.Context;

public class AppInfoUtils {
    /** The app's label. */
    public static String getInfo(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "null" : label.toString();
    }
}
