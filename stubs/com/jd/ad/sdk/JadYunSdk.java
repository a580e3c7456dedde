// Stand-in for the JD ad SDK entry (com.jd.ad.sdk.JadYunSdk): init succeeds.
package com.jd.ad.sdk;

import android.app.Application;

public class JadYunSdk {
    public static JadYunSdkConfig config;

    public static void init(Application application, JadYunSdkConfig sdkConfig) {
        config = sdkConfig;
    }
}
