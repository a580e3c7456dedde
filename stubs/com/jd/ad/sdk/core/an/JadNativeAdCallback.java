// Stand-in for the JD ad SDK's native load callback (com.jd.ad.sdk.core.an.JadNativeAdCallback).
package com.jd.ad.sdk.core.an;

import standin.PlainAd;

/** Also hears the ad's show/click/close. */
public interface JadNativeAdCallback extends PlainAd.Listener {
    default void onAdLoaded(JadNativeAd ad) {
    }
}
