// Stand-in for the GDT SDK entry (com.qq.e.comm.managers.GDTAdSdk): init keeps the app id.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }
}
