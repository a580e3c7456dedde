/*
 * Registers the Dalrilor splash sources with the MediationManager once, and only when the SDK's
 * class is on the classpath; no SDK start call is made.
 */
package com.xyz.sdk.e.source.dalrilor;

import android.content.Context;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;
import dalrilor.splash.DalrilorSplashRegistrar;

import com.xyz.sdk.e.mediation.MediationManager;

/**
 * Joins the Dalrilor splash source; the SDK needs no start call of its own.
 */
public class DLInitUtils implements SdkInitializer {

    public static final String DL = "com.dalrilor.fusion.SplashAd";
    public static boolean DLInit = false;

    @Override
    public void initSdk(Context context, String appId) {
        if (!ClassChecker.isClassPresent(DL) || DLInit) {
            return;
        }
        // Set before registering, so every later call returns without registering again.
        DLInit = true;
        DalrilorSplashRegistrar.registerSources(MediationManager.getInstance());
    }
}
