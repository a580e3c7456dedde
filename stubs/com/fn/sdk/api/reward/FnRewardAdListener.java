// Stand-in for the Funeng ad SDK's reward listener (com.fn.sdk.api.reward.FnRewardAdListener).
package com.fn.sdk.api.reward;

import standin.PlainAd;

/** Hears the load, then the ad's show/click/close and reward. */
public interface FnRewardAdListener extends PlainAd.Listener {
    default void onAdLoaded(FnRewardAd ad) {
    }
}
