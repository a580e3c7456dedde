// Stand-in for the Meishu SDK's interstitial listener (com.meishu.sdk.core.ad.interstitial.InterstitialAdListener).
package com.meishu.sdk.core.ad.interstitial;

import standin.PlainAd;

/** Also hears the ad's show/click/close. */
public interface InterstitialAdListener extends PlainAd.Listener {
    default void onAdLoaded(InterstitialAdLoader ad) {
    }
}
