package com.xyz.sdk.e.mediation;

import com.xyz.sdk.e.mediation.interfaces.IMediationManager;

/**
 * Holds the SDK's mediation manager, set once by FJAdSdk.init.
 */
public class MediationManager {

    public static volatile IMediationManager instance;

    public static IMediationManager getInstance() {
        return instance;
    }

    public static void setInstance(IMediationManager manager) {
        instance = manager;
    }
}
