/*
 * Starts the GDT ad SDK with the given app id once per process when GDTAdSdk is present, then
 * registers GDT ad sources with the mediation manager.
 */
package com.xyz.sdk.e.source.gdt;

import app.sdk.ad.mediation.platform.ClassChecker;
import app.sdk.ad.mediation.platform.SdkInitializer;
import adapter.gdt.GdtSourceRegistrar;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.xyz.sdk.e.mediation.MediationManager;

public class GDTInitUtils implements SdkInitializer {

    public static final String GDT = "com.qq.e.comm.managers.GDTAdSdk";
    public static boolean GDTInit = false;
    public static boolean canUseMacAddress = true;

    /**
     * Synchronized on this instance, so concurrent calls through one initializer see GDTInit
     * checked and set together.
     */
    @Override
    public synchronized void initSdk(Context context, String appId) {
        if (!ClassChecker.isClassPresent(GDT)) {
            return;
        }

        if (GDTInit) {
            return;
        }
        GDTInit = true;
        GDTAdSdk.init(context, appId);

        GdtSourceRegistrar.register(MediationManager.getInstance());

    }

}
