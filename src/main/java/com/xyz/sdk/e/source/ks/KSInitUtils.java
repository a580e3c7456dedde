/*
 * Starts the Kuaishou ad SDK through KsSdkInitializer once per process when KsAdSDK is present,
 * then registers Kuaishou ad sources.
 */
package com.xyz.sdk.e.source.ks;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;
import ad.kuaishou.material.KsSdkInitializer;
import ad.kuaishou.material.KsSourceRegistry;

import android.content.Context;

import com.xyz.sdk.e.mediation.MediationManager;

public class KSInitUtils implements SdkInitializer {


    public static final String KS = "com.kwad.sdk.api.KsAdSDK";
    public static boolean KSInit = false;

    @Override
    public void initSdk(Context context, String appId) {
        if (!ClassChecker.isClassPresent(KS)) {
            return;
        }
        if (KSInit) {
            return;
        }
        KSInit = true;
        // The app id goes in the third argument; the second is passed as an empty string.
        KsSdkInitializer.initSdk(context, "", appId);

        KsSourceRegistry.registerSources(MediationManager.getInstance());
    }


}
