/*
 * Starts the CSJ SDK once per process, and only when its entry class is on the classpath. The
 * app's label becomes the SDK's app name, then the CSJ sources are registered with the
 * MediationManager.
 */
package com.xyz.sdk.e.source.csj;

import app.ad.csj.material.CsjSdkInitializer;
import app.ad.csj.material.NativeSourceRegistrar;
import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import android.content.Context;

import com.xyz.sdk.e.mediation.MediationManager;

/**
 * Starts the CSJ SDK with the config's app id and registers its sources, once per process.
 */
public class CSJInitUtils implements SdkInitializer {

    public static final String CSJ = "com.bykv.vk.openvk.TTVfSdk";
    public static boolean CSJInit = false;

    @Override
    public synchronized void initSdk(Context context, String appId) {
        if (!ClassChecker.isClassPresent(CSJ) || CSJInit) {
            return;
        }
        // The flag is set before the SDK starts, so a later call returns at once even if this
        // start throws; synchronized keeps two threads from both passing the check.
        CSJInit = true;
        String appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        CsjSdkInitializer.init(context, appId, appName, null);
        NativeSourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
