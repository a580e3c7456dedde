// Stand-in for the voguetool (Juhe) SDK's interstitial listener (com.voguetool.sdk.client.interstitial.InterstitialAdListener).
package com.voguetool.sdk.client.interstitial;

import com.voguetool.sdk.client.AdController;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close. */
public interface InterstitialAdListener extends PlainAd.Listener {
    default void onAdLoaded(AdController ad) {
    }
}
