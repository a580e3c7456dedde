// Stand-in for the Dalrilor fusion SDK's ad listener (com.dalrilor.fusion.AdListener).
package com.dalrilor.fusion;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close. */
public interface AdListener extends PlainAd.Listener {
    default void onAdLoaded(SplashAd ad) {
    }
}
