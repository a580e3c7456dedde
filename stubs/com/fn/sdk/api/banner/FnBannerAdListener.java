// Stand-in for the Funeng ad SDK's banner listener (com.fn.sdk.api.banner.FnBannerAdListener).
package com.fn.sdk.api.banner;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close. */
public interface FnBannerAdListener extends PlainAd.Listener {
    default void onAdLoaded(FnBannerAd ad) {
    }
}
