// Stand-in for the ShareInstall SDK's network state (com.sh.sdk.shareinstall.core.util.NetworkInfo).
package com.sh.sdk.shareinstall.core.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkInfo {
    private static final NetworkInfo instance = new NetworkInfo();
    private Context context;

    public static NetworkInfo getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** "wifi", "mobile", or "none" when offline or before init. */
    public String getNetworkType() {
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
