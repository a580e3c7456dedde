// Stand-in for the ShareInstall SDK's screen size helper (com.sh.sdk.shareinstall.core.util.DisplayUtils).
package com.sh.sdk.shareinstall.core.util;

import android.content.Context;

public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
