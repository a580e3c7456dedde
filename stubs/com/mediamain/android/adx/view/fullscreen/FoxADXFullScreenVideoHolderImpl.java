// Stand-in for the Tuia SDK's fullscreen holder (com.mediamain.android.adx.view.fullscreen.FoxADXFullScreenVideoHolderImpl): the holder is the ad.
package com.mediamain.android.adx.view.fullscreen;

import standin.PlainAd;

public class FoxADXFullScreenVideoHolderImpl extends PlainAd implements FoxADXFullScreenVideoHolder {

    public void setCached(boolean cached) {
    }

    public void loadAd(int slotId, String userId, LoadAdListener listener) {
        build(null, "Tuia", String.valueOf(slotId), listener, () -> listener.onAdLoaded(this));
    }
}
