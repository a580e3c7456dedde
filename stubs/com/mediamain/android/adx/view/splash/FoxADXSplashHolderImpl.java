// Stand-in for the Tuia SDK's splash holder (com.mediamain.android.adx.view.splash.FoxADXSplashHolderImpl): the holder is the ad.
package com.mediamain.android.adx.view.splash;

import standin.PlainAd;

public class FoxADXSplashHolderImpl extends PlainAd implements FoxADXSplashHolder {

    public void setCached(boolean cached) {
    }

    public void loadAd(int slotId, String userId, LoadAdListener listener) {
        build(null, "Tuia", String.valueOf(slotId), listener, () -> listener.onAdLoaded(this));
    }
}
