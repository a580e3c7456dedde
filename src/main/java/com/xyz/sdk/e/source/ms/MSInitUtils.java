/*
 * Initializes a mediation source once per process. If the class named by MS is present and the
 * static MSInit flag is unset, it sets the flag, runs SourceInitHelper.init and registers the
 * MediationManager singleton with SourceRegistry.
 */
package com.xyz.sdk.e.source.ms;

import app.sdk.core.common.init.sources.SourceInitHelper;
import app.mediation.sources.SourceRegistry;
import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;

import android.content.Context;

import com.xyz.sdk.e.mediation.MediationManager;

public class MSInitUtils implements SdkInitializer{

    public static final String MS = "com.meishu.sdk.core.MSAdConfig";
    public static boolean MSInit;

    @Override
    public void initSdk(Context context, String module) {
        if (!ClassChecker.isClassPresent(MS)) {
            return;
        }
        if (MSInit) {
            return;
        }
        // The flag is set before the init work, so a second call returns early even while this one
        // is still running.
        MSInit = true;
        SourceInitHelper.init(context,module);
        SourceRegistry.register(MediationManager.getInstance());
    }
}
