// Stand-in for the Meishu SDK's reward listener (com.meishu.sdk.core.ad.reward.RewardVideoAdListener).
package com.meishu.sdk.core.ad.reward;

import standin.PlainAd;

/** Also hears the ad's show/click/close and reward. */
public interface RewardVideoAdListener extends PlainAd.Listener {
    default void onAdLoaded(RewardVideoLoader ad) {
    }
}
