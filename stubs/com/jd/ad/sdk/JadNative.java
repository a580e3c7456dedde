// Stand-in for the JD ad SDK's native loader (com.jd.ad.sdk.JadNative): one ad built from the slot's placement id.
package com.jd.ad.sdk;

import android.content.Context;

import com.jd.ad.sdk.core.an.JadNativeAd;
import com.jd.ad.sdk.core.an.JadNativeAdCallback;
import com.jd.ad.sdk.model.JadNativeSlot;

public class JadNative {
    private static final JadNative INSTANCE = new JadNative();

    public static JadNative getInstance() {
        return INSTANCE;
    }

    public void loadFeedAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        JadNativeAd ad = new JadNativeAd();
        ad.build(context, "JD", slot.placementId, callback, () -> callback.onAdLoaded(ad));
    }

    public void loadInterstitialAd(Context context, JadNativeSlot slot, JadNativeAdCallback callback) {
        loadFeedAd(context, slot, callback);
    }
}
