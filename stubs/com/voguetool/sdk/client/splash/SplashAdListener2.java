// Stand-in for the voguetool (Juhe) SDK's splash listener (com.voguetool.sdk.client.splash.SplashAdListener2).
package com.voguetool.sdk.client.splash;

import com.voguetool.sdk.client.AdController;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close. */
public interface SplashAdListener2 extends PlainAd.Listener {
    default void onAdLoaded(AdController ad) {
    }
}
