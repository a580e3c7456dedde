package com.xyz.sdk.e.source.baidu;

import adapter.baidu.BaiduSourceRegistrar;
import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import android.content.Context;

import com.xyz.sdk.e.mediation.MediationManager;

/**
 * Joins Baidu: its loaders take the slot id per request, so only the sources are registered.
 */
public class BDInitUtils implements SdkInitializer {

    public static final String BD = "com.baidu.mobads.sdk.api.SplashAd";
    public static boolean BDInit = false;

    @Override
    public void initSdk(Context context, String appId) {
        if (BDInit || !ClassChecker.isClassPresent(BD)) {
            return;
        }
        BDInit = true;
        BaiduSourceRegistrar.registerSources(MediationManager.getInstance());
    }
}
