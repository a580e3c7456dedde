// Stand-in for the ShareInstall SDK's logger (com.sh.sdk.shareinstall.core.util.LogUtils).
package com.sh.sdk.shareinstall.core.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "ShareInstall";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
