// Stand-in for the Kuaishou SDK entry (com.kwad.sdk.api.KsAdSDK): init keeps the config; the load manager answers loads.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    public static SdkConfig config;
    static Context context;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    public static void init(Context ctx, SdkConfig sdkConfig) {
        context = ctx;
        config = sdkConfig;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
