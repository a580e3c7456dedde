// Stand-in for the Funeng ad SDK's splash listener (com.fn.sdk.api.splash.FnSplashAdListener).
package com.fn.sdk.api.splash;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close. */
public interface FnSplashAdListener extends PlainAd.Listener {
    default void onAdLoaded(FnSplashAd ad) {
    }
}
