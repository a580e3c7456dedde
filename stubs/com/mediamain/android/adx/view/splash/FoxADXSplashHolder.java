// Stand-in for the Tuia SDK's splash holder type (com.mediamain.android.adx.view.splash.FoxADXSplashHolder).
package com.mediamain.android.adx.view.splash;

import standin.PlainAd;

public interface FoxADXSplashHolder {
    /** Also hears the ad's show/click/close. */
    interface LoadAdListener extends PlainAd.Listener {
        default void onAdLoaded(FoxADXSplashHolderImpl ad) {
        }
    }
}
