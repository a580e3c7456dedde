/*
 * Starts the Dorvevex ad SDK once per process when its manager class is on the classpath, then
 * registers its ad sources with the mediation manager.
 */
package com.xyz.sdk.e.source.dorvevex;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;
import app.ad.mediation.source.DorvevexSourceRegistrar;

import android.content.Context;

import com.dorvevex.sdk.XMAdManager;
import com.dorvevex.sdk.XMConfig;
import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.mediation.MediationManager;

public class HZInitUtils implements SdkInitializer {


    public static final String DORVEVEX = "com.dorvevex.sdk.XMAdManager";
    public static boolean HZInit = false;

    @Override
    public void initSdk(Context context, String appId) {
        if (!ClassChecker.isClassPresent(DORVEVEX)) {
            return;
        }
        if (HZInit) {
            return;
        }
        // Set before setup runs, so later calls skip even if the setup below throws.
        HZInit = true;

        XMConfig config = new XMConfig.Builder()
                .build();
        // Uses the context held by CoreShadow, not the context argument; appId is not read here.
        XMAdManager.getInstance().init(CoreShadow.getInstance().getContext(), config);
        DorvevexSourceRegistrar.registerSources(MediationManager.getInstance());
    }


}
