// Stand-in for the Umeng common SDK init (com.umeng.commonsdk.UMConfigure): init succeeds and keeps the context.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static Context context;
    public static String appKey;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void preInit(Context ctx, String key, String channel) {
        context = ctx.getApplicationContext();
        appKey = key;
    }

    public static void init(Context ctx, String key, String channel, int deviceType, String pushSecret) {
        context = ctx.getApplicationContext();
        appKey = key;
    }
}
