/*
 * Keeps the first non-empty URL passed in until an empty or null one clears it, and ignores later
 * non-empty URLs while one is held.
 */
package com.rallero.bss.nativeh5.util;

import android.text.TextUtils;

public class PendingUrlHolder {

    private static String url;

    public static void setPendingUrl(String newUrl) {
        if (TextUtils.isEmpty(newUrl)) {
            url = null;
        } else if (TextUtils.isEmpty(url)) {
            url = newUrl;
        }
    }
}
