package com.xyz.sdk.e;

import android.app.Application;

import app.ad.splash.AdMediationManager;
import app.sdk.core.ComponentSetup;
import app.sdk.core.SdkConfig2;
import app.sdk.core.info.SdkInfo;

import com.xyz.sdk.e.biz.common.IBizEventBus;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.MediationManager;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

/**
 * The SDK facade the host app calls.
 */
public class FJAdSdk {

    /**
     * Starts following activities as early as possible (from Application.onCreate).
     */
    public static void preInit(Application app) {
        ComponentSetup.initLifecycle(app);
    }

    public static synchronized void init(Application app, FJAdConfig config) {
        if (MediationManager.getInstance() != null) {
            return;
        }
        ComponentSetup.initLifecycle(app);
        SdkConfig2 sdkConfig = new SdkConfig2(app, config);
        MediationManager.setInstance(new AdMediationManager(app, sdkConfig));
    }

    public static IMediationManager getAdManager() {
        return MediationManager.getInstance();
    }

    /**
     * Keeps the attribution token and qid and tells the SDK they are available.
     */
    public static void onVTAInfoUpdate(String token, String qid) {
        SdkInfo sdkInfo = CM.use(SdkInfo.class);
        sdkInfo.putValue("token", token);
        sdkInfo.putValue("qid", qid);
        CM.use(IBizEventBus.class).onVTAInfoAvailable(CoreShadow.getInstance().getContext());
    }
}
