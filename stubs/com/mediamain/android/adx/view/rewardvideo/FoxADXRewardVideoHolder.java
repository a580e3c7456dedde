// Stand-in for the Tuia SDK's rewardvideo holder type (com.mediamain.android.adx.view.rewardvideo.FoxADXRewardVideoHolder).
package com.mediamain.android.adx.view.rewardvideo;

import standin.PlainAd;

public interface FoxADXRewardVideoHolder {
    /** Also hears the ad's show/click/close and reward. */
    interface LoadAdListener extends PlainAd.Listener {
        default void onAdLoaded(FoxADXRewardVideoHolderImpl ad) {
        }
    }
}
