package com.rallero.lib.common.util;

import android.os.SystemClock;

/**
 * 防重复点击
 */
public class ClickUtil {

    // Start far in the past, so the first click passes even right after boot.
    private static long lastClickTime = -10000L;
    private static long lastFirstClickTime = -10000L;

    /**
     * False for a click within 500 ms of the last accepted one.
     */
    public static synchronized boolean isValidClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * "Press again to exit": true unless the previous press was within 2 s.
     */
    public static synchronized boolean isFirstClick() {
        long now = SystemClock.elapsedRealtime();
        boolean first = now - lastFirstClickTime > 2000;
        lastFirstClickTime = now;
        return first;
    }
}
