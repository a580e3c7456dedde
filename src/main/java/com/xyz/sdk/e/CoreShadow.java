package com.xyz.sdk.e;

import android.app.Application;

import app.sdk.core.SdkConfig2;
import app.sdk.core.SdkCore;

/**
 * Entry to the SDK core. init builds and starts it once; getInstance is null before that.
 */
public class CoreShadow {

    public static volatile ICoreShadow instance;

    public static ICoreShadow getInstance() {
        return instance;
    }

    public static synchronized void init(Application application, SdkConfig2 config) {
        if (instance != null) {
            return;
        }
        SdkCore core = SdkCore.create(application, config);
        // Set before start: the components registered there read the context through here.
        instance = core;
        core.start();
    }
}
