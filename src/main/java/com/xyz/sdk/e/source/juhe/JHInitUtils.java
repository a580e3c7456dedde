/*
 * Runs Juhe SDK startup and registers Juhe ad sources, once per process, only when both the Juhe
 * configuration class and the GDT SDK class are present.
 */
package com.xyz.sdk.e.source.juhe;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;
import app.sdk.ad.mediation.platform.juhe.JuheSdkInitializer;
import mediation.juhe.JuheSourceRegistrar;

import android.content.Context;

import com.xyz.sdk.e.mediation.MediationManager;

public class JHInitUtils implements SdkInitializer {


    public static final String JH = "com.voguetool.sdk.client.SdkConfiguration";
    public static boolean JHInit = false;

    @Override
    public void initSdk(Context context, String appId) {
        if (!ClassChecker.isClassPresent(JH)) {
            return;
        }
        // The GDT SDK class is also required; without it, Juhe is skipped entirely and the flag
        // stays unset.
        if (!ClassChecker.isClassPresent("com.qq.e.comm.managers.GDTAdSdk")) {
            return;
        }
        if (JHInit) {
            return;
        }
        JHInit = true;
        JuheSdkInitializer.initSdk(context, appId);
        JuheSourceRegistrar.registerSources(MediationManager.getInstance());
    }

}
