// Stand-in for the Umeng union SDK entry (com.umeng.union.UMUnionSdk).
package com.umeng.union;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.union.api.UMAdConfig;
import com.umeng.union.api.UMUnionApi;

public class UMUnionSdk {
    private static final UMUnionApi API = new UMUnionApi();

    public static UMUnionApi getApi() {
        return API;
    }

    public static void loadNativeBannerAd(UMAdConfig config, UMUnionApi.AdLoadListener<UMNativeAD> listener) {
        UMNativeAD.load(null, config, listener);
    }

    /**
     * The timeout is ignored here, while Umeng's SDK uses it to bound the splash load.
     */
    public static void loadSplashAd(UMAdConfig config, UMUnionApi.AdLoadListener<UMSplashAD> listener, int timeout) {
        UMSplashAD ad = new UMSplashAD();
        ad.build(UMConfigure.context, "Umeng", config.slotId, listener, () -> listener.onSuccess(ad));
    }
}
