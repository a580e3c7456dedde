/*
 * Stores the latest push URL in a static field and logs each value at error level.
 */
package com.rallero.bss.nativeh5.util;

import android.util.Log;

public class PushUrlHolder {

    private static String url;

    public static void setPushUrl(String newUrl) {
        Log.e("push", "set url: " + newUrl);
        url = newUrl;
    }
}
