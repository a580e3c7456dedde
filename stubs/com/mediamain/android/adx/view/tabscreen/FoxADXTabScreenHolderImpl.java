// Stand-in for the Tuia SDK's tabscreen holder (com.mediamain.android.adx.view.tabscreen.FoxADXTabScreenHolderImpl): the holder is the ad.
package com.mediamain.android.adx.view.tabscreen;

import standin.PlainAd;

public class FoxADXTabScreenHolderImpl extends PlainAd implements FoxADXTabScreenHolder {

    public void setCached(boolean cached) {
    }

    public void loadAd(int slotId, String userId, LoadAdListener listener) {
        build(null, "Tuia", String.valueOf(slotId), listener, () -> listener.onAdLoaded(this));
    }
}
