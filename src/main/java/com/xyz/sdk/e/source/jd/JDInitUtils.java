/*
 * Starts the JD ad SDK once per process when JadYunSdk is present, configuring it with the app id
 * and a device controller, then registers JD ad sources with the mediation manager. Initialization
 * needs an Application; if none can be obtained, the flag is cleared so a later call can try
 * again.
 */
package com.xyz.sdk.e.source.jd;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;
import mediation.jingdong.JingdongDeviceController;
import mediation.jingdong.JingdongSourceRegistrar;

import android.app.Application;
import android.content.Context;

import com.jd.ad.sdk.JadYunSdk;
import com.jd.ad.sdk.JadYunSdkConfig;
import com.xyz.sdk.e.mediation.MediationManager;

public class JDInitUtils implements SdkInitializer {


    public static final String JD = "com.jd.ad.sdk.JadYunSdk";
    public static boolean JDInit = false;


    @Override
    public void initSdk(Context context, String appId) {

        if (!ClassChecker.isClassPresent(JD)) {
            return;
        }
        if (JDInit) {
            return;
        }
        JDInit = true;

        JadYunSdkConfig config = new JadYunSdkConfig.Builder()
                .setAppId(appId)//媒体id
                .setCustomController(new JingdongDeviceController())//控制器
                .build();

        // JadYunSdk.init takes an Application, so the application context is used.
        Context appContext = context instanceof Application ? context : context.getApplicationContext();
        // getApplicationContext can return a non-Application context, and the cast below would
        // then fail.
        if (!(appContext instanceof Application)) {
            JDInit = false;
            return;
        }
        JadYunSdk.init((Application) appContext, config);//初始化sdk以及配置
        JingdongSourceRegistrar.registerSources(MediationManager.getInstance());
    }


}
