// Stand-in for the Tuia SDK's rewardvideo holder (com.mediamain.android.adx.view.rewardvideo.FoxADXRewardVideoHolderImpl): the holder is the ad.
package com.mediamain.android.adx.view.rewardvideo;

import standin.PlainAd;

public class FoxADXRewardVideoHolderImpl extends PlainAd implements FoxADXRewardVideoHolder {

    public void setCached(boolean cached) {
    }

    public void loadAd(int slotId, String userId, LoadAdListener listener) {
        reward = true;
        build(null, "Tuia", String.valueOf(slotId), listener, () -> listener.onAdLoaded(this));
    }
}
