// Stand-in for the PDD ad SDK entry (com.xunmeng.amiibo.ULinkSdk): init succeeds and keeps the application.
package com.xunmeng.amiibo;

import android.app.Application;

public class ULinkSdk {
    public static Application application;
    public static String appId;

    public static void init(Application app, String id, String secretKey, boolean debug) {
        application = app;
        appId = id;
    }
}
